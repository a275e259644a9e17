/*
 * Pages an iBatis mapped statement with plain JDBC. iBatis renders the statement's SQL and
 * parameter values for the given object, then a JdbcTemplate over the same data source runs a
 * count query and a page query that the Dialect rewrites from that SQL. setDialect must be called
 * before queryForPage.
 */
package com.garbefen.dao.page;

import com.ibatis.sqlmap.engine.impl.ExtendedSqlMapClient;
import com.ibatis.sqlmap.engine.mapping.sql.Sql;
import com.ibatis.sqlmap.engine.mapping.statement.MappedStatement;
import com.ibatis.sqlmap.engine.scope.SessionScope;
import com.ibatis.sqlmap.engine.scope.StatementScope;

import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.ibatis.SqlMapClientTemplate;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

/**
 * IBatis分页基类：按方言生成计数SQL与分页SQL
 */
public abstract class AbstractIBatisTemplate extends SqlMapClientDaoSupport {

    /**
     * 数据库方言，由调用方配置
     */
    private Dialect dialect;

    public void setDialect(Dialect dialect) {
        this.dialect = dialect;
    }

    /**
     * 根据SQL ID分页查询
     *
     * @param template SqlMapClientTemplate
     * @param sSqlID   ibatis中SQL自定义的ID
     * @param o        参数
     * @param page     带当前页数与每页行数的分页对象
     * @return 填入总行数与当前页结果的分页对象，每行为列名到值的Map
     */
    protected PageInfo queryForPage(SqlMapClientTemplate template, String sSqlID, Object o, PageInfo page) {
        MappedStatement statement = ((ExtendedSqlMapClient) template.getSqlMapClient()).getMappedStatement(sSqlID);
        // initRequest, getSql and getParameterMap need a StatementScope, so a new one over a new
        // SessionScope is built here to produce the SQL text and argument array for o.
        StatementScope statementScope = new StatementScope(new SessionScope());
        statement.initRequest(statementScope);
        Sql sql = statement.getSql();
        String sSql = sql.getSql(statementScope, o);
        Object[] args = sql.getParameterMap(statementScope, o).getParameterObjectValues(statementScope, o);

        JdbcTemplate jdbcTemplate = new JdbcTemplate(template.getDataSource());
        Map count = jdbcTemplate.queryForMap(dialect.getCountSqlString(sSql), args);
        // The count is read under the dialect's column alias, "nums" for SQLServerDialect. It is
        // cast through Number because the driver's integer type may vary.
        int totalRows = ((Number) count.get(dialect.getCountColumnToken())).intValue();
        // Pages count from 1: page 3 with 2 rows a page gives offset (3 - 1) * 2 = 4.
        int offset = (page.getCurrentPage() - 1) * page.getNumPerPage();
        page.setTotalRows(totalRows);
        page.setResultList(jdbcTemplate.queryForList(dialect.getLimitString(sSql, offset, page.getNumPerPage(), totalRows), args));
        return page;
    }
}
