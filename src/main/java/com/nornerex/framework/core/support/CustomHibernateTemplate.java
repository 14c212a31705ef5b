package com.nornerex.framework.core.support;

import com.nornerex.beans.PagingInfo;
import com.nornerex.framework.core.exception.HibernateMappingFileException;
import com.nornerex.framework.core.sql.SQLTemplateFactory;
import com.nornerex.framework.core.sql.SqlConvertProcess;
import com.nornerex.framework.core.sql.SqlConvertProcessFactory;
import com.nornerex.framework.dataauthority.DataAuthoritySolver;
import com.nornerex.framework.dataauthority.SimpleDataAuthorityFactory;
import com.nornerex.framework.dataauthority.solver.UserInfoProvider;
import com.nornerex.utils.application.ContextUtils;
import com.nornerex.utils.application.CustomBeanWrapperImpl;
import com.nornerex.utils.data.EmptyUtils;

import java.beans.PropertyDescriptor;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.Restrictions;
import org.hibernate.dialect.Dialect;
import org.hibernate.engine.spi.NamedSQLQueryDefinition;
import org.hibernate.engine.spi.SessionFactoryImplementor;
import org.hibernate.engine.spi.SessionImplementor;
import org.hibernate.persister.entity.AbstractEntityPersister;
import org.hibernate.type.Type;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.orm.hibernate4.HibernateCallback;
import org.springframework.orm.hibernate4.HibernateTemplate;

/**
 * HibernateTemplate with the framework's queries. They run as native SQL built with the
 * database's SqlConvertProcess: the order is wrapped around the SQL, the dialect's limit pages the
 * ordered SQL, and the total of a paged query is written back into its PagingInfo. "?" parameters
 * are bound in order; a null one turns "= ?" into "is null".
 */
public class CustomHibernateTemplate extends HibernateTemplate {

	private static final String PARAM_PREFIX = "param__";

	/**
	 * The last SQL run on each thread.
	 */
	private final ThreadLocal<String> runableSql = new ThreadLocal<String>();

	public CustomHibernateTemplate(SessionFactory sessionFactory) {
		super(sessionFactory);
	}

	/**
	 * The SQL of the last query this thread ran through the template.
	 */
	public String getRunableSql() {
		return runableSql.get();
	}

	public void deleteAll(String entityName, Collection<?> entities) {
		for (Object entity : entities) {
			delete(entityName, entity);
		}
	}

	public List<?> loadAll(Class<?> entityClass, String orderBy, PagingInfo pagingInfo) {
		return findBySqlCondition(entityClass, null, null, orderBy, pagingInfo);
	}

	public Number getRowCount(Class<?> entityClass) {
		return getRowCountBySqlCondition(entityClass, null, null);
	}

	public List<?> findBySqlCondition(Class<?> entityClass, String sqlCondition, Object[] params, String orderBy,
			PagingInfo pagingInfo) {
		return findByExample(entityClass.getName(), null, sqlCondition, params, orderBy, pagingInfo);
	}

	public Number getRowCountBySqlCondition(Class<?> entityClass, String sqlCondition, Object[] params) {
		return getRowCountByExample(entityClass.getName(), null, sqlCondition, params);
	}

	/**
	 * Every non-null column property of the example (if any), the identifier included, must equal
	 * its value; the SQL condition is added with AND.
	 */
	public List<?> findByExample(String entityName, Object example, String sqlCondition, Object[] params, String orderBy,
			PagingInfo pagingInfo) {
		AbstractEntityPersister persister = getPersister(entityName);
		Map<String, Object> values = new HashMap<String, Object>();
		String where = and(exampleCondition(persister, example, values), sqlCondition, params, values);
		return list(selectFrom(persister, "*", where), values, entityName, orderBy, pagingInfo);
	}

	public Number getRowCountByExample(String entityName, Object example, String sqlCondition, Object[] params) {
		AbstractEntityPersister persister = getPersister(entityName);
		Map<String, Object> values = new HashMap<String, Object>();
		String where = and(exampleCondition(persister, example, values), sqlCondition, params, values);
		return count(selectFrom(persister, "count(1)", where), values);
	}

	/**
	 * The aggregate of the property over the rows matching the example; numbers come back as
	 * Long.
	 */
	public Object getAggregateValueByExample(final String entityName, final Object example, String propertyName,
			String aggregateFunction) {
		final Projection aggregate = HibernateHolder.createHibernateAggregate(propertyName, aggregateFunction);
		Object value = executeWithNativeSession(new HibernateCallback<Object>() {
			@Override
			public Object doInHibernate(Session session) {
				Criteria criteria = session.createCriteria(entityName).add(Example.create(example));
				Object id = getPersister(entityName).getIdentifier(example, (SessionImplementor) session);
				if (id != null) {
					criteria.add(Restrictions.idEq(id));
				}
				return criteria.setProjection(aggregate).uniqueResult();
			}
		});
		return value instanceof Number ? ((Number) value).longValue() : value;
	}

	/**
	 * Runs the named SQL compiled with the value bean, whose properties are also its named
	 * parameters. The extra condition applies to the columns of its result.
	 */
	public List<?> findByNamedSqlQueryAndValueBean(String sqlName, Object valueBean, String extraSqlCondition,
			Object[] params, Class<?> resultEntityClass, String orderBy, PagingInfo pagingInfo) {
		Map<String, Object> values = getBeanValues(valueBean);
		String sql = compileNamedSql(sqlName, values);
		if (!EmptyUtils.isTrimEmpty(extraSqlCondition)) {
			sql = "select * from (" + sql + ") extra___ where " + and(null, extraSqlCondition, params, values);
		}
		return list(sql, values, getPersister(resultEntityClass.getName()).getEntityName(), orderBy, pagingInfo);
	}

	/**
	 * Runs the named update SQL compiled with the value bean; answers the rows changed.
	 */
	public int updateByNamedSqlAndValueBean(String sqlName, Object valueBean) {
		final Map<String, Object> values = getBeanValues(valueBean);
		final String sql = compileNamedSql(sqlName, values);
		runableSql.set(sql);
		return executeWithNativeSession(new HibernateCallback<Integer>() {
			@Override
			public Integer doInHibernate(Session session) {
				SQLQuery query = session.createSQLQuery(sql);
				bind(query, values);
				return query.executeUpdate();
			}
		});
	}

	/**
	 * Runs a count SQL whose named parameters are the keys of the map.
	 */
	public Long getCountSql(String nativeSql, Map<String, Object> namedParams) {
		return count(nativeSql, namedParams).longValue();
	}

	public int getSequenceValue(String sequenceName) {
		Dialect dialect = ((SessionFactoryImplementor) getSessionFactory()).getDialect();
		// Sequences without dialect support (MariaDB under the MySQL dialect) use nextval().
		final String sql = dialect.supportsSequences() ? dialect.getSequenceNextValString(sequenceName)
				: "select nextval(" + sequenceName + ")";
		Number value = executeWithNativeSession(new HibernateCallback<Number>() {
			@Override
			public Number doInHibernate(Session session) {
				return (Number) session.createSQLQuery(sql).uniqueResult();
			}
		});
		return value.intValue();
	}

	public Date getSysDate() {
		final String sql = SqlConvertProcessFactory.getInstance().getSqlProcess().getSysDateSql();
		return executeWithNativeSession(new HibernateCallback<Date>() {
			@Override
			public Date doInHibernate(Session session) {
				return (Date) session.createSQLQuery(sql).uniqueResult();
			}
		});
	}

	private List<?> list(String sql, final Map<String, Object> values, final String entityName, String orderBy,
			final PagingInfo pagingInfo) {
		SqlConvertProcess process = SqlConvertProcessFactory.getInstance().getSqlProcess();
		if (pagingInfo != null) {
			pagingInfo.setTotalRows(count(process.getRunFindCountSql(sql), values).intValue());
		}
		final String runSql = process.addOrderBy(sql, orderBy);
		runableSql.set(runSql);
		return executeWithNativeSession(new HibernateCallback<List<?>>() {
			@Override
			public List<?> doInHibernate(Session session) {
				SQLQuery query = session.createSQLQuery(runSql).addEntity(entityName);
				bind(query, values);
				if (pagingInfo != null && pagingInfo.getPageSize() > 0) {
					query.setFirstResult(pagingInfo.getFirstResult());
					query.setMaxResults(pagingInfo.getPageSize());
				}
				return query.list();
			}
		});
	}

	private Number count(final String sql, final Map<String, Object> values) {
		return executeWithNativeSession(new HibernateCallback<Number>() {
			@Override
			public Number doInHibernate(Session session) {
				SQLQuery query = session.createSQLQuery(sql);
				bind(query, values);
				return (Number) query.uniqueResult();
			}
		});
	}

	/**
	 * Binds every named parameter of the query from the values: collections as parameter lists,
	 * other values through the database's SqlConvertProcess.
	 */
	public void bind(Query query, Map<String, Object> values) {
		SqlConvertProcess process = SqlConvertProcessFactory.getInstance().getSqlProcess();
		for (String name : query.getNamedParameters()) {
			Object value = values.get(name);
			if (value instanceof Collection) {
				query.setParameterList(name, (Collection<?>) value);
			} else {
				process.setParamValue(query, name, value);
			}
		}
	}

	private String selectFrom(AbstractEntityPersister persister, String columns, String where) {
		return "select " + columns + " from " + persister.getTableName() + (where == null ? "" : " where " + where);
	}

	/**
	 * Joins the condition to the SQL condition with AND, turning the "?" of the SQL condition into
	 * named parameters whose values go into the map.
	 */
	private String and(String condition, String sqlCondition, Object[] params, Map<String, Object> values) {
		if (EmptyUtils.isTrimEmpty(sqlCondition)) {
			return condition;
		}
		StringBuilder sql = new StringBuilder();
		int index = 0;
		boolean quoted = false;
		for (char c : sqlCondition.toCharArray()) {
			if (c == '\'') {
				quoted = !quoted;
			}
			if (c != '?' || quoted) {
				sql.append(c);
				continue;
			}
			Object value = params[index++];
			int end = sql.length();
			while (end > 0 && sql.charAt(end - 1) == ' ') {
				end--;
			}
			if (value == null && end > 1 && sql.charAt(end - 1) == '=' && "<>!".indexOf(sql.charAt(end - 2)) < 0) {
				sql.setLength(end - 1);
				sql.append("is null");
				continue;
			}
			String name = PARAM_PREFIX + values.size();
			values.put(name, value);
			sql.append(':').append(name);
		}
		return (condition == null ? "" : condition + " and ") + "(" + sql + ")";
	}

	private String exampleCondition(AbstractEntityPersister persister, Object example, Map<String, Object> values) {
		if (example == null) {
			return null;
		}
		StringBuilder where = new StringBuilder();
		Object id = persister.getIdentifier(example, null);
		if (id != null && persister.getIdentifierColumnNames().length == 1) {
			appendEquals(where, persister.getIdentifierColumnNames()[0], id, values);
		}
		Object[] propertyValues = persister.getPropertyValues(example);
		Type[] types = persister.getPropertyTypes();
		for (int i = 0; i < propertyValues.length; i++) {
			String[] columns = persister.getPropertyColumnNames(i);
			if (propertyValues[i] != null && !types[i].isAssociationType() && !types[i].isComponentType()
					&& columns.length == 1 && columns[0] != null) {
				appendEquals(where, columns[0], propertyValues[i], values);
			}
		}
		return where.length() == 0 ? null : where.toString();
	}

	private void appendEquals(StringBuilder where, String column, Object value, Map<String, Object> values) {
		String name = PARAM_PREFIX + values.size();
		values.put(name, value);
		where.append(where.length() == 0 ? "" : " and ").append(column).append(" = :").append(name);
	}

	private AbstractEntityPersister getPersister(String entityName) {
		return (AbstractEntityPersister) getSessionFactory().getClassMetadata(entityName);
	}

	private Map<String, Object> getBeanValues(Object valueBean) {
		Map<String, Object> values = new HashMap<String, Object>();
		BeanWrapperImpl wrapper = new CustomBeanWrapperImpl(valueBean).getBeanWrapper();
		for (PropertyDescriptor descriptor : wrapper.getPropertyDescriptors()) {
			if (wrapper.isReadableProperty(descriptor.getName())) {
				values.put(descriptor.getName(), wrapper.getPropertyValue(descriptor.getName()));
			}
		}
		return values;
	}

	/**
	 * The named SQL from the *.hbm.xml files, compiled with the values, with its data authority
	 * macros replaced for the current user. The user is asked for only when a macro is present.
	 */
	private String compileNamedSql(String sqlName, Map<String, Object> values) {
		NamedSQLQueryDefinition definition = ((SessionFactoryImplementor) getSessionFactory()).getNamedSQLQuery(sqlName);
		if (definition == null) {
			throw new HibernateMappingFileException("The named SQL [" + sqlName + "] is not in the *.hbm.xml files.");
		}
		String sql = SQLTemplateFactory.complieByMap(definition.getQueryString(), values);
		String userId = null;
		for (DataAuthoritySolver solver : ContextUtils.getBeanOfType(SimpleDataAuthorityFactory.class)
				.getDataAuthoritySolvers()) {
			if (Pattern.compile(solver.matcherPatternCharacter()).matcher(sql).find()) {
				if (userId == null) {
					userId = ContextUtils.getBeanOfType(UserInfoProvider.class).getUserId();
				}
				sql = solver.getDataAuthoritySql(sql, userId);
			}
		}
		return sql;
	}
}
