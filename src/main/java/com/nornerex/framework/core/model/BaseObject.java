package com.nornerex.framework.core.model;

import java.io.Serializable;

/**
 * 基础对象: root of the framework's value objects.
 */
public abstract class BaseObject implements Serializable {

	private static final long serialVersionUID = -5069290520155372846L;

}
