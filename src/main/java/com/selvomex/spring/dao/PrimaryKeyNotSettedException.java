/*
 * Unchecked data access exception carrying a message and optionally a cause, caught wherever
 * DataAccessException is.
 */
package com.selvomex.spring.dao;

import org.springframework.dao.DataAccessException;

public class PrimaryKeyNotSettedException extends DataAccessException {
    public PrimaryKeyNotSettedException(String msg) {
        super(msg);
    }

    public PrimaryKeyNotSettedException(String msg, Throwable ex) {
        super(msg, ex);
    }
}
