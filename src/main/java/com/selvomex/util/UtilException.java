package com.selvomex.util;

/**
 * <font size="7">Util Exception</font>
 * <p>
 * UtilException is an exception class of Util component.
 * <p>
 * 
 */
public class UtilException extends RuntimeException {

    /**
     * Constructor.
     * @param msg detail message
     */
    public UtilException(String msg) {
        // Unchecked, so callers are not forced to catch it.
        super(msg);
    }
}
