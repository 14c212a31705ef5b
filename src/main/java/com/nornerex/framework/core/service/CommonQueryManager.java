/*
 * Runs a QueryInfo and returns QueryData; its single method lets a lambda implement it.
 */
package com.nornerex.framework.core.service;

import com.nornerex.beans.QueryData;
import com.nornerex.beans.QueryInfo;

@FunctionalInterface
public interface CommonQueryManager {

    public QueryData query(QueryInfo queryInfo);

}
