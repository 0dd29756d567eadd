/*
 * Thin convenience layer over the JdbcTemplate inherited from JdbcDaoSupport, where each method
 * delegates a single call. A DataSource or template must be set before any call, and failures
 * surface as Spring's unchecked data access exceptions.
 */
package com.selvomex.spring.dao;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.RowMapperResultReader;
import org.springframework.jdbc.core.support.AbstractLobCreatingPreparedStatementCallback;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

public class DaoSupport extends JdbcDaoSupport
{
    private static Log log = LogFactory.getLog(DaoSupport.class);

    public Object query(String sql, Object[] args, RowMapper map)
    {
        // queryForObject expects exactly one row; zero or several rows throw an
        // IncorrectResultSizeDataAccessException.
        return this.getJdbcTemplate().queryForObject(sql, args, map);
    }

    public List queryList(String sql, Object[] args, RowMapper map)
    {
        return this.getJdbcTemplate().query(sql, args, new RowMapperResultReader(map));
    }
    
    public void execute(String sql, Object[] args, int argTypes[]){
    	// args and argTypes are matched by position.
    	this.getJdbcTemplate().update(sql, args, argTypes);
    }

    public int getInt(String sql) {
        // The empty argument array means the SQL must contain no placeholders.
        return this.getJdbcTemplate().queryForInt(sql, new Object[] {});
    }

    public String getString(String sql) {
        return (String) this.getJdbcTemplate().queryForObject(sql, new Object[] {}, String.class);
    }

    public void execute(String sql, AbstractLobCreatingPreparedStatementCallback lob) {
        this.getJdbcTemplate().execute(sql, lob);
    }
}
