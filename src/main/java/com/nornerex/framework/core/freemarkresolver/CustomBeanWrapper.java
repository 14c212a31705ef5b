/*
 * FreeMarker BeansWrapper that returns one of two shared CustomBooleanModel instances for each
 * Boolean and hands every other object to the standard BeansWrapper wrapping. Because of this,
 * Boolean values in templates also act as scalars that render as text.
 */
package com.nornerex.framework.core.freemarkresolver;

import freemarker.ext.beans.BeansWrapper;
import freemarker.template.TemplateModel;
import freemarker.template.TemplateModelException;

public class CustomBeanWrapper extends BeansWrapper {

	private final CustomBooleanModel FALSE = new CustomBooleanModel(Boolean.FALSE, this);

	private final CustomBooleanModel TRUE = new CustomBooleanModel(Boolean.TRUE, this);

	@Override
	public TemplateModel wrap(Object object) throws TemplateModelException {
		if (object instanceof Boolean) {
			return ((Boolean) object).booleanValue() ? TRUE : FALSE;
		}

		return superWrap(object);
	}

	private TemplateModel superWrap(Object obj) throws TemplateModelException {
		return super.wrap(obj);
	}

}
