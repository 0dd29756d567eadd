/*
 * Read side of a code pool: fetches one code or its name, or all codes or only in-use codes under
 * a major key.
 */
package com.selvomex.code;

import java.util.List;

/**
 * 코드풀의 Mapping 개념
 */
public interface CodeRealm {

	public Object getCode(String majorKey, String minorKey) throws CodeException;

	public List getCodeList(String majorKey);

	public String getCodeName(String majorKey, String minorKey) throws CodeException;

	public List getAllCodeList(String majorKey);
}
