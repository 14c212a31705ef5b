/*
 * An entity on T_SNOWFLAKE_DEMO whose Long id SnowflakeGenerator fills on insert, with a NAME
 * column, built on BaseModel.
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
 * A named row whose id comes from SnowflakeGenerator.
 */
@Entity
@Table(name = "T_SNOWFLAKE_DEMO")
public class SnowflakeDemoModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(generator = "snowflake")
	@GenericGenerator(name = "snowflake", strategy = "com.nornerex.framework.core.support.id.SnowflakeGenerator")
	@Column(name = "ID")
	private Long id;

	@Column(name = "NAME")
	private String name;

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
}
