/*
 * Tests that ServiceLocator caches JNDI lookups: after the name is rebound to "second", the
 * locator still returns "first", and an unbound name raises ContextException. Jetty's JNDI factory
 * supplies the in-memory context.
 */
package com.selvomex.context;

import javax.naming.Context;
import javax.naming.InitialContext;

import junit.framework.TestCase;

public class ServiceLocatorTest extends TestCase {

    public void testLookupIsCachedAndUnknownNameFails() throws Exception {
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.eclipse.jetty.jndi.InitialContextFactory");
        InitialContext ctx = new InitialContext();
        ctx.bind("selvomexService", "first");

        ServiceLocator locator = ServiceLocator.getInstance();
        assertEquals("first", locator.getService("selvomexService"));
        ctx.rebind("selvomexService", "second");
        assertEquals("first", locator.getService("selvomexService"));
        try {
            locator.getService("noSuchService");
            fail();
        } catch (ContextException e) {
        }
    }
}
