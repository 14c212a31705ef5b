package com.nornerex.utils.data;

import java.util.Map;

import org.springframework.beans.BeanWrapperImpl;

/**
 * Map helpers.
 */
public class MapUtils {

	private MapUtils() {
	}

	/**
	 * A new instance of the type with its writable properties set from the entries of the same
	 * name; other entries are ignored.
	 */
	public static <T> T toBean(Map<?, ?> map, Class<T> type) {
		BeanWrapperImpl wrapper = new BeanWrapperImpl(type);
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			String name = String.valueOf(entry.getKey());
			if (wrapper.isWritableProperty(name)) {
				wrapper.setPropertyValue(name, entry.getValue());
			}
		}
		return type.cast(wrapper.getWrappedInstance());
	}
}
