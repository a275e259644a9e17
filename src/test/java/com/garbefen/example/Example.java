package com.garbefen.example;

import com.garbefen.dao.DaoFactory;
import com.garbefen.dao.IBatisDao;
import com.garbefen.dao.page.PageInfo;

import java.util.HashMap;
import java.util.Map;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Example: the caller's part. Starts the Spring context of example/applicationContext.xml, takes the
 * DAO that context.properties names from DaoFactory, inserts a few rows, reads them back and reads
 * one page.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // getDaoImpl returns beans from this context, so the context must be started first.
        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("example/applicationContext.xml");
        try {
            // This cast holds only when context.properties selects a DAO of type IBatisDao.
            IBatisDao dao = (IBatisDao) DaoFactory.getInstance().getDaoImpl();
            System.out.println("DAO " + DaoFactory.getDaoType() + ": " + dao.getClass().getName());
            String[] names = {"apple", "pear", "plum"};
            for (int i = 0; i < names.length; i++) {
                Map item = new HashMap();
                item.put("name", names[i]);
                item.put("amount", i + 1);
                // null selects the default data source.
                dao.insert(null, "item.insert", item);
            }
            System.out.println("rows: " + dao.queryList(null, "item.list", null));

            // MyBatis's statement pages itself with limit and offset; iBatis's dialect needs only prefix
            Map param = new HashMap();
            param.put("prefix", "p%");
            param.put("limit", 1);
            param.put("offset", 1);
            // Page 2 at 1 row a page is offset (2 - 1) * 1 = 1, matching the offset in param. With
            // only these rows present, the page holds plum out of a total of 2.
            PageInfo page = dao.queryList(null, "item.page", param, 2, 1);
            System.out.println("page 2 of names like p%, 1 a page: " + page.getResultList() + ", total " + page.getTotalRows());
        } finally {
            context.close();
        }
    }
}
