/*
 * FreeMarker method that reuses the isEmpty test of IsEmptyMethod and returns FALSE at the first
 * non-empty argument, and TRUE otherwise, including for an empty argument list.
 */
package com.nornerex.framework.core.freemarkresolver;

import freemarker.template.TemplateModelException;

import java.util.List;

public class AreAllEmptyMethod extends IsEmptyMethod {

	@SuppressWarnings("rawtypes")
	@Override
	public Object exec(List args) throws TemplateModelException {
		for (Object arg : args) {
			if (!isEmpty(arg)) {
				return Boolean.FALSE;
			}
		}
		return Boolean.TRUE;
	}

}
