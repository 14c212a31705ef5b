/*
 * An entity on T_COMMON_UUID_DEMO with a String id filled by CommonIdGenerator and a NAME column,
 * built on BaseModel.
 */
package com.nornerex.test.model;

import com.nornerex.framework.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * A named row whose id comes from CommonIdGenerator, for its uuid strategy.
 */
@Entity
@Table(name = "T_COMMON_UUID_DEMO")
public class CommonUuidDemoModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(generator = "commonId")
	@GenericGenerator(name = "commonId", strategy = "com.nornerex.framework.core.support.id.CommonIdGenerator")
	@Column(name = "ID")
	private String id;

	@Column(name = "NAME")
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
