package com.nornerex.utils.data;

import org.springframework.beans.BeanWrapper;

/**
 * Bean helpers.
 */
public class BeanUtils {

	private BeanUtils() {
	}

	/**
	 * Sets a property through the wrapper. With ignoreUnwritable, a property the bean lacks or
	 * cannot write is skipped instead of failing.
	 */
	public static void setWrapperProperty(BeanWrapper wrapper, String propertyName, Object value, boolean ignoreUnwritable) {
		if (ignoreUnwritable && !wrapper.isWritableProperty(propertyName)) {
			return;
		}
		wrapper.setPropertyValue(propertyName, value);
	}
}
