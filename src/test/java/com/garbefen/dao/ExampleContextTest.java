/*
 * Subclasses share one static context per test class. item builds the name and amount maps that
 * the item statements take as parameters.
 */
package com.garbefen.dao;

import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Starts the example's Spring context for a test class and empties its two databases before each
 * test.
 */
public abstract class ExampleContextTest {

    /**
     * Static, so the class-level setup and teardown and every test in the class use the same
     * context.
     */
    protected static ClassPathXmlApplicationContext context;

    @BeforeClass
    public static void startContext() {
        context = new ClassPathXmlApplicationContext("example/applicationContext.xml");
    }

    @AfterClass
    public static void closeContext() {
        context.close();
    }

    @Before
    public void emptyTables() {
        JdbcTemplate jdbc = (JdbcTemplate) context.getBean("jdbcTemplate");
        jdbc.updateJdbcTemplate("delete from item");
        // The one-argument call has no data source name and so runs on the default source; the
        // second names "other".
        jdbc.updateJdbcTemplate("other", "delete from item");
    }

    protected static Map item(String sName, int amount) {
        Map item = new HashMap();
        item.put("name", sName);
        item.put("amount", amount);
        return item;
    }
}
