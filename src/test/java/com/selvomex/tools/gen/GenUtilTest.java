/*
 * Checks the GenUtil helpers the generator relies on: mapping JDBC types to Java type names,
 * turning table names into class names, replacing text, and building a SELECT with an optional
 * index hint.
 */
package com.selvomex.tools.gen;

import java.sql.Types;

import junit.framework.TestCase;

public class GenUtilTest extends TestCase {

    public void testJavaDataType() {
        // NUMERIC with a non-zero scale maps to double. With scale 0 it maps to long.
        assertEquals("double", GenUtil.getJavaDataType(Types.NUMERIC, 10, 2));
        assertEquals("long", GenUtil.getJavaDataType(Types.NUMERIC, 5, 0));
        assertEquals("Timestamp", GenUtil.getJavaDataType(Types.DATE, 7, 0));
        assertEquals("Clob", GenUtil.getJavaDataType(Types.CLOB, 0, 0));
        // A type with no mapping falls back to Object.
        assertEquals("Object", GenUtil.getJavaDataType(Types.ARRAY, 0, 0));
    }

    public void testConvertTableName() {
        // Underscores are removed and each word is capitalised, so TB_ORDER_ITEM becomes
        // TbOrderItem.
        assertEquals("TbOrderItem", GenUtil.convertTableName("TB_ORDER_ITEM"));
        // Null gives an empty string rather than an exception.
        assertEquals("", GenUtil.convertTableName(null));
    }

    public void testReplaceString() throws Exception {
        // With false the match ignores case, so both "Or" and "oR" are replaced.
        assertEquals("a x b x", GenUtil.replaceString("a Or b oR", "or", "x", false));
        // The three-argument form matches case exactly, so only the lowercase "or" changes.
        assertEquals("a Or b x", GenUtil.replaceString("a Or b or", "or", "x"));
    }

    public void testSqlStringWithIndexHint() {
        Table t = new Table();
        t.setTableName("TB_A");
        // Field and PK are inner classes, so they are created through the table instance.
        Table.Field a = t.new Field();
        a.setFieldName("ID");
        Table.Field b = t.new Field();
        b.setFieldName("NAME");
        t.setFields(new Table.Field[] { a, b });
        Table.PK pk = t.new PK();
        pk.setPkName("PK_TB_A");
        t.setPks(new Table.PK[] { pk });

        // The Oracle hint names the table and its primary key, with the columns listed in field
        // order.
        assertEquals(" select /*+ INDEX_DESC(TB_A PK_TB_A) */ ID, NAME from TB_A",
                GenUtil.getSqlString(t, GenUtil.SQL_ORACLE_INDEX_DESC));
        // With no hint the hint slot is left empty, which leaves two spaces after select.
        assertEquals(" select  ID, NAME from TB_A",
                GenUtil.getSqlString(t, GenUtil.SQL_INDEX_NONE));
    }
}
