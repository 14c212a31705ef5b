/*
 * FreeMarker method that needs exactly one argument, throwing TemplateModelException for a null
 * list or any other count, and returns TRUE when that argument is null or a zero-length String.
 */
package com.nornerex.framework.core.freemarkresolver;

import freemarker.template.TemplateMethodModel;
import freemarker.template.TemplateModelException;

import java.util.List;

public class IsEmptyMethod implements TemplateMethodModel {

	@SuppressWarnings("rawtypes")
	@Override
	public Object exec(List args) throws TemplateModelException {
		if (args == null || args.size() != 1) {
			throw new TemplateModelException("the isEmpty method  requires an argument and only.");
		}
		return isEmpty(args.get(0));
	}

	/**
	 * Only null and "" count as empty; a blank " " string or any non-String object returns false.
	 */
	protected Boolean isEmpty(Object obj) {
		if (obj == null) {
			return true;
		} else if (obj instanceof String) {
			return ((String) obj).length() < 1;
		} else {
			return false;
		}
	}

}
