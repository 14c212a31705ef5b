package com.nornerex.framework.core.query;

import com.nornerex.framework.core.model.BaseObject;

/**
 * 查询条件基类. XxxQueryCondition runs the named SQL XxxQuery into XxxQueryItem rows; its bean
 * properties are the SQL's parameters.
 */
public abstract class BaseQueryCondition extends BaseObject {

	private static final long serialVersionUID = -2437001538622575215L;

	/**
	 * Checked before the query runs; false rejects it.
	 */
	public boolean validate() {
		return true;
	}
}
