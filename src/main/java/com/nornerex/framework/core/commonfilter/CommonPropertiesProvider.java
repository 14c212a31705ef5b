package com.nornerex.framework.core.commonfilter;

import java.util.Map;

/**
 * 过滤条件的提供类
 *
 */
@FunctionalInterface
public interface CommonPropertiesProvider {

	/**
	 * 返回的过滤属性和属性值
	 */
	Map<String, Object> getCommonPropertiesValues();

}
