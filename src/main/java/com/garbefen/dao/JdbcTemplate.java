/*
 * Wraps a map of Spring JdbcTemplate instances keyed by data-source name. It offers int, object,
 * list and update helpers, each in two forms: one uses defaultDataSource and the other takes a
 * name. Each helper looks up the template and passes the SQL and arguments to the Spring method of
 * the same shape.
 */
package com.garbefen.dao;

import java.util.List;
import java.util.Map;

/**
 * JDBC Template .<br/>
 */

public class JdbcTemplate {

    /**
     * Keys are data-source names; values are cast to Spring's JdbcTemplate on each lookup, so the
     * map must be set before any helper runs.
     */
    private Map jdbcTemplates;

    private String defaultDataSource = "defaultDataSource";

    public String getDefaultDataSource() {
        return defaultDataSource;
    }

    public void setDefaultDataSource(String defaultDataSource) {
        this.defaultDataSource = defaultDataSource;
    }

    public void setJdbcTemplates(Map jdbcTemplates) {
        this.jdbcTemplates = jdbcTemplates;
    }

    /**
     * No blank check here: if defaultDataSource has no entry in the map, this returns null and the
     * helper that called it fails with NullPointerException.
     */
    public org.springframework.jdbc.core.JdbcTemplate getJdbcTemplate() {
        return (org.springframework.jdbc.core.JdbcTemplate) jdbcTemplates.get(defaultDataSource);
    }

    /**
     * The name is looked up exactly as given, so a null, blank or unknown name also yields null.
     */
    public org.springframework.jdbc.core.JdbcTemplate getJdbcTemplate(String sDataSource) {
        return (org.springframework.jdbc.core.JdbcTemplate) jdbcTemplates.get(sDataSource);
    }

    /**
     * 根据SQL查询返回int类型
     *
     * @param sSql SQL语句
     * @return 查询结果
     */
    public int queryJdbcTemplateInt(String sSql) {
        // queryForInt expects exactly one row with one column; Spring throws a data-access
        // exception for any other result size.
        return getJdbcTemplate().queryForInt(sSql);
    }

    public int queryJdbcTemplateInt(String sDataSource, String sSql) {
        return getJdbcTemplate(sDataSource).queryForInt(sSql);
    }

    public int queryJdbcTemplateInt(String sSql, Object[] args) {
        return getJdbcTemplate().queryForInt(sSql, args);
    }

    public int queryJdbcTemplateInt(String sDataSource, String sSql, Object[] args) {
        return getJdbcTemplate(sDataSource).queryForInt(sSql, args);
    }

    /**
     * sSqlID is passed to Spring as SQL text, and the single column of the single row is converted
     * to Class c.
     */
    public Object queryJdbcTemplateObject(String sSqlID, Class c) {
        return getJdbcTemplate().queryForObject(sSqlID, c);
    }

    public Object queryJdbcTemplateObject(String sDataSource, String sSqlID, Class c) {
        return getJdbcTemplate(sDataSource).queryForObject(sSqlID, c);
    }

    public Object queryJdbcTemplateObject(String sSqlID, Object[] args, Class c) {
        return getJdbcTemplate().queryForObject(sSqlID, args, c);
    }

    public Object queryJdbcTemplateObject(String sDataSource, String sSqlID, Object[] args, Class c) {
        return getJdbcTemplate(sDataSource).queryForObject(sSqlID, args, c);
    }

    /**
     * Returns one Map per row, keyed by column name.
     */
    public List queryJdbcTemplateList(String sSqlID) {
        return getJdbcTemplate().queryForList(sSqlID);
    }

    public List queryJdbcTemplateList(String sDataSource, String sSqlID) {
        return getJdbcTemplate(sDataSource).queryForList(sSqlID);
    }

    /**
     * Returns the number of rows the statement changed.
     */
    public int updateJdbcTemplate(String sSql) {
        return getJdbcTemplate().update(sSql);
    }

    public int updateJdbcTemplate(String sDataSource, String sSql) {
        return getJdbcTemplate(sDataSource).update(sSql);
    }

    public int updateJdbcTemplate(String sSql, Object[] args) {
        return getJdbcTemplate().update(sSql, args);
    }

    public int updateJdbcTemplate(String sDataSource, String sSql, Object[] args) {
        return getJdbcTemplate(sDataSource).update(sSql, args);
    }

}
