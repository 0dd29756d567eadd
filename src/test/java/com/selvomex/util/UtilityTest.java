/*
 * Checks the util helpers: date formatting, form-style URL encoding and decoding, fetching a URL's
 * content as text from a local HTTP server, and the field listing produced by a bean's toString.
 */
package com.selvomex.util;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Calendar;
import java.util.GregorianCalendar;

import junit.framework.TestCase;

import com.selvomex.code.CodePoolTest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class UtilityTest extends TestCase {

    public void testDateAndUrlCoding() {
        // Calendar months are zero-based, so the constant MARCH is used. The time is local, with
        // no zone shift in the expected text.
        Calendar c = new GregorianCalendar(2024, Calendar.MARCH, 5, 14, 7);
        assertEquals("2024-03-05 14:07", DateUtility.format(c.getTime(), "yyyy-MM-dd HH:mm"));
        // A space becomes "+", and "&" and "=" are percent-encoded, as in form encoding.
        assertEquals("a+b%26c%3D", NetUtility.urlEncode("a b&c="));
        assertEquals("a b&c=", NetUtility.urlDecode("a+b%26c%3D"));
    }

    public void testContentFromUrl() throws Exception {
        // Port 0 lets the system choose a free port. It is read back from the bound address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/info", new HttpHandler() {
            public void handle(HttpExchange ex) throws java.io.IOException {
                // The body contains a newline, so the test also checks that line breaks survive in
                // the returned text.
                byte[] body = "line one\nline two".getBytes("UTF-8");
                ex.sendResponseHeaders(200, body.length);
                OutputStream out = ex.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        try {
            int port = server.getAddress().getPort();
            assertEquals("line one\nline two", NetUtility.getContentFromURL("http://127.0.0.1:" + port + "/info"));
            try {
                // No context is registered for /missing, so the server answers 404, and
                // getContentFromURL must turn that into a UtilException.
                NetUtility.getContentFromURL("http://127.0.0.1:" + port + "/missing");
                fail();
            } catch (UtilException e) {
            }
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
        try {
            // An empty URL must also end in UtilException rather than another exception.
            NetUtility.getContentFromURL("");
            fail();
        } catch (UtilException e) {
        }
    }

    public void testBaseBeanToStringShowsFields() {
        // toString must list fields as name=value pairs, for example group=STATUS.
        String s = new CodePoolTest.Code("STATUS", "01", "Open", true).toString();
        assertTrue(s, s.indexOf("group=STATUS") > -1);
        assertTrue(s, s.indexOf("name=Open") > -1);
    }
}
