/*
 * Checked database exception carrying an optional numeric error code and cause; the code stays 0
 * unless a two- or three-argument constructor sets it.
 */
package com.selvomex.jdbc;

public class DBException extends Exception{

	private int errorCode;

	public DBException(){
		super();
	}

	public DBException(String msg){
		super(msg);
	}

	public DBException(String msg, int errorCode){
		super(msg);
		this.errorCode = errorCode;
	}

	public DBException(String msg, int errorCode, Throwable cause){
		super(msg, cause);
		this.errorCode = errorCode;
	}

	public int getErrorCode(){
		return errorCode;
	}
}
