package com.garbefen.dao;

import com.garbefen.core.persistence.PersistenceBean;
import com.garbefen.dao.page.PageInfo;

import java.util.List;

/**
 * DAO接口
 */

public interface Dao {

    /**
     * 通用：根据SQL查询
     *
     * @param sSql  SQL语句
     * @param o     参数
     * @param entry 持久化配置实体
     * @return 返回结果Object列表
     */
    List query(String sSql, Object o, PersistenceBean entry);

    /**
     * 通用：根据SQL查询
     *
     * @param sSql  SQL语句
     * @param o     参数
     * @param entry 持久化配置实体
     * @return 返回结果Object对象
     */
    Object queryObject(String sSql, Object o, PersistenceBean entry);

    /**
     * 通用：根据SQL分页查询
     *
     * @param sSql       SQL语句
     * @param o          参数
     * @param pageNumber 当前页数
     * @param pageSize   每页显示行数
     * @param entry      持久化配置实体
     * @return 返回分页对象
     */
    PageInfo queryPage(String sSql, Object o, int pageNumber, int pageSize, PersistenceBean entry);

    /**
     * 通用：执行插入
     *
     * @param sSql  SQL语句
     * @param o     参数
     * @param entry 持久化配置实体
     * @return 返回插入行数
     */
    int insert(String sSql, Object o, PersistenceBean entry);

    /**
     * 通用：执行删除
     *
     * @param sSql  SQL语句
     * @param o     参数
     * @param entry 持久化配置实体
     * @return 返回删除行数
     */
    int delete(String sSql, Object o, PersistenceBean entry);

    /**
     * 通用：执行更新
     *
     * @param sSql  SQL语句
     * @param o     参数
     * @param entry 持久化配置实体
     * @return 返回更新行数
     */
    int update(String sSql, Object o, PersistenceBean entry);
}
