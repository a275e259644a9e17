package com.garbefen.dao.page;

/**
 * @desc  for sqlserver
 */
public class SQLServerDialect implements Dialect {

    protected static final String SQL_END_DELIMITER = ";";

    public static final String RS_COLUMN = "nums";  // count() alias 别名

    //输入sql， 是否有偏移参数、
    @Override
    public String getLimitString(String sql, boolean hasOffset) {
        //给sql篡改
        StringBuffer pagingSelect = new StringBuffer(sql.length() + 100);
        pagingSelect.append("select * from ( ");

        // 去除末尾分号
        sql = trim(sql.trim());
        pagingSelect.append(sql);

        if (hasOffset) { // 带偏移量，
            // The wrapped query must itself produce a column named rownum_; this class only
            // filters on it. The two placeholders are bound by the caller as the lower and upper
            // bounds, both inclusive.
            pagingSelect.append(" ) as query_ where rownum_ between ? and ? "); // "select * from (ori sql ) as query_ where rownum_ between ? and ? "

        } else {
            pagingSelect.append(" ) as query_ where rownum_ <= ? "); //  "select * from (ori sql ) as query_ where rownum_ <= ? "
        }

        return pagingSelect.toString();
    }

    // offset, limit: 偏移量, 条数；
    @Override
    public String getLimitString(String sql, int offset, int limit, int rowsCount) {
        // A negative offset returns the input unchanged, without stripping any trailing semicolon.
        if (offset < 0) {
            return sql; //不改变
        }

        StringBuffer pagingSelect = new StringBuffer(sql.length() + 200);
        pagingSelect.append("select * from ( ");    //  select * from (

        sql = trim(sql.trim());
        pagingSelect.append(sql);

        // rownum_ counts from 1 and both bounds are inclusive, so offset 10 with limit 5 selects
        // rownum_ 11 through 15.
        pagingSelect.append(" ) as query_ where rownum_ between ").append(offset + 1).append(" and ").append(offset + limit);    // ") as query_ where rownum_ between offset + 1 and offset + limit
        return pagingSelect.toString();
    }

    //获取计算总数的sql
    @Override
    public String getCountSqlString(String sql) {
        StringBuffer sb = new StringBuffer(sql.length() + 20);

        // Callers read the total from the nums column, the same value that getCountColumnToken
        // returns.
        sb.append("select count(*) as ").append(RS_COLUMN).append(" from (");
        sql = trim(sql.trim());
        sb.append(sql).append(") row_"); // select count(*) as nums from (SQL) row_
        return sb.toString();
    }

    @Override
    public boolean supportsLimit() {
        return true; //支持分页
    }

    // 去掉末尾的;号、
    private String trim(String sql) {
        sql = sql.trim();
        // Only one trailing semicolon is removed, because a delimiter inside the derived table
        // would break the outer query.
        if (sql.endsWith(SQL_END_DELIMITER))
            sql = sql.substring(0, sql.length() - SQL_END_DELIMITER.length());

        return sql;
    }

    @Override
    public String getCountColumnToken() {
        return RS_COLUMN;
    }


}
