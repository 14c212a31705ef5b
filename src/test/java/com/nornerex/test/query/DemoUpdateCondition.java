/*
 * Carries a station code and an amount to the named SQL DemoUpdate. Both are fixed at construction
 * and exposed by getters only.
 */
package com.nornerex.test.query;

import com.nornerex.framework.core.update.BaseUpdateCondition;

/**
 * Runs the named SQL DemoUpdate (Demo.hbm.xml).
 */
public class DemoUpdateCondition extends BaseUpdateCondition {

	private static final long serialVersionUID = 1L;

	private String stationCode;

	private Integer amount;

	/**
	 * Either value may be null; nothing checks them here.
	 */
	public DemoUpdateCondition(String stationCode, Integer amount) {
		this.stationCode = stationCode;
		this.amount = amount;
	}

	public String getStationCode() {
		return stationCode;
	}

	public Integer getAmount() {
		return amount;
	}
}
