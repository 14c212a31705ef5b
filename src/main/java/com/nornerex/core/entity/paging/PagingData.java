/*
 * A serializable page of results as handed back to clients, here as JSON by the example
 * controller: the row list, the page number, the page size and the total count.
 */
package com.nornerex.core.entity.paging;

import java.io.Serializable;
import java.util.List;

/**
 * 分页数据: rows, current page, page size and total row count.
 */
public class PagingData implements Serializable {

	private static final long serialVersionUID = 8195372218547364950L;

	private List<?> rows;

	private int currentPage;

	private int limit;

	/**
	 * Row count of the whole query, not the size of rows; the two differ whenever there is more
	 * than one page.
	 */
	private int total;

	public List<?> getRows() {
		return rows;
	}

	public void setRows(List<?> rows) {
		this.rows = rows;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
