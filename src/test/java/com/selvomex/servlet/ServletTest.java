/*
 * Tests AppStartMgrServlet startup and FileDownLoadServlet using Spring's mock servlet objects.
 * The start test writes a properties file into the test classes folder, points the servlet at it
 * with init parameters, and checks that Config rereads the file once its modification time
 * changes. The download test checks that a file inside the configured root is streamed as an
 * attachment, and that requests outside the root or missing a parameter fail.
 */
package com.selvomex.servlet;

import java.io.File;
import java.io.FileWriter;

import javax.servlet.ServletException;

import junit.framework.TestCase;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

import com.selvomex.conf.Config;
import com.selvomex.conf.Configuration;

public class ServletTest extends TestCase {

    /**
     * Records that init called the initEnv hook.
     */
    public static class StartServlet extends AppStartMgrServlet {
        boolean envReady;
        protected void initEnv() {
            envReady = true;
        }
    }

    /**
     * The explicit modification time is set after writing, so change detection does not depend on
     * how quickly the two writes happen.
     */
    private void write(File file, String text, long modified) throws Exception {
        FileWriter w = new FileWriter(file);
        w.write(text);
        w.close();
        file.setLastModified(modified);
    }

    public void testAppStartLoadsSettingsAndRereadsAChangedFile() throws Exception {
        File conf = new File(getClass().getResource("/").getFile(), "servlet-test.properties");
        long now = System.currentTimeMillis();
        // Both timestamps lie in the future and 100 seconds apart, so the rewrite always carries a
        // later time than the first write.
        write(conf, "greeting=hello\n", now + 100000);
        MockServletConfig config = new MockServletConfig(new MockServletContext(), "start");
        config.addInitParameter("app.config", "servlet-test.properties");
        config.addInitParameter("check.config.file.lastmodified", "true");
        StartServlet servlet = new StartServlet();
        try {
            servlet.init(config);
            assertTrue(servlet.envReady);
            assertEquals("hello", Config.get("greeting"));
            // check.config.file.lastmodified is on, so the next Config.get sees the newer
            // timestamp and returns the changed value.
            write(conf, "greeting=changed\n", now + 200000);
            assertEquals("changed", Config.get("greeting"));
        } finally {
            // Clearing these system properties and refreshing the singleton returns later tests to
            // the shipped settings.
            System.clearProperty("app.config");
            System.clearProperty("check.config.file.lastmodified");
            ((Configuration) Configuration.getInstance()).refresh();
            conf.delete();
        }
    }

    public void testFileDownload() throws Exception {
        // createTempFile reserves a unique name, which is then deleted and recreated as a folder
        // to serve as the download root.
        File dir = File.createTempFile("down", "");
        dir.delete();
        dir.mkdirs();
        write(new File(dir, "a.txt"), "content", System.currentTimeMillis());
        FileDownLoadServlet servlet = new FileDownLoadServlet();
        MockServletConfig config = new MockServletConfig(new MockServletContext());
        config.addInitParameter("root", dir.getPath());
        servlet.init(config);

        MockHttpServletRequest req = new MockHttpServletRequest("GET", "/download");
        req.addParameter("fpath", dir.getPath());
        req.addParameter("fname", "a.txt");
        MockHttpServletResponse res = new MockHttpServletResponse();
        servlet.doGet(req, res);
        assertEquals("content", res.getContentAsString());
        assertEquals("attachment; filename=a.txt;", res.getHeader("Content-Disposition"));

        // The target is a sibling of the root, reached by pointing fpath at the root's parent, so
        // the servlet must refuse with ServletException and write nothing.
        File outside = new File(dir.getParentFile(), dir.getName() + ".txt");
        write(outside, "outside", System.currentTimeMillis());
        req = new MockHttpServletRequest("GET", "/download");
        req.addParameter("fpath", dir.getParent());
        req.addParameter("fname", outside.getName());
        res = new MockHttpServletResponse();
        try {
            servlet.doGet(req, res);
            fail();
        } catch (ServletException e) {
            assertEquals("", res.getContentAsString());
        } finally {
            outside.delete();
        }

        // A request missing fname, and then one missing fpath, must each raise ServletException.
        req = new MockHttpServletRequest("GET", "/download");
        req.addParameter("fpath", dir.getPath());
        try {
            servlet.doGet(req, new MockHttpServletResponse());
            fail();
        } catch (ServletException e) {
        }
        req = new MockHttpServletRequest("GET", "/download");
        req.addParameter("fname", "a.txt");
        try {
            servlet.doGet(req, new MockHttpServletResponse());
            fail();
        } catch (ServletException e) {
        }
    }
}
