/*
 * Exercises the project's JdbcTemplate bean on the default source and on "other". It covers
 * updates with and without bound arguments, and int, object and list queries; each method can take
 * a data source name first.
 */
package com.garbefen.dao;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JdbcTemplateTest extends ExampleContextTest {

    @Test
    public void runsOnTheDefaultAndANamedDataSource() {
        JdbcTemplate jdbc = (JdbcTemplate) context.getBean("jdbcTemplate");
        assertEquals(1, jdbc.updateJdbcTemplate("insert into item (name, amount) values (?, ?)", new Object[] {"apple", 3}));
        // A single insert with two value tuples returns 2, because the update count covers both
        // rows.
        assertEquals(2, jdbc.updateJdbcTemplate("other", "insert into item (name, amount) values ('pear', 4), ('plum', 5)"));
        assertEquals(1, jdbc.updateJdbcTemplate("other", "update item set amount = ? where name = ?", new Object[] {6, "plum"}));

        assertEquals(1, jdbc.queryJdbcTemplateInt("select count(*) from item"));
        // After the update, pear has 4 and plum has 6, so sum(amount) on "other" is 10.
        assertEquals(10, jdbc.queryJdbcTemplateInt("other", "select sum(amount) from item"));
        assertEquals(3, jdbc.queryJdbcTemplateInt("select amount from item where name = ?", new Object[] {"apple"}));
        assertEquals("apple", jdbc.queryJdbcTemplateObject("select name from item where amount = ?", new Object[] {3}, String.class));
        assertEquals("plum", jdbc.queryJdbcTemplateObject("other", "select name from item where amount = ?", new Object[] {6}, String.class));

        List rows = jdbc.queryJdbcTemplateList("other", "select name from item order by id");
        assertEquals(2, rows.size());
        assertEquals("pear", ((Map) rows.get(0)).get("name"));
        // The default table holds only apple, so the unnamed list query returns one row.
        assertEquals(1, jdbc.queryJdbcTemplateList("select name from item").size());
    }
}
