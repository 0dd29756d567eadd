package com.selvomex.struts.action;

import java.lang.reflect.InvocationTargetException;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

/**
 * Read side of a parsed request. In PropForm, missing keys never give null from the scalar or
 * array getters; they give "", 0, false or an empty array.
 */
public interface RequestForm {

	public String getValue(String key);
	public String[] getArray(String key);

    /**
     * difitions
     * 1. The default value of double is "0.0", if iterating parameter is null or String("").
     * 2. To convert String type to normal number type, the number should not have ",".
     *    This definition is originated in function parseDouble(String).  ex:: 1,234,567 -> 1234567
     */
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

    /**
     * Populate the corresponding properties getting screen value automatically of the specified Bean. 
     */
	public void populate(Object bean) throws IllegalAccessException, InvocationTargetException;
    /**
     * populating Object of model will utilizes SimpleBizProp
     */
	public BizProp transferBiz();

	/**
	 * validate and the two-argument reset match ActionForm's signatures, so an ActionForm subclass
	 * meets them by inheritance.
	 */
	public ActionErrors validate(ActionMapping am, HttpServletRequest req);
	public void reset(ActionMapping am, HttpServletRequest req);

	/**
	 * Clears every stored parameter.
	 */
	void reset();
}
