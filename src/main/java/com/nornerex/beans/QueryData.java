/*
 * A plain carrier pairing the rows of one query with its paging information; both start null until
 * set. The row list is typed List<?>, so any row class fits.
 */
package com.nornerex.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 通用查询结果: the rows and the paging information of the request.
 */
public class QueryData implements Serializable {

	private static final long serialVersionUID = 6034185226497516474L;

	private List<?> dataList;

	private PagingInfo pagingInfo;

	public List<?> getDataList() {
		return dataList;
	}

	public void setDataList(List<?> dataList) {
		this.dataList = dataList;
	}

	public PagingInfo getPagingInfo() {
		return pagingInfo;
	}

	public void setPagingInfo(PagingInfo pagingInfo) {
		this.pagingInfo = pagingInfo;
	}
}
