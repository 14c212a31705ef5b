package com.nornerex.framework.core.query;

import com.nornerex.framework.core.model.BaseObject;

/**
 * 模板条件基类: each bean property is a variable of the SQL template.
 */
public abstract class BaseTemplateCondition extends BaseObject {

	private static final long serialVersionUID = 3917540626911850371L;

}
