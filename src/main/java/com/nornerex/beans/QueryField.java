/*
 * One condition of a query request, held as a mutable bean: the property it tests, the value
 * compared and the operator text.
 */
package com.nornerex.beans;

import java.io.Serializable;

/**
 * 查询字段: field name, value and comparison operator (blank means "=").
 */
public class QueryField implements Serializable {

	private static final long serialVersionUID = -1757021457430962317L;

	private String fieldName;

	/**
	 * Typed Object, so any value type can be carried; no conversion happens here.
	 */
	private Object fieldValue;

	private String operator;

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public Object getFieldValue() {
		return fieldValue;
	}

	public void setFieldValue(Object fieldValue) {
		this.fieldValue = fieldValue;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}
}
