/*
 * Produces log text for parameterized SQL. Placeholders are filled in order as a preview, and a
 * second line "set value {...}" then lists every value separated by commas. Non-numeric values are
 * quoted, but quotes inside them are not doubled.
 */
package com.selvomex.spring.dao;

public class Query {
    public static String getLog(String base, Object[] values) {
        if (base.indexOf("?") != -1) {
            int point = 0;
            int nextFrom = 0;
            String temp = "?";
            StringBuffer buf = new StringBuffer("");
            int valueIndex = 0;
            while ((point = base.indexOf(temp, nextFrom)) != -1) {
                buf.append(base.substring(nextFrom, point));
                nextFrom = point + 1;
                // E.g. base "id=? and name=?" with {5, "o'k"} gives "id=5 and name='o'k'" followed
                // by "set value {5, o'k}".
                buf.append(((isQuotationType(values[valueIndex])) ? ("'" + String.valueOf(values[valueIndex]) + "'") : (String.valueOf(values[valueIndex]))));
                valueIndex++;
            }
            buf.append(base.substring(nextFrom));
            // add value
            buf.append("\n");
            buf.append("set value {").append(valuesLog(values)).append("}");
            return buf.toString();
        } else {
            return base;
        }
    }

    private static String valuesLog(Object[] values) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < values.length; i++) {
            buf.append(String.valueOf(values[i]));
            // The separator goes only between elements, never after the last one.
            if (i != values.length - 1) {
                buf.append(", ");
            }
        }
        return buf.toString();
    }

    private static boolean isQuotationType(Object o) {
        boolean isQuotationType = true;
        if (o instanceof Integer || o instanceof Double || o instanceof Long || o instanceof Float) {
            isQuotationType = false;
        }
        return isQuotationType;
    }
}
