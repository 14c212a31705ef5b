package com.nornerex.framework.core.query;

import com.nornerex.framework.core.model.BaseModel;

/**
 * 查询结果基类: the rows of a named SQL query.
 */
public abstract class BaseQueryItem extends BaseModel {

	private static final long serialVersionUID = 6741386590124359651L;

}
