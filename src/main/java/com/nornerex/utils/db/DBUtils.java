package com.nornerex.utils.db;

import com.nornerex.exception.SystemException;
import com.nornerex.utils.application.ContextUtils;

import org.hibernate.SessionFactory;
import org.hibernate.metadata.ClassMetadata;
import org.hibernate.persister.entity.AbstractEntityPersister;
import org.springframework.beans.BeanWrapperImpl;

/**
 * Database and mapping helpers. The mapping of a class is read from the SessionFactory of the
 * application context; a class that is not mapped itself uses the mapping of its nearest mapped
 * superclass.
 */
public class DBUtils {

	private DBUtils() {
	}

	/**
	 * The database of a JDBC URL; null for one that is not supported.
	 */
	public static DBType getDBType(String jdbcUrl) {
		String url = jdbcUrl == null ? "" : jdbcUrl.toLowerCase();
		if (url.startsWith("jdbc:mysql:") || url.startsWith("jdbc:mariadb:")) {
			return DBType.MY_SQL;
		}
		if (url.startsWith("jdbc:postgresql:")) {
			return DBType.POSTGRE_SQL;
		}
		if (url.startsWith("jdbc:oracle:")) {
			return DBType.ORACLE;
		}
		if (url.startsWith("jdbc:sqlserver:") || url.startsWith("jdbc:jtds:sqlserver:")) {
			return DBType.MS_SQL;
		}
		return null;
	}

	/**
	 * The number of mapped properties, the identifier included.
	 */
	public static int getFieldSize(Class<?> entityClass) {
		ClassMetadata metadata = getClassMetadata(entityClass);
		return metadata.getPropertyNames().length + (metadata.getIdentifierPropertyName() == null ? 0 : 1);
	}

	/**
	 * Null when the class is not mapped or has no identifier property.
	 */
	public static String getIdPropertyName(Class<?> entityClass) {
		ClassMetadata metadata = findClassMetadata(entityClass);
		return metadata == null ? null : metadata.getIdentifierPropertyName();
	}

	/**
	 * The value of the identifier property; null for a new row.
	 */
	public static Object getId(Object model) {
		String idPropertyName = getIdPropertyName(model.getClass());
		if (idPropertyName == null) {
			return null;
		}
		return new BeanWrapperImpl(model).getPropertyValue(idPropertyName);
	}

	/**
	 * The optimistic-lock (version) property; null when the class has none.
	 */
	public static String getVersionPropertyName(Class<?> entityClass) {
		ClassMetadata metadata = getClassMetadata(entityClass);
		if (!metadata.isVersioned()) {
			return null;
		}
		return metadata.getPropertyNames()[metadata.getVersionProperty()];
	}

	public static String getTableName(Class<?> entityClass) {
		return ((AbstractEntityPersister) getClassMetadata(entityClass)).getTableName();
	}

	private static ClassMetadata getClassMetadata(Class<?> entityClass) {
		ClassMetadata metadata = findClassMetadata(entityClass);
		if (metadata == null) {
			throw new SystemException(entityClass.getName() + " is not a mapped entity.");
		}
		return metadata;
	}

	private static ClassMetadata findClassMetadata(Class<?> entityClass) {
		SessionFactory sessionFactory = ContextUtils.getBeanOfType(SessionFactory.class);
		for (Class<?> clazz = entityClass; clazz != null; clazz = clazz.getSuperclass()) {
			ClassMetadata metadata = sessionFactory.getClassMetadata(clazz);
			if (metadata != null) {
				return metadata;
			}
		}
		return null;
	}
}
