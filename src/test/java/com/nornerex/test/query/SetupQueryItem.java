package com.nornerex.test.query;

import com.nornerex.framework.core.query.BaseQueryItem;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A query item the session factory finds by its name: one column of T_DEMO.
 */
@Entity
public class SetupQueryItem extends BaseQueryItem {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "ID")
	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
