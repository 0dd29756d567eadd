package com.selvomex.code;

import java.util.List;

/**
 * Collects the property mappings that a CodeResolver applies to beans. Each implementation decides
 * which value attribute the three-argument addAttribute uses.
 */
public interface CodeCatalyst {

	/**
	 * 1. CodeBeanProp 에 코드-명 tyep의 properties가 있는 경우는 기본 properties 값인 name을 사용하여 설정
	 * 2. CodeBeanProp 에 코드-명 타입의 properties 가 없는 경우는 CodeBeanProp 에  Code type를 구분할수 있는 field를 추가하든가
	 * 	a. Override 하여 별도 부가 정보를 맵핑해 주거나
	 * 	b. 아래 오버로드된 addAttribute(majorKeyIndex, codeAttribute, targetAttribute, valueAttribute) 로 넣는다.
	 * @param majorKeyIndex
	 * @param codeAttribute
	 * @param targetAttribute
	 */
	public void addAttribute(String majorKeyIndex, String codeAttribute, String targetAttribute);

	/**
	 * @param majorKeyIndex 			: 	논리적 키(majorKeyIndex) - 	CodeBeanProperty 정의할 CodeLoader인 CodePool에 등록되어 있는 논리적 키워드
	 * @param codeAttribute 			: 	Code값에 해당하는 Property명 - CodeBeanProperty의 attribute명이 아님
	 * @param targetAttribute 			: 	대상Bean에 코드명을 넣어줄 Property명 - CodeBeanProperty의 attribute명이 아님
	 * @param valueAttributeOfCodeBean 	: 	해당 코드Bean의 명칭에 해당하는 attribute 명 
	 */
	public void addAttribute(String majorKeyIndex, String codeAttribute, String targetAttribute, String valueAttributeOfCodeBean);

	/**
	 * @return CodeBeanProperty List
	 */
	public List getCodeCatalyst();
}
