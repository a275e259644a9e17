package com.garbefen.dao;

/**
 * 集成容器环境
 */
public class ContainerType {

    /**
     * 集成在WEB容器内
     */
    public static final String WEB ="web";
    /**
     * 集成在EJB容器内
     */
    public static final String CONTAINER = "container";
    /**
     * 集成在Application应用中
     */
    public static final String APPLICATION ="application";
}
