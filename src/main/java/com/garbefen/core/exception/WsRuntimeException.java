/*
 * Unchecked framework exception carrying only a message, with no cause.
 */
package com.garbefen.core.exception;

/**
 * 框架运行时异常
 */
public class WsRuntimeException extends RuntimeException {

    public WsRuntimeException(String message) {
        super(message);
    }
}
