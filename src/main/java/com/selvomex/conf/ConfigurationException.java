/*
 * Unchecked exception for configuration failures; callers need not declare it.
 */
package com.selvomex.conf;

public class ConfigurationException extends RuntimeException{

	public ConfigurationException(){
		super();
	}
	public ConfigurationException(String msg){
		super(msg);
	}
}
