/*
 * Tests the JPreparedStatement and JResultSet wrappers on an in-memory H2 table. It covers the
 * query text with bound values filled in, inserts and scrolling reads, CHAR padding, duplicate
 * keys turned into DBException, and CharacterSet pass-through. setUp creates ITEM on a fresh
 * connection; closing that only connection in tearDown discards the database, so each test starts
 * with an empty table.
 */
package com.selvomex.jdbc;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.ResultSet;

import junit.framework.TestCase;

import com.selvomex.util.CharacterSet;

public class JdbcWrapperTest extends TestCase {
    private Connection conn;

    protected void setUp() throws Exception {
        conn = DriverManager.getConnection("jdbc:h2:mem:wrapper");
        conn.createStatement().execute("CREATE TABLE ITEM (ID INT PRIMARY KEY, NAME VARCHAR(20),"
                + " GRADE CHAR(3), PRICE DOUBLE, CREATED DATE)");
    }

    protected void tearDown() throws Exception {
        conn.close();
    }

    /**
     * Returns the statement unexecuted, with all five parameters bound, so the caller can check
     * getQuery or execute it; price and created are fixed values.
     */
    private JPreparedStatement insert(int id, String name, String grade) throws Exception {
        String sql = "INSERT INTO ITEM (ID, NAME, GRADE, PRICE, CREATED) VALUES (?, ?, ?, ?, ?)";
        JPreparedStatement ps = new JPreparedStatement(conn.prepareStatement(sql), sql);
        ps.setInt(1, id);
        ps.setString(2, name);
        ps.setString(3, grade);
        ps.setDouble(4, 1.5);
        ps.setDate(5, Date.valueOf("2024-03-01"));
        return ps;
    }

    public void testInsertReadBackAndErrors() throws Exception {
        JPreparedStatement ps = insert(1, "pen", "A");
        // getQuery substitutes the bound values: numbers appear bare, while strings and the date
        // appear quoted.
        assertEquals("INSERT INTO ITEM (ID, NAME, GRADE, PRICE, CREATED) VALUES (1, 'pen', 'A', 1.5, '2024-03-01')",
                ps.getQuery());
        assertEquals(1, ps.executeUpdate());
        assertEquals(1, insert(2, "book", "BB").executeUpdate());

        String sql = "SELECT ID, NAME, GRADE, PRICE, CREATED FROM ITEM WHERE ID > ? ORDER BY ID";
        JPreparedStatement query = new JPreparedStatement(conn.prepareStatement(sql,
                ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY), sql);
        query.setInt(1, 0);
        JResultSet rs = query.executeQuery();
        assertTrue(rs.next());
        assertEquals(1, rs.getInt(1));
        assertEquals("pen", rs.getString("NAME"));
        // GRADE is CHAR(3), so "A" comes back padded with two spaces, whether read by index or by
        // name.
        assertEquals("A  ", rs.getString(3));
        assertEquals("A  ", rs.getString("GRADE"));
        assertEquals(1.5, rs.getDouble("PRICE"), 0);
        assertEquals(Date.valueOf("2024-03-01"), rs.getDate("CREATED"));
        rs.setFetchDirection(JResultSet.FETCH_FORWARD);
        assertEquals(JResultSet.FETCH_FORWARD, rs.getFetchDirection());
        assertTrue(rs.next());
        assertEquals(2, rs.getInt("ID"));
        assertEquals("BB ", rs.getString("GRADE"));
        assertFalse(rs.next());
        rs.close();

        try {
            // Reusing id 1 violates the primary key, and the wrapper raises DBException with H2's
            // error code 23505 and a message prefixed "[Msg] ".
            insert(1, "dup", "C").executeUpdate();
            fail();
        } catch (DBException e) {
            assertEquals(23505, e.getErrorCode());
            assertTrue(e.getMessage().startsWith("[Msg] Unique index or primary key violation"));
        }
    }

    public void testCharShorterThanItsDisplaySizeAndNullText() throws Exception {
        // In MySQL mode H2 returns CHAR values without trailing spaces, so getString sees "A"
        // although the column is three wide, and the NULL NAME reads as "" from getBinaryString.
        conn.createStatement().execute("SET MODE MySQL");
        conn.createStatement().execute("INSERT INTO ITEM (ID, GRADE) VALUES (3, 'A')");
        String sql = "SELECT GRADE, NAME FROM ITEM";
        JResultSet rs = new JPreparedStatement(conn.prepareStatement(sql), sql).executeQuery();
        assertTrue(rs.next());
        assertEquals("A", rs.getString(1));
        assertEquals("A", rs.getString("GRADE"));
        assertEquals("", rs.getBinaryString("NAME"));
    }

    public void testCharacterSetPassesTextThroughWithTheShippedSetting() {
        CharacterSet cs = new CharacterSet();
        // With the shipped setting both directions return the text unchanged, and null becomes "".
        assertEquals("한글 text", cs.convertDataToDBData("한글 text"));
        assertEquals("한글 text", cs.convertDataToAppData("한글 text"));
        assertEquals("", cs.convertDataToDBData(null));
        assertEquals("", cs.convertDataToAppData(null));
    }
}
