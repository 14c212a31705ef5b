/*
 * Mapped superclass that adds creation and modification timestamps to any entity model extending
 * it; field access means Hibernate reads and writes the fields directly rather than through the
 * getters.
 */
package com.nornerex.framework.core.model;

import java.util.Date;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 操作日志模型基类: the audit columns that the DAO aspect stamps on every insert and update.
 */
@MappedSuperclass
@Access(AccessType.FIELD)
public abstract class OperationLog extends BaseModel {

	private static final long serialVersionUID = -4150393410245337418L;

	/**
	 * Stored with both date and time, as TIMESTAMP columns.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "CREATE_TIME")
	private Date createTime;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "MODIFY_TIME")
	private Date modifyTime;

	public Date getCreateTime() {
		// Returns the held Date itself, so changing that object changes the model's value.
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}
}
