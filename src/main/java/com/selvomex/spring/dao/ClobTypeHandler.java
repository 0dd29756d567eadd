/*
 * Converts between JDBC Clob values and Java objects for iBATIS: parameters are passed to the
 * setter as a Clob, and result columns are read in full through their character stream into a
 * String. Both directions log an error and rethrow the SQLException. getStringForCLOB turns I/O
 * failures into an SQLException and closes the reader it opened.
 */
package com.selvomex.spring.dao;

import com.ibatis.sqlmap.client.extensions.ParameterSetter;
import com.ibatis.sqlmap.client.extensions.ResultGetter;
import com.ibatis.sqlmap.client.extensions.TypeHandlerCallback;

import java.io.IOException;
import java.io.Reader;
import java.sql.Clob;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * iBATIS TypeHandlerCallback that passes CLOB parameters through and
 * reads CLOB results into a String.
 **/
public class ClobTypeHandler implements TypeHandlerCallback
{
    private static Log log = LogFactory.getLog(ClobTypeHandler.class);
    
    public void setParameter(ParameterSetter setter, Object value) throws SQLException
    {
        try
        {
            // The value must already be a Clob or null; any other type fails the cast with a
            // ClassCastException, which this catch does not handle.
            setter.setClob((Clob) value);
        }
        catch (SQLException e)
        {
            if (log.isErrorEnabled())
                log.error("Failed to set CLOB parameter");
            throw e;
        }
    }

    public Object getResult(ResultGetter getter) throws SQLException
    {
        try
        {
            // A null CLOB column yields null rather than an empty string.
            return getStringForCLOB(getter.getClob());
        }
        catch (SQLException e)
        {
            if (log.isErrorEnabled())
                log.error("Failed to set CLOB result property");
            throw e;
        }
    }

    public Object valueOf(String string)
    {
        // The text is returned as is, not turned into a Clob.
        return string;
    }

    public String getStringForCLOB(Clob clob) throws SQLException
    {
        if (clob == null)
            return null;
        Reader br = null;
        int size = 0;
        char[] cbuf;
        int readSize = 1024;
        StringBuffer buffer = new StringBuffer();
        String retString = "";
        try
        {
            br = clob.getCharacterStream();
            size = (int) clob.length();
            cbuf = new char[readSize];
            int amount = -1;
            // Reads in chunks of 1024 chars, and appends only the count actually read so a short
            // last read adds no stale buffer content; e.g. 2500 chars are read as 1024, 1024 and
            // 452.
            while ((amount = br.read(cbuf)) != -1)
                buffer.append(cbuf, 0, amount);
            retString = buffer.toString();
        }
        catch (IOException e)
        {
            if (log.isErrorEnabled())
                log.error("Failed to create String object from CLOB", e);
            // Callers only ever see SQLException, and the IOException is kept as the cause.
            throw new SQLException("Failed to create String object from CLOB: " + e.getMessage(), e);
        }
        finally
        {
            if (br != null)
            {
                try
                {
                    // A failed close is logged and swallowed so it cannot replace the result or an
                    // exception already thrown.
                    br.close();
                }
                catch (IOException e)
                {
                    if (log.isErrorEnabled())
                        log.error("Failed to close BufferedReader object", e);
                }
            }
        }

        return retString;
    }
}
