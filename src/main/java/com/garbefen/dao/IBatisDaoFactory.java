/*
 * Supplies the iBatis DAO by fetching the bean named iBatisDaoImpl from WsContext and casting it
 * to Dao.
 */
package com.garbefen.dao;

import com.garbefen.core.context.WsContext;
import com.garbefen.core.exception.WsException;

/**
 * IBatis DAO工厂实现
 */
public class IBatisDaoFactory extends DaoFactory {
    @Override
    public Dao getDaoImpl() throws WsException {
        return (Dao) WsContext.getBean("iBatisDaoImpl");
    }
}
