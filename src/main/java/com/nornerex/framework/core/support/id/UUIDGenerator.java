/*
 * Hibernate generator returning a fresh UUIDUtils.create32UUID value on each call, whatever the
 * session and entity; CommonIdGenerator uses it for the uuid strategy.
 */
package com.nornerex.framework.core.support.id;

import com.nornerex.utils.data.UUIDUtils;

import java.io.Serializable;

import org.hibernate.engine.spi.SessionImplementor;
import org.hibernate.id.IdentifierGenerator;

/**
 * 自定义主键生成策略UUID
 */
public class UUIDGenerator implements IdentifierGenerator {

	public Serializable generate(SessionImplementor session, Object object) {
		return UUIDUtils.create32UUID();
	}
}
