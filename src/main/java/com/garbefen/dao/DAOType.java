/*
 * String keys that DaoFactory compares with the configured garbefen.persistence.type to decide
 * which DAO factory to build.
 */
package com.garbefen.dao;

/**
 * 基本DAO类型
 */
public class DAOType {
    /**
     * iBatis类型
     */
    public static final String WS_IBATIS = "ibatis";
    /**
     * MyBatis类型
     */
    public static final String WS_MYBATIS = "mybatis";
    public static final String WS_HIBERNATE = "hibernate";


}
