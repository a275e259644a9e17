package com.garbefen.dao;

/**
 * MyBatis DAO接口
 */

public interface MybatisDao extends IBatisDao {
}
