package com.garbefen.dao;

import com.ibatis.sqlmap.client.SqlMapExecutor;
import com.garbefen.core.exception.WsRuntimeException;
import com.garbefen.core.persistence.PersistenceBean;
import com.garbefen.dao.page.AbstractIBatisTemplate;
import com.garbefen.dao.page.PageInfo;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.springframework.orm.ibatis.SqlMapClientCallback;
import org.springframework.orm.ibatis.SqlMapClientTemplate;

/**
 * IBatis DAO接口实现
 */
public class IBatisTemplate extends AbstractIBatisTemplate implements IBatisDao {

    /**
     * Key into sqlSessions used when a call passes a null or blank data source name.
     */
    private String defaultDataSource = "defaultDataSource";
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
     * Null or blank names resolve to the default; a name with no entry in sqlSessions returns
     * null, so the caller fails with NullPointerException.
     */
    protected SqlMapClientTemplate getSqlMapClientTemplate(String sDataSource) {
        if (sDataSource == null || sDataSource.trim().length() == 0) {
            if (defaultDataSource != null && defaultDataSource.trim().length() > 0) {
                sDataSource = defaultDataSource;
            } else {
                throw new WsRuntimeException("datasource is null");
            }
        }
        return (SqlMapClientTemplate) sqlSessions.get(sDataSource);
    }

    /**
     * Normalizes blank names to null so getSqlMapClientTemplate applies the default.
     */
    private String dispatchDataSource(String sDataSource) {
        boolean isDispatch = false;
        if (sDataSource != null && sDataSource.trim().length() > 0) {
            isDispatch = true;
        }
        return isDispatch ? sDataSource : null;
    }

    @Override
    public int update(String sSql, Object o, PersistenceBean entry) {
        // entry must not be null; its data source selects the SqlMapClientTemplate.
        return this.update(dispatchDataSource(entry.getDataSource()), sSql, o);
    }

    @Override
    public int delete(String sSql, Object o, PersistenceBean entry) {
        return this.delete(dispatchDataSource(entry.getDataSource()), sSql, o);
    }

    @Override
    public int insert(String sSql, Object o, PersistenceBean entry) {
        return this.insert(dispatchDataSource(entry.getDataSource()), sSql, o);
    }

    @Override
    public List query(String sSql, Object o, PersistenceBean entry) {
        return this.queryList(dispatchDataSource(entry.getDataSource()), sSql, o);
    }

    @Override
    public Object queryObject(String sSql, Object o, PersistenceBean entry) {
        return this.queryObject(dispatchDataSource(entry.getDataSource()), sSql, o);
    }

    public List queryList(String sDataSource, String sSqlID, Object o) {
        return getSqlMapClientTemplate(sDataSource).queryForList(sSqlID, o);
    }

    public PageInfo queryList(String sDataSource, String sSqlID, Object o, int pageNumber, int pageSize) {
        PageInfo page = new PageInfo();
        page.setNumPerPage(pageSize);
        page.setCurrentPage(pageNumber);
        page = super.queryForPage(getSqlMapClientTemplate(sDataSource), sSqlID, o, page);
        return page;
    }

    public Object queryObject(String sDataSource, String sSqlID, Object o) {
        return getSqlMapClientTemplate(sDataSource).queryForObject(sSqlID, o);
    }

    public Map queryMap(String sDataSource, String sSqlID, Object param, String sKey) {
        return getSqlMapClientTemplate(sDataSource).queryForMap(sSqlID, param, sKey);
    }

    public int update(String sDataSource, String sSqlID, Object o) {
        int rowsAffected = 0;
        // A List argument is treated as a batch of parameters, one statement per element.
        if (o instanceof List) {
            // Batch paths call the no-argument getSqlMapClientTemplate, so sDataSource is ignored
            // for lists.
            batchUpdate(sSqlID, (List) o);
            // Reports 1 for any batch, not the number of rows changed, including an empty list.
            rowsAffected = 1;
        } else {
            rowsAffected = getSqlMapClientTemplate(sDataSource).update(sSqlID, o);
        }
        return rowsAffected;
    }

    public int delete(String sDataSource, String sSqlID, Object o) {
        int rowsAffected = 0;
        if (o instanceof List) {
            batchDelete(sSqlID, (List) o);
            rowsAffected = 1;
        } else {
            rowsAffected = getSqlMapClientTemplate(sDataSource).delete(sSqlID, o);
        }
        return rowsAffected;
    }

    public int insert(String sDataSource, String sSqlID, Object o) {
        int rowsAffected = 0;
        if (o instanceof List) {
            // Batch insert leaves rowsAffected at 0.
            batchInsert(sSqlID, (List) o);
        } else {
            Object result = getSqlMapClientTemplate(sDataSource).insert(sSqlID, o);
            // iBatis insert returns the generated key or null, so this value is the key when it is
            // an Integer, otherwise 0.
            if (result instanceof Integer) {
                rowsAffected = Integer.parseInt(result.toString());
            }
        }
        return rowsAffected;
    }

    public void batchInsert(final String sSqlID, final List list) {
        if (list != null) {
            getSqlMapClientTemplate().execute(new SqlMapClientCallback() {
                public Object doInSqlMapClient(SqlMapExecutor executor) throws SQLException {
                    // Statements are queued between startBatch and executeBatch and sent together;
                    // a null list skips the batch.
                    executor.startBatch();
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        executor.insert(sSqlID, list.get(i));
                    }
                    executor.executeBatch();
                    return null;
                }
            });
        }
    }

    public void batchDelete(final String sSqlID, final List list) {
        if (list != null) {
            getSqlMapClientTemplate().execute(new SqlMapClientCallback() {
                public Object doInSqlMapClient(SqlMapExecutor executor) throws SQLException {
                    executor.startBatch();
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        executor.delete(sSqlID, list.get(i));
                    }
                    executor.executeBatch();
                    return null;
                }
            });
        }
    }

    public void batchUpdate(final String sSqlID, final List list) {
        if (list != null) {
            getSqlMapClientTemplate().execute(new SqlMapClientCallback() {
                public Object doInSqlMapClient(SqlMapExecutor executor) throws SQLException {
                    executor.startBatch();
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        executor.update(sSqlID, list.get(i));
                    }
                    executor.executeBatch();
                    return null;
                }
            });
        }
    }

    @Override
    public PageInfo queryPage(String sql, Object o, int pageNumber, int pageSize, PersistenceBean entry) {
        return this.queryList(dispatchDataSource(entry.getDataSource()), sql, o, pageNumber, pageSize);
    }
}
