package com.nornerex.framework.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 模型基类. Besides the mapped columns of its subclasses, a model carries its row state for save
 * and the names of the fields the caller set, which make a partial update. Neither is mapped.
 */
public abstract class BaseModel extends BaseObject {

	private static final long serialVersionUID = 1402318626516373316L;

	private String rowState;

	private List<String> validFields = new ArrayList<String>();

	public String getRowState() {
		return rowState;
	}

	public void setRowState(String rowState) {
		this.rowState = rowState;
	}

	/**
	 * The model's own list, not a copy: callers add to it.
	 */
	public List<String> validFields() {
		return validFields;
	}
}
