/*
 * Checked exception for the context package that keeps the four standard Exception constructors
 * and adds no state of its own.
 */
package com.selvomex.context;

public class ContextException extends Exception {
	public ContextException() {
		super();
	}
	
	public ContextException(String message, Throwable cause) {
		super(message, cause);
	}

	public ContextException(String message) {
		super(message);
	}

	public ContextException(Throwable cause) {
		super(cause);
	}
}
