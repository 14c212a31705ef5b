/*
 * Holds the filters for the named SQL DemoQuery: a name, a station code and a minimum amount, each
 * of which may be left null.
 */
package com.nornerex.test.query;

import com.nornerex.framework.core.query.BaseQueryCondition;

/**
 * Runs the named SQL DemoQuery (Demo.hbm.xml) into DemoQueryItem rows; a negative minAmount is
 * refused.
 */
public class DemoQueryCondition extends BaseQueryCondition {

	private static final long serialVersionUID = 1L;

	private String name;

	private String stationCode;

	private Integer minAmount;

	/**
	 * Accepts a null minimum or any value of zero and above, so 0 passes and -1 fails.
	 */
	@Override
	public boolean validate() {
		return minAmount == null || minAmount >= 0;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStationCode() {
		return stationCode;
	}

	public void setStationCode(String stationCode) {
		this.stationCode = stationCode;
	}

	public Integer getMinAmount() {
		return minAmount;
	}

	public void setMinAmount(Integer minAmount) {
		this.minAmount = minAmount;
	}
}
