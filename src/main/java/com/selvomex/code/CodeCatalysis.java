/*
 * Skeleton for building the list of mapping rules that a CodeResolver applies. Subclasses supply
 * the default name attribute used by the three-argument addAttribute. Each call that passes
 * validation appends one CodeBeanProperty in call order. Duplicates are kept.
 */
package com.selvomex.code;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Beans/Model 사이의 Entity Convetor의 골격
 */
public abstract class CodeCatalysis implements CodeCatalyst{

	/**
	 * Holds only CodeBeanProperty entries; CodeResolverImpl copies it into a CodeBeanProperty
	 * array, which fails on any other element type.
	 */
	protected List list = new ArrayList();

	public void addAttribute(String majorKeyIndex, String codeAttribute, String targetAttribute) {
		addAttribute(majorKeyIndex, codeAttribute, targetAttribute, getValueAttributeOfCodeBean());
	}

	abstract public String getValueAttributeOfCodeBean();

	public void addAttribute(String majorKeyIndex, String codeAttribute, String targetAttribute, String valueAttribute) {
		if(validate(majorKeyIndex, codeAttribute, targetAttribute, valueAttribute) ){
			CodeBeanProperty p = new CodeBeanProperty(majorKeyIndex, codeAttribute, targetAttribute, valueAttribute);
			this.list.add(p);
		}
	}

	/**
	 * A null or empty argument drops the rule silently; addAttribute neither throws nor reports
	 * it.
	 */
	private boolean validate(String majorKeyIndex, String codeAttribute, String targetAttribute, String valueAttribute) {
		if(majorKeyIndex == null || majorKeyIndex.equals("")) return false;
		if(codeAttribute == null || codeAttribute.equals("")) return false;
		if(targetAttribute == null || targetAttribute.equals("")) return false;
		if(valueAttribute == null || valueAttribute.equals("")) return false;
		return true;
	}

	public List getCodeCatalyst() {
		// Returns the live list itself, so later addAttribute calls change what callers already
		// hold.
		return this.list;
	}

}
