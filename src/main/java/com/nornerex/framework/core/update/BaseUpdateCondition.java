/*
 * Abstract base for update conditions that adds only a fixed serialVersionUID to BaseObject.
 */
package com.nornerex.framework.core.update;

import com.nornerex.framework.core.model.BaseObject;

/**
 * 基本更新条件
 */
public abstract class BaseUpdateCondition extends BaseObject {
	
	private static final long serialVersionUID = 2731417996330222292L;

}
