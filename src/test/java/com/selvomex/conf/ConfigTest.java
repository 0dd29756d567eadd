/*
 * Tests the static Config accessors against the shipped settings and against properties set
 * directly on the Configuration singleton, and tests ClassPathFileFinder lookups. tearDown
 * refreshes the singleton after each test, so properties installed with setProp do not leak into
 * the next test.
 */
package com.selvomex.conf;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Properties;

import junit.framework.TestCase;

public class ConfigTest extends TestCase {

    private Configuration configuration() {
        return (Configuration) Configuration.getInstance();
    }

    protected void tearDown() {
        configuration().refresh();
    }

    public void testShippedSettings() {
        assertEquals("EN", Config.get("msg.lang"));
        // A default is used only when the value can't be read: msg.lang exists, so its own value
        // wins, but read as a double the non-numeric msg.lang falls back to 2.5.
        assertEquals("EN", Config.get("msg.lang", "KO"));
        assertEquals("KO", Config.get("missing", "KO"));
        assertEquals(5, Config.getInt("missing", 5));
        assertEquals(2.5, Config.getDouble("msg.lang", 2.5), 0);
        assertTrue(Config.getBoolean("missing", true));
        // Without a default a missing boolean is false, but a missing string or int throws
        // MatchedKeyNotFoundException and a non-numeric int throws NumberFormatException.
        assertFalse(Config.getBoolean("missing"));
        try {
            Config.get("missing");
            fail();
        } catch (MatchedKeyNotFoundException e) {
        }
        try {
            Config.getInt("missing");
            fail();
        } catch (MatchedKeyNotFoundException e) {
        }
        try {
            Config.getInt("msg.lang");
            fail();
        } catch (NumberFormatException e) {
        }
    }

    public void testSettingsSetThroughSetPropAndIgnoreFlags() {
        Properties p = new Properties();
        p.setProperty("size", " 12.7 ");
        p.setProperty("on", "true");
        p.setProperty("word", "abc");
        p.setProperty(Const.KEY_CONVERT_CONFIG_NULLSTRING_IGNORE, "true");
        p.setProperty(Const.KEY_CONVERT_CONFIG_NUMBERFORMATEXCEPTION_IGNORE, "true");
        // The two ignore flags make a missing key read as "" or 0 and a non-numeric value read as
        // 0, where the shipped settings would throw.
        configuration().setProp(p);
        // " 12.7 " is accepted with its spaces, and getInt and getLong drop the fraction to give
        // 12.
        assertEquals(12, Config.getInt("size"));
        assertEquals(12L, Config.getLong("size"));
        assertEquals(12.7f, Config.getFloat("size"), 0.0001);
        assertEquals(12.7, Config.getDouble("size"), 0);
        assertTrue(Config.getBoolean("on"));
        assertEquals("", Config.get("missing"));
        assertEquals(0, Config.getInt("missing"));
        assertEquals(0, Config.getInt("word"));
    }

    public void testClassPathFileFinderAndEnvName() {
        assertTrue(new ClassPathFileFinder().find(Const.FILE_ENV).exists());
        try {
            // An empty name, a null resource name and a file not on the classpath each raise
            // ConfigurationException.
            new ClassPathFileFinder("").find();
            fail();
        } catch (ConfigurationException e) {
        }
        try {
            new ClassPathFileFinder().getResourceAsStream(null);
            fail();
        } catch (ConfigurationException e) {
        }
        try {
            new ClassPathFileFinder().find("missing.properties");
            fail();
        } catch (ConfigurationException e) {
        }
    }

    /**
     * The temp folder name contains a space and a plus sign, and find must still map the resource
     * back to exactly that folder.
     */
    public void testClassPathFileFinderInAFolderWithSpaces() throws Exception {
        File dir = Files.createTempDirectory("conf dir+").toFile();
        new File(dir, "spaced.properties").createNewFile();
        ClassLoader old = Thread.currentThread().getContextClassLoader();
        // A loader rooted at the temp folder puts spaced.properties on the classpath the finder
        // sees; the finally restores the previous loader for later tests.
        Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] { dir.toURI().toURL() }));
        try {
            assertEquals(new File(dir, "spaced.properties"), new ClassPathFileFinder("spaced.properties").find());
        } finally {
            Thread.currentThread().setContextClassLoader(old);
        }
        assertEquals(Const.FILE_ENV, Configuration.getConfigEnvName());
    }
}
