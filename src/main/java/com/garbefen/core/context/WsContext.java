/*
 * Keeps the Spring ApplicationContext in a static field once Spring calls setApplicationContext on
 * the WsContext bean. This lets static getBean look beans up by name from code Spring does not
 * build. Before that call, a lookup fails with WsException.
 */
package com.garbefen.core.context;

import com.garbefen.core.exception.WsException;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Spring上下文：声明为Spring bean后，按名称获取bean
 */
public class WsContext implements ApplicationContextAware {

    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        WsContext.applicationContext = applicationContext;
    }

    /**
     * 根据名称获取bean
     *
     * @param sName bean名称
     * @return bean
     * @throws WsException 没有Spring上下文或上下文中无此bean
     */
    public static Object getBean(String sName) throws WsException {
        if (applicationContext == null) {
            throw new WsException("no Spring context has declared the WsContext bean", null);
        }
        try {
            return applicationContext.getBean(sName);
        } catch (BeansException e) {
            // BeansException is unchecked; wrapping it turns a missing bean into a checked failure
            // callers must handle.
            throw new WsException("bean " + sName + " can't be had", e);
        }
    }
}
