/*
 * Supplies the MyBatis DAO by fetching the bean named myBatisDaoImpl from WsContext and casting it
 * to Dao.
 */
package com.garbefen.dao;

import com.garbefen.core.context.WsContext;
import com.garbefen.core.exception.WsException;

/**
 * MyBatis DaoFactory实现
 */
public class MybatisDaoFactory extends DaoFactory {
    @Override
    public Dao getDaoImpl() throws WsException {
        return (Dao) WsContext.getBean("myBatisDaoImpl");
    }
}
