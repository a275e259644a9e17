/*
 * Runs the MyBatis DAO against the example context's default and "other" data sources, through
 * both MybatisTemplate's name-first methods and the Dao interface. It then checks paging, and the
 * error raised when neither a data source name nor a default is set.
 */
package com.garbefen.dao;

import com.garbefen.core.exception.WsRuntimeException;
import com.garbefen.core.persistence.PersistenceBean;
import com.garbefen.dao.page.PageInfo;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class MybatisTemplateTest extends ExampleContextTest {

    private MybatisTemplate dao() {
        return (MybatisTemplate) context.getBean("myBatisDaoImpl");
    }

    @Test
    public void readsAndWritesOnTheDefaultAndANamedDataSource() {
        MybatisTemplate dao = dao();
        Dao entryDao = dao;
        PersistenceBean other = new PersistenceBean();
        other.setDataSource("other");
        // A blank name " " selects the default data source, as null does later. So apple goes to
        // the default table, while pear and plum go to "other".
        assertEquals(1, dao.insert(" ", "item.insert", item("apple", 1)));
        assertEquals(1, entryDao.insert("item.insert", item("pear", 2), other));
        assertEquals(1, dao.insert("other", "item.insert", item("plum", 3)));

        assertEquals(1, dao.queryList(null, "item.list", null).size());
        assertEquals(2, entryDao.query("item.list", null, other).size());
        assertEquals(1, ((Map) dao.queryObject(null, "item.get", "apple")).get("amount"));
        assertEquals(2, ((Map) entryDao.queryObject("item.get", "pear", other)).get("amount"));
        Map byName = dao.queryMap("other", "item.list", null, "name");
        assertEquals(2, byName.size());
        assertEquals(3, ((Map) byName.get("plum")).get("amount"));

        assertEquals(1, dao.update("other", "item.update", item("plum", 9)));
        assertEquals(9, ((Map) dao.queryObject("other", "item.get", "plum")).get("amount"));
        // A null name runs on the default table, which has no plum, so 0 rows change.
        assertEquals(0, dao.update(null, "item.update", item("plum", 9)));
        assertEquals(1, entryDao.delete("item.delete", "pear", other));
        assertEquals(1, entryDao.query("item.list", null, other).size());
        assertEquals(1, dao.delete(null, "item.delete", "apple"));
        assertEquals(0, dao.queryList(null, "item.list", null).size());
    }

    @Test
    public void pagesThroughTheStatement() {
        MybatisTemplate dao = dao();
        for (int i = 1; i <= 5; i++) {
            dao.insert(null, "item.insert", item("p" + i, i));
        }
        dao.insert(null, "item.insert", item("apple", 6));
        Map param = new HashMap();
        param.put("prefix", "p%");
        // The parameter map carries limit and offset besides the page and size arguments below.
        // Both describe the same rows: page 2 with 2 rows a page is offset (2 - 1) * 2 = 2, giving
        // p3 and p4.
        param.put("limit", 2);
        param.put("offset", 2);

        PageInfo page = dao.queryList(null, "item.page", param, 2, 2);
        assertEquals(5, page.getTotalRows());
        assertEquals(2, page.getResultList().size());
        assertEquals("p3", ((Map) page.getResultList().get(0)).get("name"));

        // An empty PersistenceBean falls back to the default data source, so it sees the same five
        // matching rows and the same page.
        page = dao.queryPage("item.page", param, 2, 2, new PersistenceBean());
        assertEquals(5, page.getTotalRows());
        assertEquals("p4", ((Map) page.getResultList().get(1)).get("name"));

        // When no row matches, totalRows is 0 and the result list is empty rather than null.
        param.put("prefix", "none%");
        page = dao.queryList(null, "item.page", param, 1, 2);
        assertEquals(0, page.getTotalRows());
        assertEquals(0, page.getResultList().size());
    }

    @Test
    public void noDataSourceNameAndNoDefaultThrows() {
        MybatisTemplate dao = dao();
        // A blank default name counts as none, so a call with a null name throws
        // WsRuntimeException with the message "datasource is null".
        dao.setDefaultDataSource(" ");
        try {
            dao.queryList(null, "item.list", null);
            fail();
        } catch (WsRuntimeException e) {
            assertEquals("datasource is null", e.getMessage());
        } finally {
            // The DAO comes from the context that every test in this class shares, so the default
            // name is restored in finally even when the assertion fails.
            dao.setDefaultDataSource("defaultDataSource");
        }
    }
}
