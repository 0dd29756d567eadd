/*
 * Reads a properties-format environment file into a map shared through one eagerly created
 * instance, and opens JDBC connections from its database.* entries. init must run before
 * getProperties or getConnection give useful results, and each call to init replaces the whole
 * map.
 */
package com.selvomex.tools.gen;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * 환경 파일(env file)을 읽고 DB 연결을 연다.
 */
public class ResourceManager {
    private static ResourceManager instance = new ResourceManager();
    private Map prop = new HashMap();

    private ResourceManager() {
    }

    public static ResourceManager getInstance() {
        return instance;
    }

    /**
     * 환경 파일을 읽는다. tables.table 은 콤마로 나뉜 String[], 그 외는 String.
     *
     * @param envFile path of the environment file
     */
    public void init(String envFile) throws IOException {
        Properties p = new Properties();
        InputStream in = new FileInputStream(envFile);

        try {
            p.load(in);
        } finally {
            in.close();
        }

        // A fresh map means keys from an earlier file do not linger. A caller still holding the
        // map returned earlier by getProperties keeps the old contents.
        prop = new HashMap();

        for (Enumeration e = p.propertyNames(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            // Values are trimmed, so trailing blanks in the file never reach the map or the table
            // list.
            String value = p.getProperty(key).trim();

            if (key.equals("tables.table")) {
                // StringTokenizer skips empty pieces, so "a, b ,,c" gives three names, {"a", "b",
                // "c"}, after the trim below. An empty value gives a zero-length array.
                StringTokenizer st = new StringTokenizer(value, ",");
                String[] tables = new String[st.countTokens()];

                for (int i = 0; i < tables.length; i++) {
                    tables[i] = st.nextToken().trim();
                }

                prop.put(key, tables);
            } else {
                prop.put(key, value);
            }
        }
    }

    public Map getProperties() {
        return prop;
    }

    public Connection getConnection() throws Exception {
        // Loading the driver class by name runs its static initialiser, which is where a JDBC
        // driver usually registers itself with DriverManager before the lookup below.
        Class.forName((String) prop.get("database.driver"));

        return DriverManager.getConnection((String) prop.get("database.url"),
                (String) prop.get("database.user"),
                (String) prop.get("database.password"));
    }
}
