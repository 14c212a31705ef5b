package com.nornerex.beans;

import java.io.Serializable;

/**
 * 分页信息: page size, current page (1-based; 0 also means the first page) and the total row
 * count, which the query side fills in.
 */
public class PagingInfo implements Serializable {

	private static final long serialVersionUID = -3384412556420442530L;

	private int pageSize;

	private int currentPage;

	private int totalRows;

	public PagingInfo(int pageSize, int currentPage) {
		this.pageSize = pageSize;
		this.currentPage = currentPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getTotalRows() {
		return totalRows;
	}

	public void setTotalRows(int totalRows) {
		this.totalRows = totalRows;
	}

	/**
	 * Index of the first row of the current page; pages before the first count as the first.
	 */
	public int getFirstResult() {
		return (Math.max(currentPage, 1) - 1) * pageSize;
	}
}
