package com.selvomex.struts.action;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.upload.FormFile;

/**
 * Request parameters keyed by name, each value a String, String[], FormFile, SortedMap of
 * FormFiles, boxed number or primitive array. The getters below convert on read.
 */
public class SimpleBizProp extends HashMap implements BizProp {
	private static Log log = LogFactory.getLog(SimpleBizProp.class);

	public SimpleBizProp(Map map) {
		super(map);
	}

	/**
	 * Returns String data on http parameter name
	 *
	 * @param name http paramter name : String
	 * @return String data
	 */
    public String getValue(String name) {
    	// A missing key or an unhandled type gives "" rather than null. For a String[] only the
    	// first element is used.
    	String str = "";
        if(containsKey(name))
        	if(get(name) instanceof String)
        		str = (String)get(name);
        	else if(get(name) instanceof String[])
        		str = ((String[])get(name))[0];

        return str;
    }

	/**
	 * Returns boolean data on http parameter name
	 *
	 * @param name http paramter name : String
	 * @return boolean data
	 */
	public boolean getBoolean(String name) {
    	boolean val = false;
     	// Only a String equal to "true", ignoring case, or a Boolean true gives true. Anything
     	// else, including a missing key, gives false.
     	if(containsKey(name)) {
    		Object obj = get(name);
    		if(obj instanceof String)
    			val = new Boolean((String) get(name)).booleanValue();
     		else if(obj instanceof Boolean)
 				val = ((Boolean) get(name)).booleanValue();
    	}
    	return val;
	}

	/**
	 * Returns int data on http parameter name
	 *
	 * @param name http paramter name : String
	 * @return int data
	 */
	public int getInt(String name) {
    	int num = 0;
    	// A non-Integer value goes through getValue and parseDouble, then the cast truncates
    	// toward zero, so "1,234.9" gives 1234. A missing key gives 0, and other text throws
    	// NumberFormatException.
    	Object obj = get(name);
    	if(obj instanceof Integer)
    		num = ((Integer)obj).intValue();
     	else
    		num = (int) parseDouble(getValue(name));

		return num;
	}

	/**
	 * Returns float data on http parameter name
	 *
	 * @param name http paramter name : String
	 * @return float data
	 */
	public float getFloat(String name) {
    	float num = 0;
    	// Same rule as getInt, narrowed to float.
    	Object obj = get(name);
    	if(obj instanceof Float)
    		num = ((Float)obj).floatValue();
    	else
    		num = (float) parseDouble(getValue(name));

		return num;
	}

	/**
	 * Returns long data on http parameter name
	 *
	 * @param name http paramter name : String
	 * @return long data
	 */
	public long getLong(String name) {
    	long num = 0;
    	// Same rule as getInt, narrowed to long.
    	Object obj = get(name);
    	if(obj instanceof Long)
    		num = ((Long)obj).longValue();
    	else
    		num = (long) parseDouble(getValue(name));

		return num;
	}

	/**
	 * Returns double data on http parameter name
	 *
	 * @param name http paramter name : String
	 * @return double data
	 */
	public double getDouble(String name) {
		double num = 0;
		// Same rule as getInt, without narrowing.
		Object obj = get(name);
		if(obj instanceof Double)
			num = ((Double)obj).doubleValue();
		else
			num = parseDouble(getValue(name));

		return num;
	}

	/**
	 * Returns String[] on http parameter name
	 *
	 * @param name http paramter name : String
	 * @return String[]
	 */
    public String[] getArray(String name) {
    	// Never returns null. A missing key or an unhandled type gives an empty array.
    	String[] strs = null;
    	if(containsKey(name))
	        if(get(name) instanceof String){
	        	strs = new String[1];
	        	strs[0] = (String) get(name);
	        } else if(get(name) instanceof String[]) {
	        	// The stored array itself is returned, so changes by the caller show in this map.
	        	strs = (String[]) get(name);
	        } else {
	        	strs = new String[0];
	        }
        else {
        	strs = new String[0];
        }

        return strs;
    }

	/**
	 * get single file on http parameter name
	 *
	 * @param name http paramter name : String
	 * @return FormFile
	 */
    public FormFile getFormFile(String name) {
    	// Null when the key is missing or holds neither a SortedMap nor a FormFile.
    	FormFile form = null;
    	if(containsKey(name))
        	if(get(name) instanceof SortedMap) {
		        SortedMap map = (SortedMap) get(name);

		        FormFile[] forms = (FormFile[]) map.values().toArray(new FormFile[0]);
        		form = forms[0];

        	} else if(get(name) instanceof FormFile)
        		form = (FormFile) get(name);

        return form;
    }

	/**
	 * get file array on http parameter name
	 *
	 * @param name http paramter name : String
	 * @return FormFile[]
	 */
    public FormFile[] getFormFileArray(String name) {
    	// Never returns null. Values keep the SortedMap's key order.
    	FormFile[] forms = null;
    	if(containsKey(name))
	        if(get(name) instanceof SortedMap) {
		        SortedMap map = (SortedMap) get(name);
                forms = (FormFile[])map.values().toArray(new FormFile[0]);
	        } else if(get(name) instanceof FormFile) {
	        	forms = new FormFile[1];
	        	forms[0]  = (FormFile) get(name);
	        } else {
	        	forms = new FormFile[0];
	        }

        else
        	forms = new FormFile[0];

        return forms;
    }

	/**
	 * Receives all of http parameter name and values,
	 * saves them on biz object by using Apache Commons BeanUtils.
	 *
	 * @param bean  biz object
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	public void populate(Object bean) throws IllegalAccessException, InvocationTargetException {
		// A null bean is ignored.
		if(bean == null)
			return;

		if(log.isDebugEnabled()) {
		    StringBuffer buffer = new StringBuffer();
	        buffer.append("BeanUtils.populate(");
		    buffer.append(bean);
		    buffer.append(", ");
		    buffer.append(toString());
		    buffer.append(")");
		    log.debug(buffer.toString());
		}
		// Keys are copied first, so the loop works on a snapshot of the key set.
		Object[] keys = keySet().toArray();
		for(int i = 0; i < keys.length; i++) {
		    // Null keys are skipped. All other keys must be Strings.
		    if(keys[i] == null)
		        continue;
		    String name = (String) keys[i];

	        Object value = get(keys[i]);
			// An empty string is not written to a primitive int, float, long or double property.
			if(isWriteablePropertyValue(bean, name, value))
			  BeanUtils.setProperty(bean, name, value);
		}
	}

	// empty strings are not written to numeric primitive properties
	private boolean isWriteablePropertyValue(Object bean, String name, Object value) throws IllegalAccessException, InvocationTargetException {
		boolean write = true;
		// If the property type cannot be read, write stays true and BeanUtils.setProperty decides.
		try {
			Class cls = PropertyUtils.getPropertyType(bean, name);

			if(isNumeric(cls))
				if(value instanceof String)
					if (((String)value).equals(""))
						write = false;
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		} catch (NoSuchMethodException e) {
		}
		return write;
	}

	/**
	 * Only primitive types count. Boxed types, short and byte do not.
	 */
	private boolean isNumeric(Class cls) {
		boolean flag = false;
		if(cls == Integer.TYPE) {
		  flag = true;
		} else if(cls == Float.TYPE) {
		  flag = true;
		} else if(cls == Long.TYPE) {
		  flag = true;
		} else if(cls == Double.TYPE) {
		  flag = true;
		}
		return flag;
	}

	/**
	 * returns a string representation of Bizprop
	 * @return a string representation of Bizprop
	 */
	public String toString(){
		Map map = new HashMap();
		// Keys must be Strings and values non-null here.
		Object[] keys = keySet().toArray(new String[0]);
		for(int i = 0; i < keys.length; ++i) {
			Object value = get(keys[i]);

			// Arrays become index-keyed maps so the log shows contents. The keys are Strings, so
			// an 11-element array lists 0, 1, 10, 2, and so on.
			if(value.getClass().isArray()) {
				TreeMap indexed = new TreeMap();
				for(int j = 0; j < Array.getLength(value); ++j)
					indexed.put(String.valueOf(j), Array.get(value, j));

				map.put(keys[i], indexed);
				continue;
			}
			map.put(keys[i], value);
		}

		StringBuffer buffer = new StringBuffer();
		buffer.append("Biz. Properties : ");
		buffer.append(map.toString());
		return buffer.toString();
  	}

	/**
	 * Returns int[] on http parameter name
	 *
	 * @param name http paramter name : String
	 * @return int[]
	 */
	public int[] getIntArray(String name) {
		int[] res = null;
		Object obj = get(name);
		// A stored int[] is returned as is. Otherwise each string is parsed, with "" giving 0.
		if(obj instanceof int[])
			res = (int[])obj;
		 else {
			String[] temp = getArray(name);
            res = new int[temp.length];
            for(int i = 0; i < temp.length; i++)
                res[i] = (int) parseDouble(temp[i]);
		}

		return res;
	}

	/**
	 * Returns float[] on http parameter name
	 *
	 * @param name http paramter name : String
	 * @return float[]
	 */
	public float[] getFloatArray(String name) {
		float[] res = null;
		Object obj = get(name);
		// Same rule as getIntArray, for float.
		if(obj instanceof float[])
			res = (float[])obj;
		 else {
			String[] temp = getArray(name);
            res = new float[temp.length];
            for(int i = 0; i < temp.length; i++)
                res[i] = (float) parseDouble(temp[i]);
		}

		return res;
	}

	/**
	 * Returns long[] on http parameter name
	 *
	 * @param name http paramter name : String
	 * @return long[]
	 */
	public long[] getLongArray(String name) {
		long[] res = null;
		Object obj = get(name);
		// Same rule as getIntArray, for long.
		if(obj instanceof long[])
			res = (long[])obj;
		 else {
			String[] temp = getArray(name);
            res = new long[temp.length];
            for(int i = 0; i < temp.length; i++)
                res[i] = (long) parseDouble(temp[i]);
		}

		return res;
	}

	/**
	 * Returns double[] on http parameter name
	 *
	 * @param name http paramter name : String
	 * @return double[]
	 */
	public double[] getDoubleArray(String name) {
		double[] res = null;
		Object obj = get(name);
		// Same rule as getIntArray, for double.
		if(obj instanceof double[])
			res = (double[])obj;
		 else {
			String[] temp = getArray(name);
            res = new double[temp.length];
            for(int i = 0; i < temp.length; i++)
                res[i] = parseDouble(temp[i]);
		}

		return res;
	}

	// null or empty parses as 0; thousands separators are removed
	protected double parseDouble(String str) {
		double num = 0;

		// Commas are stripped, so "1,234.5" gives 1234.5. Other non-numeric text throws
		// NumberFormatException.
		if(str == null || str.equals(""))
			str = "0.0";
		if(str.indexOf(",") > -1)
			num = Double.parseDouble(str.replaceAll(",", ""));
		else
			num = Double.parseDouble(str);

		return num;
	}

	public void putValue(String key,Object value){
		this.put(key,value);
	}

}
