/*
 * Runs MyBatis mapped statements by ID against one of several SqlSession objects, stored in a map
 * keyed by data-source name. Each operation checks whether the given name is non-blank. If it is,
 * that session is looked up; if not, null is passed so getSqlSession falls back to
 * defaultDataSource. The generic Dao methods pass the PersistenceBean's data source straight
 * through. Paging runs the query and reads the total row count from a row_count column in the
 * first result row.
 */
package com.garbefen.dao;

import com.garbefen.core.exception.WsRuntimeException;
import com.garbefen.core.persistence.PersistenceBean;
import com.garbefen.dao.page.PageInfo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.SqlSession;

/**
 * MyBatis DAO接口实现类
 */

public class MybatisTemplate implements MybatisDao {

    /**
     * Used when a caller's data-source name is null or blank; it has to be a key in sqlSessions.
     */
    private String defaultDataSource = "defaultDataSource";

    /**
     * Maps data-source name to SqlSession; values are cast on each lookup, and the map must be set
     * before any statement runs.
     */
    private Map sqlSessions;

    public String getDefaultDataSource() {
        return defaultDataSource;
    }

    public void setDefaultDataSource(String defaultDataSource) {
        this.defaultDataSource = defaultDataSource;
    }

    public void setSqlSessions(Map sqlSessions) {
        this.sqlSessions = sqlSessions;
    }

    /**
     * A null or whitespace-only name becomes defaultDataSource, and if that is blank too a
     * WsRuntimeException is thrown. An unknown name returns null, so the next select or update
     * call fails with NullPointerException.
     */
    public SqlSession getSqlSession(String sDataSource) {
        if (sDataSource == null || sDataSource.trim().length() == 0) {
            if (defaultDataSource != null && defaultDataSource.trim().length() > 0) {
                sDataSource = defaultDataSource;

            } else {
                throw new WsRuntimeException("datasource is null");
            }
        }
        return (SqlSession) sqlSessions.get(sDataSource);
    }

    public List queryList(String sDataSource, String sSqlID, Object o) {
        if (dispatchDataSource(sDataSource)) {
            return getSqlSession(sDataSource).selectList(sSqlID, o);
        } else {
            return getSqlSession(null).selectList(sSqlID, o);
        }
    }

    public PageInfo queryList(String sDataSource, String sSqlID, Object o, int pageNumber, int pageSize) {
        // 总行数取自结果首行的row_count列
        List pageData = queryList(sDataSource, sSqlID, o);
        PageInfo page = new PageInfo();
        page.setResultList(pageData);
        if (pageData.size() > 0) {
            Map rowData = (Map) pageData.get(0);
            if (rowData.containsKey("row_count")) {
                // row_count comes back as Integer or Long depending on the driver.
                page.setTotalRows(((Number) rowData.get("row_count")).intValue());
            }
        } else {
            // An empty result sets the total to 0 explicitly.
            page.setTotalRows(0);
        }
        return page;
    }

    public Object queryObject(String sDataSource, String sSqlID, Object o) {
        if (dispatchDataSource(sDataSource)) {
            return getSqlSession(sDataSource).selectOne(sSqlID, o);
        } else {
            return getSqlSession(null).selectOne(sSqlID, o);
        }
    }

    public Map queryMap(String sDataSource, String sSqlID, Object param, String sKey) {
        if (dispatchDataSource(sDataSource)) {
            return getSqlSession(sDataSource).selectMap(sSqlID, param, sKey);
        } else {
            return getSqlSession(null).selectMap(sSqlID, param, sKey);
        }
    }

    public int update(String sDataSource, String sSqlID, Object o) {
        if (dispatchDataSource(sDataSource)) {
            return getSqlSession(sDataSource).update(sSqlID, o);
        } else {
            return getSqlSession(null).update(sSqlID, o);
        }
    }

    public int delete(String sDataSource, String sSqlID, Object o) {
        if (dispatchDataSource(sDataSource)) {
            return getSqlSession(sDataSource).delete(sSqlID, o);
        } else {
            return getSqlSession(null).delete(sSqlID, o);
        }
    }

    /**
     * Returns the insert count that SqlSession reports, whereas IBatisTemplate reports a fixed 1
     * for a single insert.
     */
    public int insert(String sDataSource, String sSqlID, Object o) {
        if (dispatchDataSource(sDataSource)) {
            return getSqlSession(sDataSource).insert(sSqlID, o);
        } else {
            return getSqlSession(null).insert(sSqlID, o);
        }
    }

    /**
     * True only for a name with at least one non-whitespace character.
     */
    private boolean dispatchDataSource(String sDataSource) {
        boolean isDispatch = false;
        if (sDataSource != null && sDataSource.trim().length() > 0) {
            isDispatch = true;
        }
        return isDispatch;
    }

    /**
     * entry must not be null; its data source is passed on as is, and a blank name is handled
     * further down.
     */
    @Override
    public List query(String sSql, Object o, PersistenceBean entry) {
        return this.queryList(entry.getDataSource(), sSql, o);
    }

    @Override
    public Object queryObject(String sSql, Object o, PersistenceBean entry) {
        return this.queryObject(entry.getDataSource(), sSql, o);
    }

    @Override
    public int insert(String sSql, Object o, PersistenceBean entry) {
        return this.insert(entry.getDataSource(), sSql, o);
    }

    @Override
    public int delete(String sSql, Object o, PersistenceBean entry) {
        return this.delete(entry.getDataSource(), sSql, o);
    }

    @Override
    public int update(String sSql, Object o, PersistenceBean entry) {
        return this.update(entry.getDataSource(), sSql, o);
    }


    /**
     * Paged form of the generic API, relying on the row_count rule of the named-data-source
     * queryList.
     */
    @Override
    public PageInfo queryPage(String sql, Object o, int pageNumber, int pageSize, PersistenceBean entry) {
        return this.queryList(entry.getDataSource(), sql, o, pageNumber, pageSize);
    }
}
