/*
 * Hibernate generator that returns the next id from one static SnowflakeSequence, so every
 * instance and every entity type draws from the same sequence.
 */
package com.nornerex.framework.core.support.id;

import com.nornerex.framework.core.snowflake.SnowflakeSequence;

import java.io.Serializable;

import org.hibernate.engine.spi.SessionImplementor;
import org.hibernate.id.IdentifierGenerator;

/**
 * 自定义主键生成策略
 */
public class SnowflakeGenerator implements IdentifierGenerator {
    private static SnowflakeSequence sequence = new SnowflakeSequence();

    @Override
    public Serializable generate(SessionImplementor session, Object object) {
        return sequence.nextId();
    }
}
