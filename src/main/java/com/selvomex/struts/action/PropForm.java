package com.selvomex.struts.action;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaClass;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

/**
 * Holds every request parameter in one map instead of typed fields. Values are a String, a
 * String[] of other than one element, a SortedMap of Integer index to FormFile, or any other
 * object given to set.
 */
public class PropForm 
	extends ActionForm 
	implements DynaBean, RequestForm
{
    private static Log log = LogFactory.getLog(PropForm.class);
    private Map params = new HashMap();

	public PropForm(){
	}

    /**
     * boolean
     */
    public boolean contains(String key1, String key2){
        // Only map values can be tested for a sub-key; a missing key throws rather than returning
        // false.
        Object value = params.get(key1);
        if (value == null)
        {
            throw new NullPointerException("No mapped value for '" +
                    key1 + "(" + key2 + ")'");
        }
        else if (value instanceof Map)
        {
            return (((Map) value).containsKey(key2));
        }
        else
        {
            throw new IllegalArgumentException("Non-mapped property for '" +
                    key1 + "(" + key2 + ")'");
        }
    }

    public boolean contains(String key){
        return params.containsKey(key);
    }

    /**
     * get
     */
	public Object get(String key)
	{
		return params.get(key);
	}

	/**
	 * For map values the index is the Integer map key, not a position. String[] values are indexed
	 * directly. Any other value is returned whole, ignoring index.
	 */
	public Object get(String key, int index){
        if (params.get(key) instanceof Map)
            return ((Map) params.get(key)).get(new Integer(index));
        if (params.get(key) instanceof String[])
            return ((String[]) params.get(key))[index];
        return params.get(key);
	}

	/**
	 * key2 is ignored; the whole value under key is returned.
	 */
	public Object get(String key, String key2){
        return params.get(key);
	}

    /**
     * getDynaClass
     */
    public DynaClass getDynaClass(){

        return (new PropFormClass());
    }

    /**
     * PropForm doesn't support following methods
     */
    public void remove(String key1, String key2)
    {
    }

    /**
     * set
     */
	public void set(String key, Object value){
        if (log.isDebugEnabled()) log.debug(key + " - " +
                value.getClass() + " - " +
                value);
        // A one-element String[] is stored as its String, so a single-valued parameter reads the
        // same as a plain one. An empty array is kept as an array.
        if (value instanceof String) {
            params.put(key, value);
        } else if (value instanceof String[]) {
            if (((String[])value).length == 1)
                params.put(key, ((String[])value)[0]);
            else
                params.put(key, value);
        } else {
            params.put(key, value);
        }
	}

    public void set(String key, int index, Object value){
        if (log.isDebugEnabled()) log.debug(key + "[" + index + "]" + " - " + 
                                            value.getClass() + " - " + 
                                            value);
        // Only files are stored by index. The index is the key of a TreeMap, so files come back in
        // index order. A file with a null or empty name is dropped.
        if (value instanceof FormFile) {
            if (((FormFile)value).getFileName() != null &&
                !((FormFile)value).getFileName().equals("")) {
                SortedMap fileMap = null;
                if (params.containsKey(key)) {
                    // An existing value under this key must be the SortedMap from an earlier
                    // indexed file; a plain value here causes a ClassCastException.
                    fileMap = (SortedMap) params.get(key);
                } else {
                    fileMap = new TreeMap();
                }
                fileMap.put(new Integer(index), value);
                params.put(key, fileMap);
            } else {
                log.debug("file whose name is null or equals(\"\") isn't parsed\n" +
                        "please check your View Layer's file element");
            }
        }
        else {
            log.warn("This Object of value is not instance of org.apache." +
                    "struts.upload.FormFile" + "\n" + 
                    "Don't use indexed parameter name(" + key + "[" + index + "]" +
                    ") exclude file element in HTML Form node");
        }
	}

    /**
     * key2 is ignored.
     */
    public void set(String key, String key2, Object value){
        this.set(key, value);
    }

	/**
     *  Define additional methods for PropForm
     */

    // The method getValue need to be optimized
    public String getValue(String key){
		// Missing keys, and values that are neither String nor String[], read as "". For arrays
		// only the first element is returned.
		String buf = "";
        if (contains(key)) {
			if (get(key) instanceof String) {
				buf = (String) get(key);
			} else if (get(key) instanceof String[]) {
				buf = ((String[])get(key))[0];
			}
		}
		return buf;
    }
    public boolean getBoolean(String key) {
        boolean bv = false;
        if (contains(key)) {
            // Only "true" in any letter case gives true; missing keys and any other text give
            // false.
            bv = new Boolean(getValue(key)).booleanValue();
        }
        return bv;
    }
/**
 * <PRE>
 * two difinitions
 * 1. The default value of double is "0.0", if iterating parameter is null or String("").
 * 2. To convert String type to normal number type, the number should not have ",".
 *    This definition is originated in function parseDouble(String).
 *    1,234,567 -> 1234567
 * </PRE>
 * 
 * @param key
 * @return the value of key as a number
 */
    public int getInt(String key) {
        // The narrowing cast truncates toward zero: "1,234.9" gives 1234. Values beyond the int
        // range clamp to Integer.MAX_VALUE or MIN_VALUE.
        return (int) getDouble(key);
    }
    public float getFloat(String key) {
        return (float) getDouble(key);
    }
    public long getLong(String key) {
        return (long) getDouble(key);
    }
    public double getDouble(String key) {
        return parseDouble(getValue(key));
    }
    /**
     * Never returns null; values that are not strings, such as file maps, give an empty array.
     */
    public String[] getArray(String key) {
		String buf[] = null;
        if (contains(key)) {
			if (get(key) instanceof String) {
				buf = new String[1]; buf[0] = (String)get(key);
			} else if (get(key) instanceof String[]) {
				buf = (String[]) get(key);
			} else {
				buf = new String[0];
			}
		}
		else {
			buf = new String[0];
		}
		return buf;
    }
    public void setValue(String key, Object value) {
		set(key, value);
    }

/**
 * <PRE>
 * Sorted is followed Map's TreeMap(SortedMap) method.
 * TreeMap's method is throw mapped values sorted by key
 * </PRE>
 * @param key
 * @return FormFile[0] which is referenced by key(FormFormFile[0].getFileName)
 */
    public FormFile getFormFile(String key) {
        // With indexed files, returns the one with the lowest index. A missing key gives null.
        FormFile buf = null;
        if (contains(key)) {
            if (get(key) instanceof SortedMap) {
            buf = ((FormFile[]) (((SortedMap)
                                  get(key)).values().toArray(new FormFile[0])))[0];
            } else if (get(key) instanceof FormFile) {
                buf = (FormFile) get(key);
            }
        }
        return buf;
    }
/**
 * <PRE>
 * Sorted is followed Map's TreeMap(SortedMap) method.
 * TreeMap's method is throw mapped values sorted by key
 * </PRE>
 * @param key
 * @return FormFile[] which is referenced by key
 */
    public FormFile[] getFormFileArray(String key) {
        // Never returns null; indexed files come ordered by their form index.
        FormFile buf[] = null;
        if (contains(key)) {
            if (get(key) instanceof SortedMap) {
            buf = (FormFile[]) (((SortedMap)
                                 get(key)).values().toArray(new FormFile[0]));
            } else if (get(key) instanceof FormFile) {
                buf = new FormFile[1];
                buf[0] = (FormFile) get(key);
            }  else {
                buf = new FormFile[0];
            }
        } else {
            buf = new FormFile[0];
        }
        return buf;
    }

/**
 * Copies the request parameters into the matching properties of a bean.
 * 
 * @param bean the bean to populate
 */
    public void populate(Object bean) throws IllegalAccessException, InvocationTargetException
    {
        // Avoid NPE when delegating to BeanUtils.populate()
        if ((bean == null) || (params == null)) {
            return;
        }
        // Populate the corresponding properties of the specified bean
        if (log.isDebugEnabled()) {
            log.debug("BeanUtils.populate(" + bean +
                    ", " + params + ")");
        }
        // Every key is offered to the bean, and BeanUtils converts String values to the property's
        // type.
        Iterator names = params.keySet().iterator();
        while (names.hasNext())
        {
            String name = (String) names.next();
            // Don't copy the null value, if any
            if (name == null)
                continue;
            Object value = params.get(name);
            // Skip empty Strings for numeric primitive properties to avoid NumberFormatException
            if (isWriteablePropertyValue(bean, name, value)) {
                BeanUtils.setProperty(bean, name, value);
            }
        }
    }

    /**
     * Test to prevent NumberFormatException for primitive(int, double, long, float) and String type.
     */
    private boolean isWriteablePropertyValue(Object bean, String name, Object value) throws IllegalAccessException, InvocationTargetException {
        boolean isWriteablePropertyValue = true;
        try {
            // If the type cannot be read, the value is still written and BeanUtils decides.
            Class type = PropertyUtils.getPropertyType(bean, name);
            // Only an exactly empty string is skipped; " " is still passed on.
            if (isNumeric(type) &&
                value instanceof String)
                if (((String)value).equals(""))
                    isWriteablePropertyValue = false;
        } catch (IllegalAccessException ex) {
            isWriteablePropertyValue = true;
        } catch (InvocationTargetException ex) {
            isWriteablePropertyValue = true;
        } catch (NoSuchMethodException ex) {
            isWriteablePropertyValue = true;
        }
        return isWriteablePropertyValue;
    }
    /**
     * Tests whether the type is the primitive int, float, long or double.
     * @param type
     * @return true for a numeric primitive type
     */ 
    private boolean isNumeric(Class type) {
        // Wrapper types such as Integer do not count here, so empty strings are still passed to
        // them.
        boolean isNumeric = false;
        if (type == Integer.TYPE) {
            isNumeric = true;
        } else if (type == Float.TYPE) {
            isNumeric = true;
        } else if (type == Long.TYPE) {
            isNumeric = true;
        } else if (type == Double.TYPE) {
            isNumeric = true;
        }
        return isNumeric;
    }
    
/**
 * populating Object of model will utilizes SimpleBizProp
 * 
 * @return BizProp
 */
    public BizProp transferBiz() {
        // Passes this form's own params map, not a copy.
        return new SimpleBizProp(params);
    }


    /**
     * Returns the string representation.
     */
    public String toString() {
        // Arrays are shown as maps of index to element, since an array prints only its identity.
        // Keys print in HashMap order, and indexes sort as strings, so "10" comes before "2".
        Map sortMap = new HashMap();
        String keys[] = (String[]) params.keySet().toArray(new String[0]);
        for (int i = 0; i < keys.length; ++i)
        {
            Object tempValue = params.get(keys[i]);
            if (tempValue.getClass().isArray()) {
                SortedMap map = new TreeMap();
                for (int idx_i = 0; idx_i < Array.getLength(tempValue); ++idx_i)
                    map.put(String.valueOf(idx_i), Array.get(tempValue, idx_i));
                sortMap.put(keys[i], map);
            }
            else
            {
                sortMap.put(keys[i], tempValue);
            }
        }
        StringBuffer buf = new StringBuffer("Request Parameter : ");
        buf.append(sortMap.toString());
        return buf.toString();
    }

    /**
     * Converts the String values of key to numbers without NumberFormatException
     * for null or "" values.
     * int, float, long, double
     * @param key
     * @return converted String type to int.
     */
    public int[] getIntArray(String key) {
        // Each element goes through parseDouble, so blanks become 0 and commas are stripped.
        String tmp[] = getArray(key);
        int rtn[] = new int[tmp.length];
        for (int i = 0; i < tmp.length; ++i) {
            rtn[i] = (int) parseDouble(tmp[i]);
        }
        return rtn;
    }

    public float[] getFloatArray(String key) {
        String tmp[] = getArray(key);
        float rtn[] = new float[tmp.length];
        for (int i = 0; i < tmp.length; ++i) {
            rtn[i] = (float) parseDouble(tmp[i]);
        }
        return rtn;
    }

    public long[] getLongArray(String key) {
        String tmp[] = getArray(key);
        long rtn[] = new long[tmp.length];
        for (int i = 0; i < tmp.length; ++i) {
            rtn[i] = (long) parseDouble(tmp[i]);
        }
        return rtn;
    }

    public double[] getDoubleArray(String key) {
        String tmp[] = getArray(key);
        double rtn[] = new double[tmp.length];
        for (int i = 0; i < tmp.length; ++i) {
            rtn[i] = parseDouble(tmp[i]);
        }
        return rtn;
    }

    /**
     * This method corresponds to iterator that is format of a certain numerical data type.
     */
    protected double parseDouble(String d) {
        // Null or "" reads as 0.0 and every comma is removed: "1,234,567" gives 1234567.0. Other
        // text such as "abc" still throws NumberFormatException.
        double rtnValue = 0;
        if (d == null || d.equals("")) d = "0.0";
        if (d.indexOf(",") > -1) {
            rtnValue = Double.parseDouble(d.replaceAll(",", ""));
        } else {
            rtnValue = Double.parseDouble(d);
        }
        return rtnValue;
    }

    /**
     * Returns the live map, so changes made through it change the form.
     */
    public Map getParameterValuesMap() {
        return this.params;
    }

    public void reset() {
        // Empties the map in place, so a map already taken from getParameterValuesMap or passed on
        // by transferBiz empties too.
        this.params.clear();
    }
}
