/*
 * FreeMarker method model whose exec returns Boolean.FALSE on every call without reading its
 * arguments.
 */
package com.nornerex.framework.core.freemarkresolver;

import freemarker.template.TemplateMethodModel;
import freemarker.template.TemplateModelException;

import java.util.List;

public class AllNotEmptyMethod implements TemplateMethodModel {

	@SuppressWarnings("rawtypes")
	@Override
	public Object exec(List args) throws TemplateModelException {
		return Boolean.FALSE;
	}

}
