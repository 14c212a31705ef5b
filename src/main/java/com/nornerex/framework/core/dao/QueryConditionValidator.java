package com.nornerex.framework.core.dao;

import com.nornerex.framework.core.model.BaseModel;

/**
 * sql语句中where中的值的有效性
 */
@FunctionalInterface
public interface QueryConditionValidator {
	
	/**
	 * 是否将此新字段当成where中的条件参数
	 * 
	 * @param example model 示例
	 * @return true 是，false 非
	 */
	<T extends BaseModel> boolean validate(T example);

}
