/*
 * Checked framework exception with a message and a cause, which may be null.
 */
package com.garbefen.core.exception;

/**
 * 框架检查异常
 */
public class WsException extends Exception {

    public WsException(String message, Throwable cause) {
        super(message, cause);
    }
}
