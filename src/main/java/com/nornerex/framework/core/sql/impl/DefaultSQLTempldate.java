/*
 * Implements SQLTemplate as a pass-through: the template text comes back unchanged and the
 * parameters are ignored.
 */
package com.nornerex.framework.core.sql.impl;

import com.nornerex.framework.core.sql.SQLTemplate;

import java.util.Map;

public class DefaultSQLTempldate implements SQLTemplate{

	@Override
	public String complie(String sqlTemplate, Map<String, Object> params) {
		return sqlTemplate;
	}

}
