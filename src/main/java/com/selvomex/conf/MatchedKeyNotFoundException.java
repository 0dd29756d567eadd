/*
 * Thrown by Configuration.get for an absent key; Config catches it separately.
 */
package com.selvomex.conf;

public class MatchedKeyNotFoundException extends ConfigurationException{

	public MatchedKeyNotFoundException(){
		super();
	}

	public MatchedKeyNotFoundException(String msg){
		super(msg);
	}
}
