/*
 * Typed access to values keyed by name: single and array accessors for strings, numbers and
 * booleans, lookups for uploaded files, bean population, and writes through putValue. The
 * SQL_ORDER constants give a key for a sort-order value and its three possible values.
 */
package com.selvomex.struts.action;

import java.lang.reflect.InvocationTargetException;

import org.apache.struts.upload.FormFile;

public interface BizProp {
    public final static String SQL_ORDER_INDEX = "sql_order_index";
    public final static String SQL_ORDER_NONE = "none";
    public final static String SQL_ORDER_ASC = "asc";
    public final static String SQL_ORDER_DESC = "desc";
    public String getValue(String key);
    public String[] getArray(String key);
    public int getInt(String key);
    public float getFloat(String key);
    public long getLong(String key);
    public double getDouble(String key);
    public int[] getIntArray(String key);
    public float[] getFloatArray(String key);
    public long[] getLongArray(String key);
    public double[] getDoubleArray(String key);
    public boolean getBoolean(String key);
    public FormFile getFormFile(String key);
    public FormFile[] getFormFileArray(String key);
    public void populate(Object bean) throws IllegalAccessException, InvocationTargetException;
    public void putValue(String key, Object value);
    /**
     * Takes an Object key, unlike the String keys of the other accessors.
     */
    public Object get(Object key);
}
