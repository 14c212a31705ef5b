package com.nornerex.framework.core.support.id;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import org.hibernate.HibernateException;
import org.hibernate.MappingException;
import org.hibernate.dialect.Dialect;
import org.hibernate.engine.jdbc.spi.JdbcCoordinator;
import org.hibernate.engine.spi.SessionImplementor;
import org.hibernate.id.IntegralDataTypeHolder;
import org.hibernate.type.Type;

/**
 * 序列主键生成器
 * <p>
 * One instance serves every entity: {@link #reCreateSql(String)} points the next
 * {@link #generate(SessionImplementor, Object)} on the same thread at another sequence.
 */
public class SequenceGenerator extends org.hibernate.id.SequenceGenerator {

	private Dialect dialect;

	/**
	 * Select-next-value SQL of the configured sequence, used when no SQL was re-created.
	 */
	private String defaultSql;

	/**
	 * SQL re-created for the current thread, consumed by the next generate.
	 */
	private final ThreadLocal<String> currentSql = new ThreadLocal<String>();

	@Override
	public void configure(Type type, Properties params, Dialect dialect) throws MappingException {
		super.configure(type, params, dialect);
		this.dialect = dialect;
		this.defaultSql = dialect.getSequenceNextValString(getSequenceName());
	}

	/**
	 * Rebuilds the select-next-value SQL for the given sequence, for this thread only.
	 * 
	 * @param sequenceName sequence to read on the next generate
	 */
	public void reCreateSql(String sequenceName) {
		currentSql.set(dialect.getSequenceNextValString(sequenceName));
	}

	@Override
	public Serializable generate(SessionImplementor session, Object obj) {
		// The re-created SQL serves one call only; without it the configured sequence is read.
		String sql = currentSql.get();
		currentSql.remove();
		if (sql == null) {
			sql = defaultSql;
		}
		JdbcCoordinator coordinator = session.getTransactionCoordinator().getJdbcCoordinator();
		try {
			PreparedStatement st = coordinator.getStatementPreparer().prepareStatement(sql);
			try {
				ResultSet rs = coordinator.getResultSetReturn().extract(st);
				try {
					if (!rs.next()) {
						throw new HibernateException("Sequence returned no value: " + sql);
					}
					IntegralDataTypeHolder holder = buildHolder();
					holder.initialize(rs, 1L);
					return holder.makeValue();
				} finally {
					coordinator.release(rs, st);
				}
			} finally {
				coordinator.release(st);
			}
		} catch (SQLException e) {
			throw session.getFactory().getSQLExceptionHelper().convert(e, "could not get next sequence value", sql);
		}
	}
}
