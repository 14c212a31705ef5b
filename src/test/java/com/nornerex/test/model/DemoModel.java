/*
 * Maps the T_DEMO rows that the other tests insert, query, sum and update: name, amount, station
 * and organisation codes, status and a version. Extending OperationLog brings in its audit fields.
 * The four-argument constructor sets only what the tests need. CommonIdGenerator gives the id on
 * insert, and Hibernate manages REC_VER as the version.
 */
package com.nornerex.test.model;

import com.nornerex.framework.core.model.OperationLog;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.annotations.GenericGenerator;

/**
 * The test applications' model: an audited row with a station and an organisation.
 */
@Entity
@Table(name = "T_DEMO")
public class DemoModel extends OperationLog {

	private static final long serialVersionUID = 1L;

	/**
	 * Null after construction until the generator fills it on insert; WebApplicationStartTest
	 * reads the row back by this value.
	 */
	@Id
	@GeneratedValue(generator = "commonId")
	@GenericGenerator(name = "commonId", strategy = "com.nornerex.framework.core.support.id.CommonIdGenerator")
	@Column(name = "ID")
	private Long id;

	@Column(name = "NAME")
	private String name;

	/**
	 * The P_DEMO_TOTAL procedure sums this column for one station.
	 */
	@Column(name = "AMOUNT")
	private Integer amount;

	/**
	 * Matched against P_STATION in the procedure.
	 */
	@Column(name = "STATION_CODE")
	private String stationCode;

	@Column(name = "ORG_ID")
	private String orgId;

	@Column(name = "PM_CODE")
	private String pmCode;

	@Column(name = "REC_STATUS")
	private String recStatus;

	/**
	 * Hibernate sets this value on insert, checks it on each update and raises it, so an update
	 * that carries a stale value fails.
	 */
	@Version
	@Column(name = "REC_VER")
	private Integer recVer;

	/**
	 * Hibernate needs this to build the entity before it fills the fields.
	 */
	public DemoModel() {
	}

	/**
	 * Leaves id, pmCode, recStatus and recVer null.
	 */
	public DemoModel(String name, Integer amount, String stationCode, String orgId) {
		this.name = name;
		this.amount = amount;
		this.stationCode = stationCode;
		this.orgId = orgId;
	}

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

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getPmCode() {
		return pmCode;
	}

	public void setPmCode(String pmCode) {
		this.pmCode = pmCode;
	}

	public String getRecStatus() {
		return recStatus;
	}

	public void setRecStatus(String recStatus) {
		this.recStatus = recStatus;
	}

	public Integer getRecVer() {
		return recVer;
	}

	public void setRecVer(Integer recVer) {
		this.recVer = recVer;
	}
}
