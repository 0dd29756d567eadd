/*
 * Key lookup that reports failures through the unchecked ConfigurationException.
 */
package com.selvomex.conf;

public interface Conf {
	public String get(String key) throws ConfigurationException;
}
