/*
 * Loads context.properties from the classpath into one shared Properties object and returns that
 * same object on every later call. Callers that change it, as the tests do with setProperty and
 * clear, change it for everyone.
 */
package com.garbefen.core.context;

import com.garbefen.core.exception.WsRuntimeException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 上下文配置：读取classpath下的context.properties
 */
public class ContextProperties {

    private static Properties propertyContext;

    /**
     * Loads context.properties from the classpath once; a missing file leaves every key unset.
     *
     * @return 配置属性
     */
    public static synchronized Properties getPropertyContext() {
        if (propertyContext == null) {
            Properties properties = new Properties();
            InputStream in = ContextProperties.class.getClassLoader().getResourceAsStream("context.properties");
            if (in != null) {
                try {
                    try {
                        properties.load(in);
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    // A read failure is thrown before the assignment below, so propertyContext
                    // stays null and the next call tries to load the file again.
                    throw new WsRuntimeException("context.properties can't be read: " + e.getMessage());
                }
            }
            propertyContext = properties;
        }
        return propertyContext;
    }
}
