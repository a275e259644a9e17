/*
 * Checks that DaoFactory picks its DAO and container type from the shared context properties. A
 * blank persistence type gives the MyBatis factory with a WEB container, "ibatis" gives the iBatis
 * factory, and an unknown type gives null. An unknown bean name makes WsContext.getBean throw
 * WsException.
 */
package com.garbefen.dao;

import com.garbefen.core.context.ContextProperties;
import com.garbefen.core.context.WsContext;
import com.garbefen.core.exception.WsException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.Test;

public class DaoFactoryTest extends ExampleContextTest {

    @AfterClass
    public static void resetFactory() {
        // Clearing the factory's static fields and the shared properties keeps these settings out
        // of later test classes in the same JVM.
        DaoFactory.daoType = null;
        DaoFactory.containerType = null;
        ContextProperties.getPropertyContext().clear();
    }

    private static DaoFactory getInstance(String sPersistenceType, String sContainerType) {
        ContextProperties.getPropertyContext().setProperty("garbefen.persistence.type", sPersistenceType);
        ContextProperties.getPropertyContext().setProperty("garbefen.container.type", sContainerType);
        // Both static fields are nulled after the properties are set, so each call in the test
        // below reflects the new settings rather than the previous choice.
        DaoFactory.daoType = null;
        DaoFactory.containerType = null;
        return DaoFactory.getInstance();
    }

    @Test
    public void picksTheDaoOfThePersistenceType() throws WsException {
        // Both " " and "" count as unset here, which the assertions show yields MyBatis and WEB.
        DaoFactory factory = getInstance(" ", "");
        assertTrue(factory instanceof MybatisDaoFactory);
        assertSame(context.getBean("myBatisDaoImpl"), factory.getDaoImpl());
        assertEquals(ContainerType.WEB, DaoFactory.getContainerType());

        factory = getInstance("ibatis", "application");
        assertTrue(factory instanceof IBatisDaoFactory);
        assertSame(context.getBean("iBatisDaoImpl"), factory.getDaoImpl());
        assertEquals(ContainerType.APPLICATION, DaoFactory.getContainerType());

        assertNull(getInstance("hibernate", ""));
    }

    @Test(expected = WsException.class)
    public void aBeanTheContextLacksThrowsWsException() throws WsException {
        WsContext.getBean("noSuchDaoImpl");
    }
}
