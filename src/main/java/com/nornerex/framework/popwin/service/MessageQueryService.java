package com.nornerex.framework.popwin.service;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 消息查询服务类
 *
 */
public interface MessageQueryService extends Serializable {
	/**
	 * 根据查询条件返回消息
	 */
	public List<Map<String,Object>> query(String sql, Object[] paras);
	
}
