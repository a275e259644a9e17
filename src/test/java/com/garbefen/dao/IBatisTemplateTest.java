/*
 * Runs the iBatis DAO against the example context's default and "other" data sources. It reaches
 * the DAO both through IBatisTemplate's methods, which take a data source name first, and through
 * the Dao interface, which takes a PersistenceBean last. It covers single-row reads and writes,
 * batch writes given a List, and paging through the dialect.
 */
package com.garbefen.dao;

import com.garbefen.core.persistence.PersistenceBean;
import com.garbefen.dao.page.PageInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IBatisTemplateTest extends ExampleContextTest {

    private IBatisTemplate dao() {
        return (IBatisTemplate) context.getBean("iBatisDaoImpl");
    }

    private static Object name(List rows, int index) {
        return ((Map) rows.get(index)).get("name");
    }

    @Test
    public void readsAndWritesOnTheDefaultAndANamedDataSource() {
        IBatisTemplate dao = dao();
        Dao entryDao = dao;
        PersistenceBean other = new PersistenceBean();
        other.setDataSource("other");
        // A blank name " ", like null below, selects the default data source. So apple lands in
        // the default table, while pear and plum land in "other".
        assertEquals(1, dao.insert(" ", "item.insert", item("apple", 1)));
        entryDao.insert("item.insert", item("pear", 2), other);
        dao.insert("other", "item.insert", item("plum", 3));

        // The default table holds only apple, so one row comes back.
        assertEquals(1, dao.queryList(null, "item.list", null).size());
        assertEquals("pear", name(entryDao.query("item.list", null, other), 0));
        assertEquals(1, ((Map) dao.queryObject(null, "item.get", "apple")).get("amount"));
        assertEquals(2, ((Map) entryDao.queryObject("item.get", "pear", other)).get("amount"));
        // queryMap keys each row by its "name" column, giving two entries, pear and plum.
        Map byName = dao.queryMap("other", "item.list", null, "name");
        assertEquals(2, byName.size());
        assertEquals(3, ((Map) byName.get("plum")).get("amount"));

        assertEquals(1, dao.update("other", "item.update", item("plum", 9)));
        assertEquals(9, ((Map) dao.queryObject("other", "item.get", "plum")).get("amount"));
        // An empty PersistenceBean names no data source, so the update runs on the default table;
        // it has no plum, so 0 rows change.
        assertEquals(0, entryDao.update("item.update", item("plum", 9), new PersistenceBean()));
        assertEquals(1, entryDao.delete("item.delete", "pear", other));
        assertEquals(1, dao.delete(null, "item.delete", "apple"));
        assertEquals(0, dao.queryList(null, "item.list", null).size());
        assertEquals(1, dao.queryList("other", "item.list", null).size());
    }

    @Test
    public void runsAListAsABatchOnTheNamedDataSource() {
        IBatisTemplate dao = dao();
        // Given a List, insert runs every item and returns the summed row count, 3 here, all on
        // "other".
        assertEquals(3, dao.insert("other", "item.insert", Arrays.asList(item("apple", 1), item("pear", 2), item("plum", 3))));
        assertEquals(0, dao.queryList(null, "item.list", null).size());
        assertEquals(3, dao.queryList("other", "item.list", null).size());
        // Each of the two items changes one row, so 2; pear keeps amount 2.
        assertEquals(2, dao.update("other", "item.update", Arrays.asList(item("apple", 7), item("plum", 8))));
        assertEquals(8, ((Map) dao.queryObject("other", "item.get", "plum")).get("amount"));
        // Deleting apple and pear leaves only plum.
        assertEquals(2, dao.delete("other", "item.delete", Arrays.asList("apple", "pear")));
        assertEquals("plum", name(dao.queryList("other", "item.list", null), 0));
        assertEquals(1, dao.queryList("other", "item.list", null).size());
    }

    @Test
    public void pagesThroughTheDialect() {
        IBatisTemplate dao = dao();
        // p1 to p5 match the "p%" prefix, but apple does not, so the count is 5.
        for (int i = 1; i <= 5; i++) {
            dao.insert("other", "item.insert", item("p" + i, i));
        }
        dao.insert("other", "item.insert", item("apple", 6));
        Map param = new HashMap();
        param.put("prefix", "p%");

        // Page 2 with 2 rows a page gives offset (2 - 1) * 2 = 2, which skips p1 and p2 and
        // returns p3 and p4.
        PageInfo page = dao.queryList("other", "item.page", param, 2, 2);
        assertEquals(5, page.getTotalRows());
        assertEquals(2, page.getResultList().size());
        assertEquals("p3", name(page.getResultList(), 0));
        assertEquals("p4", name(page.getResultList(), 1));

        PersistenceBean other = new PersistenceBean();
        other.setDataSource("other");
        // Page 3 with 2 rows a page starts at offset 4, where only p5 remains. So one row is
        // returned, while totalRows stays 5.
        page = ((Dao) dao).queryPage("item.page", param, 3, 2, other);
        assertEquals(5, page.getTotalRows());
        assertEquals(1, page.getResultList().size());
        assertEquals("p5", name(page.getResultList(), 0));
    }
}
