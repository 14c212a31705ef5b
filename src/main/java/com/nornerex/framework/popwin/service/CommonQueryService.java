package com.nornerex.framework.popwin.service;

import com.nornerex.core.entity.paging.PagingData;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 通用的数据查询服务类
 *
 */
public interface CommonQueryService extends Serializable {

	/**
	 * Implementations must be serializable, because this interface extends Serializable.
	 */
	PagingData query(Map<String,String> params);
	
	/**
	 * Overload taking, beside the parameter map, default query fields: maps of QueryField's
	 * properties.
	 */
	PagingData query(Map<String,String> params, List defaults);
}
