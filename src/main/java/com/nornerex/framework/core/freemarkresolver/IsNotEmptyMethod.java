/*
 * Negates the result of IsEmptyMethod.exec, so the same one-argument check applies and its
 * TemplateModelException propagates unchanged.
 */
package com.nornerex.framework.core.freemarkresolver;

import freemarker.template.TemplateModelException;

import java.util.List;

public class IsNotEmptyMethod extends IsEmptyMethod {

	@SuppressWarnings("rawtypes")
	@Override
	public Object exec(List args) throws TemplateModelException {
		return !((Boolean) super.exec(args));
	}

}
