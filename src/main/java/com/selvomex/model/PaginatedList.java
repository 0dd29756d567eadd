/*
 * Holds a list together with its paging values: rows per page, page range, page index, and start
 * and end index. Each setter stores its value as given, without range checks or cross-checks
 * between fields, so whoever fills it must keep them consistent.
 */
package com.selvomex.model;

import java.util.List;

/**
 * paging 기능 부여된 데이터리스트 
 *
 */
public class PaginatedList {	    	

    private List list;
    
    private int rowsPerPage;
    private int pageRange;
    private int pageIdx;
    private int startIdx;
    private int endIdx;

	public int getEndIdx() {
		return endIdx;
	}

	public void setEndIdx(int endIdx) {
		this.endIdx = endIdx;
	}

	public List getList() {
		return list;
	}

	public void setList(List list) {
		this.list = list;
	}

	public int getPageIdx() {
		return pageIdx;
	}

	public void setPageIdx(int pageIdx) {
		this.pageIdx = pageIdx;
	}

	public int getPageRange() {
		return pageRange;
	}

	public void setPageRange(int pageRange) {
		this.pageRange = pageRange;
	}

	public int getRowsPerPage() {
		return rowsPerPage;
	}

	public void setRowsPerPage(int rowsPerPage) {
		this.rowsPerPage = rowsPerPage;
	}

	public int getStartIdx() {
		return startIdx;
	}

	public void setStartIdx(int startIdx) {
		this.startIdx = startIdx;
	}
}
