package com.garbefen.dao;

import com.garbefen.dao.page.PageInfo;

import java.util.List;
import java.util.Map;

/**
 * IBatis DAO接口
 */
public interface IBatisDao extends Dao {
    /**
     * 根据SQL ID查询
     *
     * @param sSqlID ibatis中SQL自定义的ID
     * @param o      参数
     * @return 返回Object
     */
    public Object queryObject(String sDataSource, String sSqlID, Object o);

    /**
     * 根据SQL ID查询
     *
     * @param sSqlID ibatis中SQL自定义的ID
     * @param o      参数
     * @return 返回List
     */
    public List queryList(String sDataSource, String sSqlID, Object o);

    /**
     * 根据SQL ID分页查询
     *
     * @param sSqlID     ibatis中SQL自定义的ID
     * @param o          参数
     * @param pageNumber 当前页数
     * @param pageSize   每页显示行数
     * @return 返回结果分页组件
     */
    public PageInfo queryList(String sDataSource, String sSqlID, Object o, int pageNumber, int pageSize);

    /**
     * 根据SQL ID查询
     *
     * @param sSqlID ibatis中SQL自定义的ID
     * @param param  参数
     * @param key    关键字
     * @return 返回Map
     */
    public Map queryMap(String sDataSource, String sSqlID, Object param, String key);

    /**
     * 根据SQL ID执行更新
     *
     * @param sSqlID ibatis中SQL自定义的ID
     * @param o      参数
     * @return 返回
     */
    public int update(String sDataSource, String sSqlID, Object o);

    /**
     * 根据SQL ID执行删除
     *
     * @param sSqlID ibatis中SQL自定义的ID
     * @param o      参数
     * @return 返回
     */
    public int delete(String sDataSource, String sSqlID, Object o);

    /**
     * 根据SQL ID执行插入
     *
     * @param sSqlID ibatis中SQL自定义的ID
     * @param o      参数
     * @return 返回
     */
    public int insert(String sDataSource, String sSqlID, Object o);

}
