/*
 * Tests DaoSupport's execute, query and scalar helpers on an H2 in-memory database, a CLOB column
 * through iBATIS using the sql-map-config.xml beside this class, and the SQL log text from
 * JdbcStatement and Query. dao() drops and recreates the NOTE table. DB_CLOSE_DELAY=-1 keeps the
 * named in-memory database alive between connections, so the table survives each helper call.
 */
package com.selvomex.spring.dao;

import java.io.InputStreamReader;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.AbstractLobCreatingPreparedStatementCallback;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.support.lob.DefaultLobHandler;
import org.springframework.jdbc.support.lob.LobCreator;

import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.client.SqlMapClientBuilder;

public class DaoSupportTest extends TestCase {

    private DaoSupport dao() {
        DaoSupport dao = new DaoSupport();
        dao.setDataSource(new DriverManagerDataSource("org.h2.Driver",
                "jdbc:h2:mem:dao;DB_CLOSE_DELAY=-1", "sa", ""));
        // Empty parameter and type arrays run DDL with no bind values.
        dao.execute("DROP TABLE IF EXISTS NOTE", new Object[0], new int[0]);
        dao.execute("CREATE TABLE NOTE (ID INT PRIMARY KEY, TITLE VARCHAR(20), BODY CLOB)",
                new Object[0], new int[0]);
        return dao;
    }

    /**
     * Maps a row to "ID:TITLE", for example "2:two".
     */
    private static final RowMapper TITLE = new RowMapper() {
        public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            return rs.getInt("ID") + ":" + rs.getString("TITLE");
        }
    };

    public void testDaoSupport() {
        DaoSupport dao = dao();
        int[] types = { Types.INTEGER, Types.VARCHAR };
        dao.execute("INSERT INTO NOTE (ID, TITLE) VALUES (?, ?)", new Object[] { new Integer(1), "one" }, types);
        dao.execute("INSERT INTO NOTE (ID, TITLE) VALUES (?, ?)", new Object[] { new Integer(2), "two" }, types);

        // query returns the single mapped row and queryList returns every row in order; getInt and
        // getString read the first column of a one-row result.
        assertEquals("2:two", dao.query("SELECT * FROM NOTE WHERE ID = ?", new Object[] { new Integer(2) }, TITLE));
        List list = dao.queryList("SELECT * FROM NOTE WHERE ID > ? ORDER BY ID", new Object[] { new Integer(0) }, TITLE);
        assertEquals(2, list.size());
        assertEquals("1:one", list.get(0));
        assertEquals(2, dao.getInt("SELECT COUNT(*) FROM NOTE"));
        assertEquals("one", dao.getString("SELECT TITLE FROM NOTE WHERE ID = 1"));

        final String text = "a long text body";
        // The callback binds the CLOB through DefaultLobHandler's LobCreator, and getString then
        // reads the CLOB back as plain text.
        dao.execute("UPDATE NOTE SET BODY = ? WHERE ID = ?",
                new AbstractLobCreatingPreparedStatementCallback(new DefaultLobHandler()) {
                    protected void setValues(PreparedStatement ps, LobCreator lobCreator) throws SQLException {
                        lobCreator.setClobAsString(ps, 1, text);
                        ps.setInt(2, 1);
                    }
                });
        assertEquals(text, dao.getString("SELECT BODY FROM NOTE WHERE ID = 1"));
    }

    public void testClobTypeHandlerInSqlMap() throws Exception {
        // Called only to reset the NOTE table; the returned DaoSupport is not needed.
        dao();
        SqlMapClient client = SqlMapClientBuilder.buildSqlMapClient(new InputStreamReader(
                getClass().getResourceAsStream("sql-map-config.xml")));
        StringBuffer text = new StringBuffer();
        // 500 lines of "line i\n" make 10×7 + 90×8 + 400×9 = 4,390 characters.
        for (int i = 0; i < 500; i++) {
            text.append("line ").append(i).append('\n');
        }
        // The CLOB is created on a connection from the client's own data source, and that
        // connection is closed only after the insert.
        Connection conn = client.getDataSource().getConnection();
        Clob clob = conn.createClob();
        clob.setString(1, text.toString());
        Map note = new HashMap();
        note.put("id", new Integer(3));
        note.put("body", clob);
        client.insert("insertNote", note);
        conn.close();

        Map read = (Map) client.queryForObject("selectNote", new Integer(3));
        // The value read back equals the original text as a String, and a null body stays null.
        assertEquals(text.toString(), read.get("body"));
        note.put("id", new Integer(4));
        note.put("body", null);
        client.insert("insertNote", note);
        assertNull(((Map) client.queryForObject("selectNote", new Integer(4))).get("body"));
    }

    public void testSqlLogText() {
        // getQuery inlines the values SQL-style and doubles the quote in it's. Query.getLog
        // inlines them unescaped and appends the raw values in braces. Both return the SQL
        // unchanged when values is null.
        Object[] values = { new Integer(7), "it's", new Double(1.5) };
        String sql = "SELECT * FROM T WHERE A = ? AND B = ? AND C = ?";
        assertEquals("SELECT * FROM T WHERE A = 7 AND B = 'it''s' AND C = 1.5",
                new JdbcStatement().getQuery(sql, values));
        assertEquals("SELECT * FROM T WHERE A = 7 AND B = 'it's' AND C = 1.5\nset value {7, it's, 1.5}",
                Query.getLog(sql, values));
        assertEquals("SELECT 1", new JdbcStatement().getQuery("SELECT 1", null));
        assertEquals("SELECT 1", Query.getLog("SELECT 1", null));
    }
}
