/*
 * Hibernate identifier generator that reads its strategy from the shared
 * CommonIdGeneratorConfiguration on every generate call. The native strategy leaves the id to the
 * database insert, uuid delegates to UUIDGenerator, and sequence draws from a per-table sequence.
 * configure must run first in the sequence case, because it alone creates the SequenceGenerator
 * that generate, generatorKey and the DDL methods then use.
 */
package com.nornerex.framework.core.support.id;

import com.nornerex.exception.SystemException;
import com.nornerex.framework.core.model.BaseModel;
import com.nornerex.framework.core.support.PersistentEntityHolder;
import com.nornerex.utils.data.EmptyUtils;
import com.nornerex.utils.db.DBUtils;

import java.io.Serializable;
import java.util.Properties;

import javax.persistence.Table;

import org.hibernate.HibernateException;
import org.hibernate.dialect.Dialect;
import org.hibernate.engine.spi.SessionImplementor;
import org.hibernate.id.Configurable;
import org.hibernate.id.IdentifierGeneratorHelper;
import org.hibernate.id.IdentityGenerator;
import org.hibernate.id.PersistentIdentifierGenerator;
import org.hibernate.type.Type;

/**
 * 主键生成实现 通过配置生成不同策略的主键值 默认是数据库自增长
 */
public class CommonIdGenerator extends IdentityGenerator implements Configurable, PersistentIdentifierGenerator {

	/**
	 * One delegate serves every table; generate points it at the current table's sequence before
	 * each use.
	 */
	private SequenceGenerator sequenceGenerator = null;

	private boolean useSequence = false;

	@Override
	public Serializable generate(SessionImplementor session, Object object) {
		CommonIdGeneratorConfiguration cfg = CommonIdGeneratorConfiguration.getInstance();
		String strategy = cfg.getStrategy();
		if (CommonIdGeneratorConfiguration.NATIVE.equals(strategy)) {

			// Returning the post-insert indicator tells Hibernate to read the key that the
			// database assigns during the insert.
			return IdentifierGeneratorHelper.POST_INSERT_INDICATOR;
		} else if (CommonIdGeneratorConfiguration.UUID.equals(strategy)) {

			return new UUIDGenerator().generate(session, object);
		} else if (CommonIdGeneratorConfiguration.SEQUENCE.equals(strategy)) {

			String tableName = getTableName(object);
			if (EmptyUtils.isTrimEmpty(tableName)) {
				throw new SystemException("Cann't get the Table Name");
			}
			// With the default rule SEQ_#TABLE#, table ORDER_ITEM gives SEQ_ORDER_ITEM.
			// reCreateSql must come before generate, so the value is taken from this table's
			// sequence and not from the one set for the previous entity.
			String seqString = cfg.getSequenceName(tableName);
			sequenceGenerator.reCreateSql(seqString);

			return sequenceGenerator.generate(session, object);
		}

		// An unrecognised strategy yields a null id.
		return null;
	}

	@Override
	public Object generatorKey() {
		// The sequence generator exists only when configure saw SEQUENCE. Otherwise the class name
		// is the key (schema tools refuse a null one), and no DDL is contributed.
		if (useSequence) {
			return sequenceGenerator.generatorKey();
		}
		return getClass().getName();
	}

	@Override
	public String[] sqlCreateStrings(Dialect dialect) throws HibernateException {
		if (useSequence) {
			return sequenceGenerator.sqlCreateStrings(dialect);
		}
		return new String[0];
	}

	@Override
	public String[] sqlDropStrings(Dialect dialect) throws HibernateException {
		if (useSequence) {
			return sequenceGenerator.sqlDropStrings(dialect);
		}
		return new String[0];
	}

	@Override
	public void configure(Type type, Properties properties, Dialect dialect) {

		CommonIdGeneratorConfiguration cfg = CommonIdGeneratorConfiguration.getInstance();
		if (CommonIdGeneratorConfiguration.SEQUENCE.equals(cfg.getStrategy())) {
			sequenceGenerator = new SequenceGenerator();
			sequenceGenerator.configure(type, properties, dialect);
			this.useSequence = true;
		}

	}

	private String getTableName(Object object) {

		String tableName;
		if (object instanceof BaseModel) {
			// Model instances use the nearest @Entity class in their hierarchy, so subclasses
			// share that entity's table and sequence. Other objects rely on a @Table annotation on
			// their own class.
			Class<?> clazz = PersistentEntityHolder.getEntityClass(((BaseModel) object).getClass());
			if (null == clazz) {
				return null;
			}
			tableName = DBUtils.getTableName(clazz);
		} else {
			Table table = object.getClass().getAnnotation(Table.class);
			tableName = null == table ? null : table.name();
		}
		
		if (EmptyUtils.isTrimEmpty(tableName)){
			return null;
		}
		// 表名截取到最多26个字符，用于拼接序列名
		if (tableName.length()>26){
			// A 40-character name keeps its first 26 characters, so with the default SEQ_ prefix
			// the sequence name stays at 30 characters.
			tableName =tableName.substring(0,26);
		}
	
		return tableName;

	}

}
