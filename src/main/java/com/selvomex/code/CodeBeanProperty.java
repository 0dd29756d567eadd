/*
 * Holds one mapping rule for CodeResolverImpl.settle. It says which property of a target bean
 * holds a code, which code group (major key) to look that code up in, which property of the found
 * code bean carries the name, and which target property receives the name. CodeCatalysis builds
 * these through the four-argument constructor, and only after all four values pass its non-empty
 * check.
 */
package com.selvomex.code;

import com.selvomex.model.BaseBean;

public class CodeBeanProperty extends BaseBean{
	/** 절대적인 논리적키(Immutable) */
	private String majorKeyIndex;

	/** 대상BEAN 의 Code 에 해당하는 Property명 */
	private String codeAttributeOfTargetBean;

	/** 대상BEAN 의 코드명을 넣어줄 Property명 */
	private String targetAttributeOfTargetBean;

	/** 목표Bean 의 코드명에 해당하는 attribute 명 */
	private String valueAttributeOfCodeBean;

	/**
	 * Argument order matches CodeCatalyst.addAttribute: group key, the code source property, the
	 * property to write, then the name property of the code bean.
	 */
	public CodeBeanProperty(String majorKeyIndex, String codeAttribute, String targetAttribute, String valueAttribute){
		this.majorKeyIndex 					= majorKeyIndex;
		this.codeAttributeOfTargetBean 		= codeAttribute;
		this.targetAttributeOfTargetBean 	= targetAttribute;
		this.valueAttributeOfCodeBean 		= valueAttribute;
	}

	/**
	 * Bean-style constructor that leaves all four values null; the setters must fill them before
	 * CodeResolverImpl reads them.
	 */
	public CodeBeanProperty(){
		super();
	}

	public String getCodeAttributeOfTargetBean() {
		return codeAttributeOfTargetBean;
	}

	public void setCodeAttributeOfTargetBean(String codeAttributeOfTargetBean) {
		this.codeAttributeOfTargetBean = codeAttributeOfTargetBean;
	}

	public String getMajorKeyIndex() {
		return majorKeyIndex;
	}

	public void setMajorKeyIndex(String majorKeyIndex) {
		this.majorKeyIndex = majorKeyIndex;
	}

	public String getTargetAttributeOfTargetBean() {
		return targetAttributeOfTargetBean;
	}

	public void setTargetAttributeOfTargetBean(String targetAttributeOfTargetBean) {
		this.targetAttributeOfTargetBean = targetAttributeOfTargetBean;
	}

	public String getValueAttributeOfCodeBean() {
		return valueAttributeOfCodeBean;
	}

	public void setValueAttributeOfCodeBean(String valueAttributeOfCodeBean) {
		this.valueAttributeOfCodeBean = valueAttributeOfCodeBean;
	}

}
