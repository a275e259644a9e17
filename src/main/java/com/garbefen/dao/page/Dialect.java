package com.garbefen.dao.page;

/**
 * @desc  不同数据库提供的方言
 */
public interface Dialect {

    /**
     * This is the column alias under which the count query returns the total.
     */
    String getCountColumnToken(); // count select column token for subtotal

    boolean supportsLimit(); //是否支持分页

    String getLimitString(String sql, boolean hasOffset); //获取的分页sql(有偏移量)、不仅仅是for mysql for oracle、

    /**
     * The offset and limit values are written into the SQL text rather than bound as parameters.
     */
    String getLimitString(String sql, int offset, int limit, int total); //获取的分页sql(有分页参数)，

    String getCountSqlString(String sql); //获取计算总数的sql字符串，带有count函数、就不需要，再手动的拼count了
}
