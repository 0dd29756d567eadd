/*
 * Wraps a JDBC PreparedStatement so that each method calling the driver turns SQLException into
 * DBException, and each execution writes its SQL to the debug log. For many types, a parameter
 * setter passes the value to the driver and also records a printable copy in params under its
 * 1-based index. getQuery later splices those copies into the stored SQL text in place of each ?.
 * Setters must therefore run before execute, executeQuery or executeUpdate for the logged text to
 * show values. Strings reach the driver after CharacterSet conversion, while the log shows the
 * text as passed in.
 */
package com.selvomex.jdbc;

import com.selvomex.util.CharacterSet;

import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Wrapper object of PreparedStatement adding a logging functionality (via LogFactory of commons-logging).
 *
 */
public class JPreparedStatement {

	private static Log log = LogFactory.getLog(JPreparedStatement.class);
	
	/**
	 * The wrapped driver statement; every delegating method and close act on it.
	 */
	PreparedStatement stmt = null;
	/**
	 * SQL text as given to the constructor, used only to build log output; getQuery calls indexOf
	 * on it, so it must not be null.
	 */
	String query = "";
	/**
	 * Maps an Integer parameter index to what the log shows for it: preformatted strings from most
	 * setters, or the raw objects from setObject and the Calendar setters; setting the same index
	 * again replaces the entry.
	 */
	Hashtable params = null;
	/**
	 * Used by setString and setBinaryString only.
	 */
	CharacterSet converter = null;
	
	/**
	 * Obtaing the fully-converted SQL query. 
	 * "?" are replaced by their the given parameter.
	 */
	public String getQuery(){
		// With no placeholder the stored text is returned as is, and params is not read.
		if (this.query.indexOf("?") == -1) {
			return this.query;
		} else {
			int index = 0;
			int start = 0;
			StringBuffer query = new StringBuffer("");
			String param = "";
			int n = 0;
			Enumeration keys = null;
	
			// Walks the placeholders left to right and numbers them from 1; for "update t set a =
			// ? where id = ?" after setString(1, "x") and setInt(2, 7), the result is "update t
			// set a = 'x' where id = 7".
			while((index = this.query.indexOf("?", start)) != -1) {
				query.append(this.query.substring(start, index));
				start = index + 1;
	
				// ?의 파라미터 순서 계산
				n++;
				// A placeholder with no recorded value stays as ? in the output.
				param = "?";
	
				// 파라미터 꺼냄
				keys = this.params.keys();
				while (keys.hasMoreElements()) {
					Integer pos = (Integer) keys.nextElement();
					if (n == pos.intValue()) {
						// String.valueOf renders the raw objects stored by setObject and the
						// Calendar setters through their toString.
						param = String.valueOf(this.params.get(pos));
						break;
					}
				}
	
				// ?에 파라미터 채우기
				query.append(param);
			}
			// Appends whatever text follows the last placeholder, or nothing when the SQL ends
			// with ?.
			query.append(this.query.substring(start));
	
			return query.toString();
		}
	}
	
	/**
	 * Produces, for example, "[Msg] bad column / [ErrCode] 1234 / [SQLState] HY000" from the
	 * exception's message, vendor code and SQLState.
	 */
	private String getExceptionMessage(SQLException e) {
		StringBuffer msg = new StringBuffer();
		msg.append("[Msg] ");
		msg.append(e.getMessage());
		msg.append(" / [ErrCode] ");
		msg.append(e.getErrorCode());
		msg.append(" / [SQLState] ");
		msg.append(e.getSQLState());
		return msg.toString();
	}
	
	/**
	 * Wraps the given statement together with its SQL text.
	 */
	public JPreparedStatement(PreparedStatement stmt, String query){
		this.stmt = stmt;
		this.query = query;
		// Starts empty, so getQuery shows every ? until setters record values.
		this.params = new Hashtable();
		this.converter = new CharacterSet();
	}
	
	/**
	 * Wrapper methods
	 */
	public JResultSet executeQuery() throws DBException{
		try{
			log.debug(getQuery());
			return new JResultSet(stmt.executeQuery());
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}
	}
		
	/**
	 * Returns the driver's affected-row count unchanged.
	 */
	public int executeUpdate() throws DBException{
		try{
			log.debug(getQuery());
			return stmt.executeUpdate();
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}		
	}
	
	/**
	 * The log shows the bare word null, without quotes.
	 */
	public void setNull(int parameterIndex, int sqlType) throws DBException{
		try{
			stmt.setNull(parameterIndex, sqlType);
			params.put(new Integer(parameterIndex), "null");
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}		
	}
	
	/**
	 * Logged as true or false.
	 */
	public void setBoolean(int parameterIndex, boolean x) throws DBException{
		try{
			stmt.setBoolean(parameterIndex, x);
			params.put(new Integer(parameterIndex), new Boolean(x).toString());
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}
	}
	
	/**
	 * Not recorded in params, so its ? stays visible in getQuery; the same holds for setShort,
	 * setBigDecimal, setBinaryString, setBytes, the stream setters, setRef, setBlob, setClob and
	 * setArray.
	 */
	public void setByte(int parameterIndex, byte x) throws DBException{
		try{
			stmt.setByte(parameterIndex, x);
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}
	}
	
	public void setShort(int parameterIndex, short x) throws DBException{
		try{
			stmt.setShort(parameterIndex, x);
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}
	}
	
	/**
	 * The driver is called first, so if it throws, params keeps whatever was recorded earlier for
	 * this index.
	 */
	public void setInt(int parameterIndex, int x) throws DBException{
		try{
			stmt.setInt(parameterIndex, x);
			params.put(new Integer(parameterIndex), Integer.toString(x));
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}
	}
	
	public void setLong(int parameterIndex, long x) throws DBException{
		try{
			stmt.setLong(parameterIndex, x);
			params.put(new Integer(parameterIndex), Long.toString(x));
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}
	}
	
	public void setFloat(int parameterIndex, float x) throws DBException{
		try{
			stmt.setFloat(parameterIndex, x);
			params.put(new Integer(parameterIndex), Float.toString(x));
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}
	}
	
	public void setDouble(int parameterIndex, double x) throws DBException{
		try{
			stmt.setDouble(parameterIndex, x);
			params.put(new Integer(parameterIndex), Double.toString(x));
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}
	}
	
	public void setBigDecimal(int parameterIndex, BigDecimal x) throws DBException{
		try{
			stmt.setBigDecimal(parameterIndex, x);
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}
	}
	
	/**
	 * The driver receives the converted text, while the log keeps the original wrapped in single
	 * quotes (abc becomes 'abc'); quotes inside x are not escaped in the log.
	 */
	public void setString(int parameterIndex, String x) throws DBException{
		try{
			String sdbdata = converter.convertDataToDBData(x);
			stmt.setString(parameterIndex, sdbdata);
			params.put(new Integer(parameterIndex), new StringBuffer().append("'").append(x).append("'").toString());
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}
	}
	
	/**
	 * Sends the converted text as a character stream whose length is its char count, so the
	 * declared length matches what the reader holds.
	 */
	public void setBinaryString(int parameterIndex, String x) throws DBException {
		try {
			String sdbdata = converter.convertDataToDBData(x);
			StringReader reader = new StringReader(sdbdata);
			int stmtLen = sdbdata.length();
			this.stmt.setCharacterStream(parameterIndex, reader, stmtLen);
		} catch (SQLException e){
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}
	}
		
	public void setBytes(int parameterIndex, byte x[]) throws DBException{
		try{
			stmt.setBytes(parameterIndex, x);
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}
	}
	
	/**
	 * x must not be null, because x.toString() runs after the driver call; use setNull for SQL
	 * NULL; the log shows the date quoted.
	 */
	public void setDate(int parameterIndex, Date x) throws DBException{
		try{
			stmt.setDate(parameterIndex, x);
			params.put(new Integer(parameterIndex), new StringBuffer().append("'").append(x.toString()).append("'").toString());
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}
	}
	
	/**
	 * Unlike setDate, the logged value has no quotes.
	 */
	public void setTime(int parameterIndex, Time x) throws DBException{
		try{
			stmt.setTime(parameterIndex, x);
			params.put(new Integer(parameterIndex), x.toString());
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}
	}
	
	/**
	 * Logged unquoted, in Timestamp.toString form with fractional seconds.
	 */
	public void setTimestamp(int parameterIndex, Timestamp x) throws DBException{
		try{
			stmt.setTimestamp(parameterIndex, x);
			params.put(new Integer(parameterIndex), x.toString());
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}
	}
		
	public void setAsciiStream(int parameterIndex, InputStream x, int length) throws DBException{
		try{
			stmt.setAsciiStream(parameterIndex, x, length);
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}
	}
	
	public void setBinaryStream(int parameterIndex, InputStream x, int length) throws DBException{
		try{
			stmt.setBinaryStream(parameterIndex, x, length);
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}
	}
	
	public void clearParameters() throws DBException{
		try{
			stmt.clearParameters();
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}
	}
	
	/**
	 * The raw object is stored and turned into text only when getQuery runs.
	 */
	public void setObject(int parameterIndex, Object x, int targetSqlType, int scale) throws DBException{
		try{
			stmt.setObject(parameterIndex, x, targetSqlType, scale);
			params.put(new Integer(parameterIndex), x);
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}
	}
	
	public void setObject(int parameterIndex, Object x, int targetSqlType) throws DBException{
		try{
			stmt.setObject(parameterIndex, x, targetSqlType);
			params.put(new Integer(parameterIndex), x);
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}
	}
	
	public void setObject(int parameterIndex, Object x) throws DBException{
		try{
			stmt.setObject(parameterIndex, x);
			params.put(new Integer(parameterIndex), x);
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}
	}
	
	/**
	 * True means the first result is a result set; false means an update count or no result.
	 */
	public boolean execute() throws DBException{
		log.debug(getQuery());
		try{
			return stmt.execute();
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}
	}
	
	/**
	 * Records nothing new in params, so a later log shows the values set for the last row added.
	 */
	public void addBatch() throws DBException{
		try{
			stmt.addBatch();
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}		
	}
	
	/**
	 * Passes the reader straight through with no CharacterSet conversion, unlike setBinaryString.
	 */
	public void setCharacterStream(int parameterIndex, Reader reader, int length) throws DBException{
		try{
			this.stmt.setCharacterStream(parameterIndex, reader, length);
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}	
	}
	
	public void setRef(int i, Ref x) throws DBException{
		try{
			this.stmt.setRef(i, x);
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}	
	}
	
	public void setBlob(int i, Blob x) throws DBException{
		try{
			this.stmt.setBlob(i, x);
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}	
	}
	
	public void setClob(int i, Clob x) throws DBException{
		try{
			this.stmt.setClob(i, x);
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}	
	}
	
	public void setArray(int i, Array x) throws DBException{
		try{
			this.stmt.setArray(i, x);
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}	
	}
	
	/**
	 * Returns the driver's metadata object as is, not wrapped.
	 */
	public ResultSetMetaData getMetaData() throws DBException{
		try{
			return this.stmt.getMetaData();
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}
	}
	
	/**
	 * The log shows Date.toString without quotes, and the Calendar does not appear in the logged
	 * text.
	 */
	public void setDate(int parameterIndex, Date x, Calendar cal) throws DBException{
		try{
			this.stmt.setDate(parameterIndex, x, cal);
			params.put(new Integer(parameterIndex), x);
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}	
	}
	
	public void setTime(int parameterIndex, Time x, Calendar cal) throws DBException{
		try{
			this.stmt.setTime(parameterIndex, x, cal);
			params.put(new Integer(parameterIndex), x);
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}	
	}
	
	public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal) throws DBException{
		try{
			this.stmt.setTimestamp(parameterIndex, x, cal);
			params.put(new Integer(parameterIndex), x);
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}	
	}
	
	/**
	 * Logged the same way as the two-argument setNull; typeName does not appear.
	 */
	public void setNull(int paramIndex, int sqlType, String typeName) throws DBException{
		try{
			this.stmt.setNull(paramIndex, sqlType, typeName);
			params.put(new Integer(paramIndex), "null");
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}	
	}
	
	/**
	 * Logs the SQL given here rather than getQuery, so values recorded in params play no part.
	 */
	public JResultSet executeQuery(String sql) throws DBException{
		log.debug(sql);
		try{
			return new JResultSet(stmt.executeQuery(sql));
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}
	}
	
	public int executeUpdate(String sql) throws DBException{
		log.debug(sql);
		try{
			return stmt.executeUpdate(sql);
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}
	}
	
	public void close() throws DBException{
		try{
			stmt.close();
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}
	}
	
	public int getMaxFieldSize() throws DBException{
		try{
			return stmt.getMaxFieldSize();
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}		
	}
	
	public void setMaxFieldSize(int max) throws DBException{
		try{
			stmt.setMaxFieldSize(max);
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}
	}
	
	public int getMaxRows() throws DBException{
		try{
			return stmt.getMaxRows();
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}
	}
	
	/**
	 * Zero means no row limit under JDBC.
	 */
	public void setMaxRows(int max) throws DBException{
		try{
			stmt.setMaxRows(max);
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}
		
	}
	
	public void setEscapeProcessing(boolean enable) throws DBException{
		try{
			stmt.setEscapeProcessing(enable);
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}
		
	}
	
	public int getQueryTimeout() throws DBException{
		try{
			return stmt.getQueryTimeout();
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}		
	}
	
	/**
	 * Timeout in seconds; zero means no limit.
	 */
	public void setQueryTimeout(int seconds) throws DBException{
		try{
			stmt.setQueryTimeout(seconds);
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}
	}
	
	/**
	 * JDBC allows this call from another thread to stop a statement that is running.
	 */
	public void cancel() throws DBException{
		try{
			stmt.cancel();
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}
	}
	
	/**
	 * Null when the driver has no warnings for this statement.
	 */
	public SQLWarning getWarnings() throws DBException{
		try{
			return stmt.getWarnings();
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}		
	}
	
	public void clearWarnings() throws DBException{
		try{
			stmt.clearWarnings();
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}
	}
	
	public void setCursorName(String name) throws DBException{
		try{
			stmt.setCursorName(name);
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}
	}

	public boolean execute(String sql) throws DBException{
		log.debug(sql);
		try{
			return stmt.execute(sql);
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}

	}
	
	/**
	 * The driver returns null when the current result is an update count or there are no more
	 * results, and that null is handed to JResultSet unchanged.
	 */
	public JResultSet getResultSet() throws DBException{
		try{
			return new JResultSet(stmt.getResultSet());
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}	
	}
	
	/**
	 * JDBC returns -1 when the current result is a result set or there are no more results.
	 */
	public int getUpdateCount() throws DBException{
		try{
			return stmt.getUpdateCount();
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}
	}
	
	/**
	 * Moving to the next result implicitly closes any result set currently open on this statement.
	 */
	public boolean getMoreResults() throws DBException{
		try{
			return stmt.getMoreResults();
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}
	}
	
	public void setFetchDirection(int direction) throws DBException{
		try{
			stmt.setFetchDirection(direction);
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}
	}
	
	public int getFetchDirection() throws DBException{
		try{
			return stmt.getFetchDirection();
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}		
	}
	
	public void setFetchSize(int rows) throws DBException{
		try{
			stmt.setFetchSize(rows);
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}
	}
	
	public int getFetchSize() throws DBException{
		try{
			return stmt.getFetchSize();
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}		
	}
	
	public int getResultSetConcurrency() throws DBException{
		try{
			return stmt.getResultSetConcurrency();
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}
	}
	
	public int getResultSetType() throws DBException{
		try{
			return stmt.getResultSetType();
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}
	}
	
	public void addBatch(String sql) throws DBException{
		try{
			stmt.addBatch(sql);
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}	
	}
	
	public void clearBatch() throws DBException{
		try{
			stmt.clearBatch();
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}	
	}
	
	/**
	 * Returns one update count for each batched command, in the order they were added.
	 */
	public int[] executeBatch() throws DBException{
		try{
			return stmt.executeBatch();
		} catch (SQLException e) {
			throw new DBException(this.getExceptionMessage(e), e.getErrorCode(), e);
		}	
	}
}
