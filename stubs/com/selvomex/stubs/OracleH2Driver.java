/*
 * Registers itself with DriverManager when the class loads. It strips its prefix and hands the
 * rest of the URL to H2, then wraps H2's connection in a proxy that forwards java.sql.Connection
 * methods by name and signature.
 */
package com.selvomex.stubs;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import oracle.jdbc.OracleConnection;

/**
 * Stand-in for an Oracle server (none can be had here): a JDBC driver for
 * "jdbc:oracle-h2:" + an H2 URL. H2 (MODE=Oracle) does the database work; the
 * connection is a proxy implementing oracle.jdbc.OracleConnection that hands
 * every java.sql.Connection call to H2. setRemarksReporting has nothing to do.
 */
public class OracleH2Driver implements Driver {
    private static final String PREFIX = "jdbc:oracle-h2:";

    static {
        try {
            DriverManager.registerDriver(new OracleH2Driver());
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        final Connection h2 = DriverManager.getConnection("jdbc:"
                + url.substring(PREFIX.length()), info);

        return (Connection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { OracleConnection.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args)
                            throws Throwable {
                        Method target;
                        try {
                            target = Connection.class.getMethod(method.getName(),
                                    method.getParameterTypes());
                        } catch (NoSuchMethodException e) {
                            if (method.getName().equals("setRemarksReporting")) {
                                return null;
                            }
                            // Every other OracleConnection-only method fails here, whereas
                            // Oracle's own driver implements them.
                            throw new SQLFeatureNotSupportedException(method.getName());
                        }
                        try {
                            return target.invoke(h2, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                });
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
