/*
 * Single-method query contract taking a QueryInfo and returning QueryData, so a lambda can
 * implement it.
 */
package com.nornerex.framework.popwin.service;

import com.nornerex.beans.QueryData;
import com.nornerex.beans.QueryInfo;
import com.nornerex.framework.core.service.BaseManager;

@FunctionalInterface
public interface BeanQueryManager extends BaseManager {
    QueryData query(QueryInfo queryInfo);
}
