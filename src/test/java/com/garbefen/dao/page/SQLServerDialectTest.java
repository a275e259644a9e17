/*
 * Pins SQLServerDialect's exact SQL text. The count query wraps the trimmed statement, with its
 * trailing semicolon removed, and aliases the count as nums. The paging query filters rownum_ over
 * the wrapped statement.
 */
package com.garbefen.dao.page;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SQLServerDialectTest {

    private final SQLServerDialect dialect = new SQLServerDialect();

    @Test
    public void writesCountAndPagingSql() {
        assertEquals("select count(*) as nums from (select a from t) row_", dialect.getCountSqlString(" select a from t; "));
        assertEquals("nums", dialect.getCountColumnToken());
        // Offset 10 with 5 rows a page gives rownum_ between 10 + 1 = 11 and 10 + 5 = 15.
        assertEquals("select * from ( select a from t ) as query_ where rownum_ between 11 and 15",
                dialect.getLimitString("select a from t;", 10, 5, 100));
        assertEquals("select * from ( select a from t ) as query_ where rownum_ between ? and ? ",
                dialect.getLimitString("select a from t", true));
        assertEquals("select * from ( select a from t ) as query_ where rownum_ <= ? ",
                dialect.getLimitString("select a from t;", false));
        // A negative offset returns the SQL unchanged, semicolon included.
        assertEquals("select a from t;", dialect.getLimitString("select a from t;", -1, 5, 100));
    }
}
