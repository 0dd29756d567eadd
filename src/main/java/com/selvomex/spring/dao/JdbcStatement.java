/*
 * Builds readable SQL by replacing each "?" in turn with the matching value. Integer, Long, Float
 * and Double values appear bare, and any other value is wrapped in single quotes with its embedded
 * quotes doubled. SQL without "?" is returned unchanged.
 */
package com.selvomex.spring.dao;

public class JdbcStatement {
    public String getQuery(String sql, Object[] objects) {
        if (sql.indexOf("?") != -1) {
            int point = 0;
            int nextFrom = 0;
            String temp = "?";
            StringBuffer buf = new StringBuffer("");
            int valueIndex = 0;
            // Every "?" counts, even one inside a literal, so values needs at least as many
            // entries as placeholders; e.g. "a=? and b=?" with {1, "x"} gives "a=1 and b='x'".
            while ((point = sql.indexOf(temp, nextFrom)) != -1) {
                buf.append(sql.substring(nextFrom, point));
                nextFrom = point + 1;
                // quoted values get embedded single quotes doubled
                buf.append(
                        ((isQuotationType(objects[valueIndex])) ? ("'" + String.valueOf(objects[valueIndex]).replaceAll("'", "''") + "'") : (String.valueOf(objects[valueIndex]))));
                valueIndex++;
            }
            buf.append(sql.substring(nextFrom));
            return buf.toString();
        } else {
            return sql;
        }
    }

    private boolean isQuotationType(Object o) {
        boolean isQuotationType = true;
        if (o instanceof Integer || o instanceof Double || o instanceof Long || o instanceof Float) {
            isQuotationType = false;
        }
        return isQuotationType;
    }
}
