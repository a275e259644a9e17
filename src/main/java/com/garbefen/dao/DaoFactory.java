/*
 * Picks the DAO implementation for the application. On each call, getInstance fills the static
 * daoType and containerType fields from ContextProperties if they are still null. It then calls
 * getDaoFactory, which maps daoType to a cached concrete factory. That factory's getDaoImpl looks
 * up the DAO bean in WsContext. Once the fields are set, they are not re-read, so later property
 * changes do not take effect. For types other than mybatis or ibatis, getDaoFactory returns null.
 */
package com.garbefen.dao;

import com.garbefen.core.context.ContextProperties;
import com.garbefen.core.exception.WsException;

import java.util.HashMap;
import java.util.Map;

/**
 * DAO工厂基类
 */
public abstract class DaoFactory {

    /**
     * 获取DAO实现类
     *
     * @return DAO实现类
     * @throws WsException
     */
    public abstract Dao getDaoImpl() throws WsException;

    /**
     * One factory instance per type string; it is read and written only inside the synchronized
     * getDaoFactory.
     */
    private static Map<String, DaoFactory> daoFactories = new HashMap<String, DaoFactory>();

    /**
     * Set from configuration on the first getInstance call and kept afterwards; a blank or missing
     * property becomes mybatis.
     */
    protected static String daoType = null;
    protected static String containerType = null;

    /**
     * Synchronized so two threads cannot both miss the cache and each create a factory for the
     * same type; the cache is checked before any new factory is built.
     */
    protected static synchronized DaoFactory getDaoFactory() {
        DaoFactory daoFactory = null;
        if (daoType != null) {
            if (daoFactories.containsKey(daoType)) {
                daoFactory = daoFactories.get(daoType);
            } else if (DAOType.WS_MYBATIS.equals(daoType)) {
                daoFactory = new MybatisDaoFactory();
                daoFactories.put(DAOType.WS_MYBATIS, daoFactory);
            } else if (DAOType.WS_IBATIS.equals(daoType)) {
                daoFactory = new IBatisDaoFactory();
                daoFactories.put(DAOType.WS_IBATIS, daoFactory);
            } else if (DAOType.WS_HIBERNATE.equals(daoType)) {
                //TODO Hibernate ...
            }
        }
        return daoFactory;
    }

    /**
     * 获取DAO Factory单实例化。
     *
     * @return DAO Factory
     */
    public static DaoFactory getInstance() {
        if (daoType == null) {
            String persistenceType = ContextProperties.getPropertyContext().getProperty("garbefen.persistence.type");
            // Blank or missing garbefen.persistence.type falls back to mybatis.
            if (persistenceType == null || persistenceType.trim().length() <= 0) {
                daoType = DAOType.WS_MYBATIS;
            } else {
                daoType = persistenceType;
            }
        }
        // The container type is only stored and exposed through getContainerType; getDaoFactory
        // does not read it. A blank or missing property becomes web.
        if (containerType == null) {
            String container = ContextProperties.getPropertyContext().getProperty("garbefen.container.type");
            if (container == null || container.trim().length() <= 0) {
                containerType = ContainerType.WEB;
            } else {
                containerType = container;
            }
        }
        return getDaoFactory();
    }

    /**
     * 获取DAO 实现类型
     *
     * @return DAO 实现类
     */
    public static String getDaoType() {
        return daoType;
    }

    /**
     * 获取工程运行环境
     *
     * @return 工程运行环境
     */
    public static String getContainerType() {
        return containerType;
    }


}
