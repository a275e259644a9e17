/*
 * Runs iBatis statements by ID against one of several data sources, each a Spring
 * SqlMapClientTemplate stored in a map keyed by data-source name. The generic Dao methods read the
 * data source from the PersistenceBean, turn a blank name into null, and delegate to the
 * named-data-source methods. Those methods resolve the template through getSqlMapClientTemplate,
 * which falls back to defaultDataSource. Insert, update and delete switch to a JDBC batch when the
 * parameter is a List, running the statement once per element. Paging is handed to the inherited
 * queryForPage with a PageInfo already set with page size and number.
 */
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
     * Used whenever a caller's data-source name is null or blank; it has to match a key in
     * sqlSessions, otherwise the lookup yields null.
     */
    private String defaultDataSource = "defaultDataSource";
    /**
     * Maps data-source name to SqlMapClientTemplate; values are cast on each lookup, and the map
     * must be set before any statement runs.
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
     * Null or whitespace-only names resolve to defaultDataSource, and if that is blank too a
     * WsRuntimeException is thrown. For example, "  " with the default "defaultDataSource" looks
     * up "defaultDataSource". A non-blank name is used as given, without trimming.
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
     * Turns a blank name into null so getSqlMapClientTemplate applies the default; a non-blank
     * name is returned unchanged, including any surrounding spaces.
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
        // entry must not be null, since its data source is read before delegating.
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
        // queryForPage receives the page size and current page before it runs the statement; the
        // PageInfo it returns replaces the local one.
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
        // A List parameter is taken as a batch of parameter objects. For example, a list of three
        // beans queues three updates, and the result is the row count that executeBatch reports.
        if (o instanceof List) {
            rowsAffected = batchUpdate(sDataSource, sSqlID, (List) o);
        } else {
            rowsAffected = getSqlMapClientTemplate(sDataSource).update(sSqlID, o);
        }
        return rowsAffected;
    }

    public int delete(String sDataSource, String sSqlID, Object o) {
        int rowsAffected = 0;
        if (o instanceof List) {
            rowsAffected = batchDelete(sDataSource, sSqlID, (List) o);
        } else {
            rowsAffected = getSqlMapClientTemplate(sDataSource).delete(sSqlID, o);
        }
        return rowsAffected;
    }

    public int insert(String sDataSource, String sSqlID, Object o) {
        int rowsAffected = 0;
        // Same List-as-batch rule as update; for a single object, see the comment below.
        if (o instanceof List) {
            rowsAffected = batchInsert(sDataSource, sSqlID, (List) o);
        } else {
            // iBatis insert returns the generated key (set on o by a selectKey), not a row count;
            // a single insert that returns without an exception has written its row.
            getSqlMapClientTemplate(sDataSource).insert(sSqlID, o);
            rowsAffected = 1;
        }
        return rowsAffected;
    }

    /**
     * Runs inside execute, which hands the callback a SqlMapExecutor; Spring's template converts a
     * SQLException thrown inside into its own runtime exception. A null list returns 0 without
     * touching the database.
     */
    public int batchInsert(final String sDataSource, final String sSqlID, final List list) {
        if (list != null) {
            return ((Integer) getSqlMapClientTemplate(sDataSource).execute(new SqlMapClientCallback() {
                public Object doInSqlMapClient(SqlMapExecutor executor) throws SQLException {
                    // Statements are queued between startBatch and executeBatch and sent together;
                    // executeBatch returns the rows they changed. A null list skips the batch.
                    executor.startBatch();
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        executor.insert(sSqlID, list.get(i));
                    }
                    return Integer.valueOf(executor.executeBatch());
                }
            })).intValue();
        }
        return 0;
    }

    /**
     * Same batch shape as batchInsert, issuing one delete per list element.
     */
    public int batchDelete(final String sDataSource, final String sSqlID, final List list) {
        if (list != null) {
            return ((Integer) getSqlMapClientTemplate(sDataSource).execute(new SqlMapClientCallback() {
                public Object doInSqlMapClient(SqlMapExecutor executor) throws SQLException {
                    executor.startBatch();
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        executor.delete(sSqlID, list.get(i));
                    }
                    return Integer.valueOf(executor.executeBatch());
                }
            })).intValue();
        }
        return 0;
    }

    /**
     * Same batch shape as batchInsert, issuing one update per list element.
     */
    public int batchUpdate(final String sDataSource, final String sSqlID, final List list) {
        if (list != null) {
            return ((Integer) getSqlMapClientTemplate(sDataSource).execute(new SqlMapClientCallback() {
                public Object doInSqlMapClient(SqlMapExecutor executor) throws SQLException {
                    executor.startBatch();
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        executor.update(sSqlID, list.get(i));
                    }
                    return Integer.valueOf(executor.executeBatch());
                }
            })).intValue();
        }
        return 0;
    }

    /**
     * Paged form of the generic API; the data source comes from entry as in the other delegating
     * methods.
     */
    @Override
    public PageInfo queryPage(String sql, Object o, int pageNumber, int pageSize, PersistenceBean entry) {
        return this.queryList(dispatchDataSource(entry.getDataSource()), sql, o, pageNumber, pageSize);
    }
}
