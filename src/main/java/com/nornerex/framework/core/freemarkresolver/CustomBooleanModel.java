/*
 * Boolean model that also implements TemplateScalarModel, so a wrapped Boolean renders in
 * templates as the text "true" or "false".
 */
package com.nornerex.framework.core.freemarkresolver;

import freemarker.ext.beans.BeansWrapper;
import freemarker.ext.beans.BooleanModel;
import freemarker.template.TemplateScalarModel;

public class CustomBooleanModel extends BooleanModel implements TemplateScalarModel {

	public CustomBooleanModel(Boolean bool, BeansWrapper wrapper) {
		super(bool, wrapper);
	}

	@Override
	public String getAsString() {
		// object is the wrapped Boolean held by the superclass.
		return object.toString();
	}

	@Override
	public boolean isEmpty() {
		// Always non-empty, whatever the wrapped value.
		return false;
	}

}
