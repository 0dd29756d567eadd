/*
 * Static helpers for code generation: they turn underscore names into camel-case class names, map
 * java.sql.Types codes to Java type names, wrapper names and JDBC type names, build a select
 * statement for a Table with an optional Oracle index hint, and replace substrings with or without
 * regard to case. No method keeps state, so they can be called from anywhere in any order.
 */
package com.selvomex.tools.gen;

import java.sql.Types;
import java.util.StringTokenizer;

public class GenUtil {
    /**
     * Hint codes for getSqlString; any other value adds nothing after select.
     */
    public static final int SQL_INDEX_NONE = 0;
    public static final int SQL_ORACLE_INDEX_DESC = 1;
    public static final int SQL_ORACLE_INDEX_ASC = 2;

    public static String convertTableName(String tableName) {
        if ((tableName == null) || tableName.equals("")) {
            return "";
        }

        // Example: ORDER_LINE_ITEM gives OrderLineItem. Empty tokens from doubled underscores are
        // skipped, and each token keeps an uppercased first char with the rest lowercased.
        StringTokenizer st = new StringTokenizer(tableName, "_");
        String result = "";

        while (st.hasMoreTokens()) {
            String token = st.nextToken();

            result += ((token.substring(0, 1)).toUpperCase()
                    + token.substring(1).toLowerCase());
        }

        return result;
    }

    /**
     * Throws StringIndexOutOfBoundsException on an empty string and NullPointerException on null;
     * the same holds for toFirstCharLower.
     */
    public static String toFirstCharUpper(String s) {
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }

    public static String toFirstCharLower(String s) {
        return s.substring(0, 1).toLowerCase() + s.substring(1);
    }

    /**
     * Unlisted type codes give Object. DECIMAL and NUMERIC give double when the scale is above
     * zero and long otherwise, whatever the size; for example, NUMERIC(10,2) gives double and
     * NUMERIC(5,0) gives long.
     */
    public static String getJavaDataType(int jdbcType, int fieldTypeSize,
            int fieldDecimal) {
        String javaType = "Object";

        switch (jdbcType) {
        case Types.CHAR:

            javaType = "String";

            break;

        case Types.VARCHAR:
            javaType = "String";

            break;

        case Types.LONGVARCHAR:
            javaType = "String";

            break;

        case Types.DECIMAL:

            if (fieldDecimal > 0) {
                javaType = "double";
            } else {
                if (fieldTypeSize >= 9) {
                    javaType = "long";
                } else {
                    javaType = "long";
                }
            }

            break;

        case Types.INTEGER:
            javaType = "int";

            break;

        case Types.FLOAT:
            javaType = "float";

            break;

        case Types.NUMERIC:

            if (fieldDecimal > 0) {
                javaType = "double";
            } else {
                if (fieldTypeSize > 9) {
                    javaType = "long";
                } else {
                    javaType = "long";
                }
            }

            break;

        case Types.DOUBLE:
            javaType = "double";

            break;

        case Types.DATE:
            // DATE, TIME and TIMESTAMP all map to Timestamp.
            javaType = "Timestamp";

            break;

        case Types.TIME:
            javaType = "Timestamp";

            break;

        case Types.TIMESTAMP:
            javaType = "Timestamp";

            break;

        case Types.BLOB:
            javaType = "Blob";

            break;

        case Types.CLOB:
            javaType = "Clob";

            break;

        // OTHER is handled like a character LOB.
        case Types.OTHER:
            javaType = "Clob";

            break;

        default:
            break;
        }

        return javaType;
    }

    /**
     * True for the same five numeric codes that getJdbcDataType maps to NUMERIC.
     */
    public static boolean isNumeric(int jdbcType) {
        boolean result = false;

        switch (jdbcType) {
        case Types.NUMERIC:
            result = true;

            break;

        case Types.INTEGER:
            result = true;

            break;

        case Types.FLOAT:
            result = true;

            break;

        case Types.DOUBLE:
            result = true;

            break;

        case Types.DECIMAL:
            result = true;

            break;

        default:
            result = false;

            break;
        }

        return result;
    }

    /**
     * Names other than the four primitives, such as String or Timestamp, come back unchanged.
     */
    public static String toNumericObjectType(String primitiveType) {
        String result = primitiveType;

        if (primitiveType.equals("long")) {
            result = "Long";
        } else if (primitiveType.equals("int")) {
            result = "Integer";
        } else if (primitiveType.equals("float")) {
            result = "Float";
        } else if (primitiveType.equals("double")) {
            result = "Double";
        }

        return result;
    }

    public static String getSqlString(Table table, int sqlIndexHint) {
        boolean hasPk = true;
        Table.PK[] pks = table.getPks();

        if ((pks == null) || (pks.length < 1)) {
            hasPk = false;
        }

        String tableName = table.getTableName();
        StringBuffer sb = new StringBuffer(" select ");

        switch (sqlIndexHint) {
        case SQL_ORACLE_INDEX_DESC:
            if (hasPk) {
                sb.append("/*+ INDEX_DESC(" + tableName + " ").append(
                        pks[0].getPkName()).append(") */ ");
            }

            break;

        case SQL_ORACLE_INDEX_ASC:
            if (hasPk) {
                sb.append("/*+ INDEX_ASC(" + tableName + " ").append(
                        pks[0].getPkName()).append(") */ ");
            }

            break;

        case SQL_INDEX_NONE:
            // This leaves a double space after select.
            sb.append(" ");

            break;

        default:
            break;
        }

        // The table must have its fields set.
        Table.Field[] fields = table.getFields();

        for (int i = 0; i < fields.length; i++) {
            if (i != 0) {
                sb.append(", ");
            }

            sb.append(fields[i].getFieldName());
        }

        sb.append(" from ").append(tableName);

        return sb.toString();
    }

    /**
     * Source String에서 찾고자 하는 스트링을 탐색하여 새로운 String을 리턴.
     * case-sensitive가 set(디폴트 셋)되는 method를 호출한다.
     * @param word String     Source String
     * @param fromStr String  word에서 찾고자 하는 부분
     * @param toStr String    word에서 fromStr을 대체할 String
     * @throws Exception word, fromStr 또는 toStr이 null인 경우
     * @return String
     */
    public static String replaceString(String word, String fromStr, String toStr)
            throws Exception {
        // Delegates with case sensitivity on.
        return replaceString(word, fromStr, toStr, true);
    }

    /**
     * Source String에서 찾고자 하는 스트링을 탐색하여 새로운 String을 리턴.
     * case-sensitive가 set이면 word에서 fromStr를 찾을때 대소문자를 구분한다.
     * @param word String     Source String
     * @param fromStr String  word에서 찾고자 하는 부분
     * @param toStr String    word에서 fromStr을 대체할 String
     * @param caseSensistive boolean  true | false
     * @throws Exception word, fromStr 또는 toStr이 null인 경우
     * @return String
     */
    public static String replaceString(String word, String fromStr,
            String toStr, boolean caseSensistive) throws Exception {
        if (word == null) {
            throw new Exception("Parameter 'word' can not be null.");
        }

        // An empty word returns before fromStr and toStr are checked, so null values there raise
        // no exception.
        if (word.equals("")) {
            return "";
        }

        if (fromStr == null) {
            throw new Exception("Parameter 'fromStr' can not be null.");
        }

        if (toStr == null) {
            throw new Exception("Parameter 'toStr' can not be null.");
        }

        StringBuffer sb = new StringBuffer(100);

        int point = 0;
        int cursor = 0;

        if (caseSensistive) {
            // Example: aXbXc with X replaced by - appends a-, then b-, then the tail c below,
            // giving a-b-c.
            while ((point = word.indexOf(fromStr, cursor)) != -1) {
                sb.append(word.substring(cursor, point)).append(toStr);
                cursor = point + fromStr.length();
            }
        } else {
            // 대소문자 구분 안하도록...
            String wordUp = word.toUpperCase();
            String fromStrUp = fromStr.toUpperCase();

            // Matches are found in the uppercased copy, but the kept text comes from the original
            // word, so only the case of fromStr is ignored. Example: Hello with L replaced by r
            // gives Herro.
            while ((point = wordUp.indexOf(fromStrUp, cursor)) != -1) {
                sb.append(word.substring(cursor, point)).append(toStr);
                cursor = point + fromStr.length();
            }
        }

        // Appends the text after the last match, or the whole word if nothing matched.
        sb.append(word.substring(cursor));

        return sb.toString();
    }

    /**
     * CHAR folds into VARCHAR, every numeric code into NUMERIC and OTHER into CLOB; unlisted codes
     * default to VARCHAR.
     */
    public static String getJdbcDataType(int jdbcType) {
        String jdbcName = "VARCHAR";

        switch (jdbcType) {
        case Types.CHAR:

            jdbcName = "VARCHAR";

            break;

        case Types.VARCHAR:
            jdbcName = "VARCHAR";

            break;

        case Types.LONGVARCHAR:
            jdbcName = "LONGVARCHAR";

            break;

        case Types.DECIMAL:

            jdbcName = "NUMERIC";

            break;

        case Types.INTEGER:
            jdbcName = "NUMERIC";

            break;

        case Types.FLOAT:
            jdbcName = "NUMERIC";

            break;

        case Types.NUMERIC:
            jdbcName = "NUMERIC";

            break;

        case Types.DOUBLE:
            jdbcName = "NUMERIC";

            break;

        case Types.DATE:
            jdbcName = "DATE";

            break;

        case Types.TIME:
            jdbcName = "TIME";

            break;

        case Types.TIMESTAMP:
            jdbcName = "TIMESTAMP";

            break;

        case Types.BLOB:
            jdbcName = "BLOB";

            break;

        case Types.CLOB:
            jdbcName = "CLOB";

            break;

        case Types.OTHER:
            jdbcName = "CLOB";

            break;

        default:
            break;
        }

        return jdbcName;
    }
}
