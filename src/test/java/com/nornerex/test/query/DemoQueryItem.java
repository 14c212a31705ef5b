/*
 * Maps the ID, NAME, AMOUNT and STATION_CODE columns read from T_DEMO. Hibernate runs the
 * @Subselect as an inline query in place of a table name.
 */
package com.nornerex.test.query;

import com.nornerex.framework.core.query.BaseQueryItem;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

import org.hibernate.annotations.Subselect;

/**
 * A row of the named SQL DemoQuery; mapped over a subselect, so it needs no table.
 */
@Entity
@Subselect("select ID, NAME, AMOUNT, STATION_CODE from T_DEMO")
public class DemoQueryItem extends BaseQueryItem {

	private static final long serialVersionUID = 1L;

	/**
	 * The id Hibernate uses to tell the rows apart; it comes from T_DEMO's ID column, one per row.
	 */
	@Id
	@Column(name = "ID")
	private Long id;

	/**
	 * Each column name here must match a column that the subselect returns.
	 */
	@Column(name = "NAME")
	private String name;

	@Column(name = "AMOUNT")
	private Integer amount;

	@Column(name = "STATION_CODE")
	private String stationCode;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getAmount() {
		return amount;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	public String getStationCode() {
		return stationCode;
	}

	public void setStationCode(String stationCode) {
		this.stationCode = stationCode;
	}
}
