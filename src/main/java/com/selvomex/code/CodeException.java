/*
 * Checked exception raised when a code lookup finds no matching major or minor key.
 */
package com.selvomex.code;

public class CodeException extends Exception{

	public CodeException(){
		super();
	}

	public CodeException(String msg){
		super(msg);
	}
}
