/*
 * A single shared locator is created when the class loads, and every caller reaches it through
 * getInstance. getService returns the cached object for a name when one is present; otherwise it
 * does the JNDI lookup, stores the result and returns it. Naming and security failures come back
 * as ContextException.
 */
package com.selvomex.context;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 *	Looks up objects through JNDI and caches them by lookup name.
 */
public class ServiceLocator {
	private static ServiceLocator serviceLocator = new ServiceLocator();
	private Hashtable homeCache;
    private InitialContext defaultContext;
    
	/**
	 * A failure here is printed and swallowed, so the locator can exist with defaultContext still
	 * null.
	 */
	private ServiceLocator(){
		try {
			homeCache	= new Hashtable();
			defaultContext = new InitialContext();
		} catch(Exception e) {
			System.out.println("Exception in the constructor of ServiceLocator class : "+e.toString());
		}
	}

	public static ServiceLocator getInstance(){
		return serviceLocator;
	}

	public Object getService(String lookupName) throws ContextException {
		try {
			if (!homeCache.containsKey(lookupName)) {
				// Retries creating the context that the constructor could not build.
				if (defaultContext == null)
					defaultContext = new InitialContext();
				homeCache.put(lookupName,defaultContext.lookup(lookupName));
			}
		} catch(NamingException ne){
			throw new ContextException("Exception thrown from getService method of ServiceLocator class : "+ne.getMessage());
		} catch(SecurityException se){
			throw new ContextException("Exception thrown from from getService method of ServiceLocator class : "+se.getMessage());
		}

		return homeCache.get(lookupName);
	}
}
