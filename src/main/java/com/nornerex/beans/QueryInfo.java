/*
 * Describes a whole query request as a mutable bean: which query to run, its field conditions,
 * paging, ordering and whether the conditions are joined with OR.
 */
package com.nornerex.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用查询请求. queryType is "XxxModel", "XxxQuery" or "bean:beanName".
 */
public class QueryInfo implements Serializable {

	private static final long serialVersionUID = 2254683315722541871L;

	private String queryType;

	/**
	 * Starts as an empty list, so callers can add fields without a null check; setQueryFields
	 * replaces it, and setting null makes getQueryFields return null.
	 */
	private List<QueryField> queryFields = new ArrayList<QueryField>();

	private PagingInfo pagingInfo;

	/**
	 * Order text is held as given; nothing here parses it.
	 */
	private String orderBy;

	/**
	 * Defaults to false.
	 */
	private boolean conditionsOr;

	public String getQueryType() {
		return queryType;
	}

	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}

	/**
	 * The live list: callers add fields to it.
	 */
	public List<QueryField> getQueryFields() {
		return queryFields;
	}

	public void setQueryFields(List<QueryField> queryFields) {
		this.queryFields = queryFields;
	}

	public PagingInfo getPagingInfo() {
		return pagingInfo;
	}

	public void setPagingInfo(PagingInfo pagingInfo) {
		this.pagingInfo = pagingInfo;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public boolean isConditionsOr() {
		return conditionsOr;
	}

	public void setConditionsOr(boolean conditionsOr) {
		this.conditionsOr = conditionsOr;
	}
}
