/*
 * Builds and runs a paged query over either an entity model used as an example or a query
 * condition bound to a named SQL query, and adds extra conditions as SQL with positional
 * parameters. Callers set it up through addCondition, setOrderBy, setPagingInfo and
 * setConditionsOr, then call query; those settings are mutable fields of the instance. query
 * evicts each returned row from the session, converts it to the item class and keeps the SQL text
 * the template last ran.
 */
package com.nornerex.framework.core.dao.impl;

import com.nornerex.beans.PagingInfo;
import com.nornerex.framework.core.commonfilter.CommonPropertiesFilterFactory;
import com.nornerex.framework.core.dao.CommonQuery;
import com.nornerex.framework.core.dao.QueryConditionValidator;
import com.nornerex.framework.core.exception.CommonQueryException;
import com.nornerex.framework.core.exception.ConditionCheckException;
import com.nornerex.framework.core.model.BaseModel;
import com.nornerex.framework.core.model.ConditionalMatch;
import com.nornerex.framework.core.query.BaseQueryCondition;
import com.nornerex.framework.core.query.BaseQueryItem;
import com.nornerex.framework.core.support.CustomHibernateTemplate;
import com.nornerex.framework.core.support.HiberanteTemplateFactory;
import com.nornerex.framework.core.support.PersistentEntityHolder;
import com.nornerex.utils.application.Condition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.hibernate.persister.entity.AbstractEntityPersister;
import org.springframework.beans.SimpleTypeConverter;

/**
 * 通用查询默认实现: a model example, or a query condition with its item class, plus conditions
 * joined by AND (or OR), order and paging. Condition names that are properties of the queried
 * class become their columns; other names are used as column names.
 */
public class DefaultCommonQuery<M extends BaseModel> implements CommonQuery<M> {

	private final HiberanteTemplateFactory templateFactory;

	private final M example;

	private final QueryConditionValidator validator;

	/**
	 * Null when the instance is built from an example and non-null when built from a condition;
	 * query picks its branch on this, and example is null in the opposite case.
	 */
	private final BaseQueryCondition condition;

	/**
	 * With the example constructors, this is the runtime class of the example.
	 */
	private final Class<M> itemClass;

	/**
	 * The caller's conditions in insertion order; toSql uses their count to find where the
	 * caller's part ends in OR mode.
	 */
	private final List<Condition> conditions = new ArrayList<Condition>();

	private String orderBy;

	private PagingInfo pagingInfo;

	private boolean conditionsOr;

	private String runableSql;

	public DefaultCommonQuery(HiberanteTemplateFactory templateFactory, Class<M> modelClass) {
		// modelClass needs an accessible no-argument constructor, otherwise newInstance throws
		// CommonQueryException.
		this(templateFactory, newInstance(modelClass), null);
	}

	public DefaultCommonQuery(HiberanteTemplateFactory templateFactory, M example) {
		this(templateFactory, example, null);
	}

	@SuppressWarnings("unchecked")
	public DefaultCommonQuery(HiberanteTemplateFactory templateFactory, M example, QueryConditionValidator validator) {
		this.templateFactory = templateFactory;
		this.example = example;
		this.validator = validator;
		this.condition = null;
		// The unchecked cast holds because example is an M; a null example throws
		// NullPointerException here.
		this.itemClass = (Class<M>) example.getClass();
	}

	public DefaultCommonQuery(HiberanteTemplateFactory templateFactory, BaseQueryCondition condition, Class<M> itemClass) {
		this.templateFactory = templateFactory;
		this.example = null;
		this.validator = null;
		this.condition = condition;
		this.itemClass = itemClass;
	}

	@Override
	public CommonQuery<M> addCondition(Condition queryCondition) {
		if (null == queryCondition) {
			// Rejecting null here keeps toSql from dereferencing a null condition later.
			throw new NullPointerException("The condition is null.");
		}
		conditions.add(queryCondition);
		return this;
	}

	@Override
	public CommonQuery<M> setOrderBy(String orderBy) {
		this.orderBy = orderBy;
		return this;
	}

	@Override
	public CommonQuery<M> setPagingInfo(PagingInfo pagingInfo) {
		this.pagingInfo = pagingInfo;
		return this;
	}

	@Override
	public void setConditionsOr(boolean conditionsOr) {
		this.conditionsOr = conditionsOr;
	}

	/**
	 * The common filter is put on a copy of the conditions before they become SQL, so that the
	 * conditions the filter adds are told from the caller's.
	 */
	@Override
	public List<M> query() {
		CustomHibernateTemplate template = templateFactory.getCustomHibernateTemplate();
		List<Object> params = new ArrayList<Object>();
		List<?> rows;
		// Because the filter adds to this copy, calling query twice does not pile filter
		// conditions into the caller's list.
		List<Condition> filtered = new ArrayList<Condition>(conditions);
		if (null == condition) {
			// Validation is optional on this branch: without a validator, the example is not
			// checked.
			if (null != validator && !validator.validate(example)) {
				throw new ConditionCheckException("The Condition Validate Cann't pass!");
			}
			Class<? extends BaseModel> entityClass = PersistentEntityHolder.getEntityClass(itemClass);
			CommonPropertiesFilterFactory.forceFilter(filtered, itemClass);
			// Java evaluates arguments left to right, so toSql fills params before
			// params.toArray() runs; a null SQL string means there are no extra conditions.
			rows = template.findByExample(entityClass.getName(), example, toSql(template, entityClass, filtered, params),
				params.toArray(), orderBy, pagingInfo);
		} else {
			if (!condition.validate()) {
				throw new ConditionCheckException("The Condition Validate Cann't pass!");
			}
			Class<?> resultClass = PersistentEntityHolder.getEntityClass(itemClass);
			// A generic base class has no mapping to read columns from, so the item class
			// registered for the condition is used instead.
			if (BaseModel.class.equals(resultClass) || BaseQueryItem.class.equals(resultClass)) {
				resultClass = PersistentEntityHolder.getQueryItemClass(condition);
			}
			CommonPropertiesFilterFactory.forceFilter(filtered, resultClass);
			rows = template.findByNamedSqlQueryAndValueBean(PersistentEntityHolder.getQuerySqlName(condition), condition,
				toSql(template, resultClass, filtered, params), params.toArray(), resultClass, orderBy, pagingInfo);
		}
		// Read straight after the call, so it holds this query's SQL.
		runableSql = template.getRunableSql();
		List<M> result = new ArrayList<M>();
		for (Object row : rows) {
			// Evicting detaches each row from the session, so changes made to the returned objects
			// are not flushed back.
			template.evict(row);
			result.add(PersistentEntityHolder.convertEntityType(row, itemClass));
		}
		return result;
	}

	/**
	 * The SQL of the last query run; null before the first.
	 */
	@Override
	public String getRunableSql() {
		return runableSql;
	}

	@Override
	public Object getConditionObject() {
		return null == condition ? example : condition;
	}

	/**
	 * In OR mode the caller's conditions, the first of the filtered list, are joined with or in
	 * brackets, and the conditions the common filter added follow with and.
	 */
	private String toSql(CustomHibernateTemplate template, Class<?> mappedClass, List<Condition> filtered,
		List<Object> params) {
		if (filtered.isEmpty()) {
			// Null tells the template there is no extra condition text.
			return null;
		}
		// getClassMetadata returns null for a class Hibernate does not map; the helpers then fall
		// back to raw names and unconverted values.
		AbstractEntityPersister persister = (AbstractEntityPersister) template.getSessionFactory().getClassMetadata(
			mappedClass);
		StringBuilder sql = new StringBuilder();
		for (int i = 0; i < filtered.size(); i++) {
			Condition queryCondition = filtered.get(i);
			ConditionalMatch match = ConditionalMatch.getConditionalMatch(queryCondition.getOperator());
			if (null == match) {
				throw new CommonQueryException("The operator [" + queryCondition.getOperator() + "] is not supported.");
			}
			// Example in OR mode with caller conditions a and b and a filter condition c: i=0
			// writes "(a = ?", i=1 writes " or b = ?", and i=2 writes ") and c = ?", which gives
			// "(a = ? or b = ?) and c = ?".
			boolean or = conditionsOr && i < conditions.size();
			if (i > 0) {
				sql.append(or ? " or " : conditionsOr && i == conditions.size() ? ") and " : " and ");
			} else if (or) {
				sql.append('(');
			}
			String propertyName = queryCondition.getPropertyName();
			sql.append(getColumnName(persister, propertyName)).append(' ').append(match.getOperator());
			// Every operator except IN binds only its first parameter; further parameters are
			// ignored, and an empty parameter list fails on get(0).
			if (ConditionalMatch.IN != match) {
				sql.append(" ?");
				params.add(getParameterValue(persister, propertyName, queryCondition.getParameters().get(0)));
				continue;
			}
			List<Object> values = new ArrayList<Object>();
			// Arrays and collections are flattened one level, so the parameters [1, [2, 3]] give
			// "in (?,?,?)" with three bound values.
			for (Object parameter : queryCondition.getParameters()) {
				if (parameter instanceof Object[]) {
					values.addAll(Arrays.asList((Object[]) parameter));
				} else if (parameter instanceof Collection) {
					values.addAll((Collection<?>) parameter);
				} else {
					values.add(parameter);
				}
			}
			sql.append(" (");
			for (int j = 0; j < values.size(); j++) {
				sql.append(j == 0 ? "?" : ",?");
				params.add(getParameterValue(persister, propertyName, values.get(j)));
			}
			sql.append(')');
		}
		// Closes the bracket when no filter condition followed, for example "(a = ? or b = ?)".
		return sql.append(conditionsOr && filtered.size() == conditions.size() ? ")" : "").toString();
	}

	/**
	 * The value converted to the type of the mapped property, as the database compares them; the
	 * values of other names are bound as they are.
	 */
	private Object getParameterValue(AbstractEntityPersister persister, String propertyName, Object value) {
		Class<?> type = null;
		if (null != persister) {
			// The identifier is checked on its own because Hibernate's getPropertyNames does not
			// include it.
			if (propertyName.equals(persister.getIdentifierPropertyName())) {
				type = persister.getIdentifierType().getReturnedClass();
			} else if (Arrays.asList(persister.getPropertyNames()).contains(propertyName)) {
				type = persister.getPropertyType(propertyName).getReturnedClass();
			}
		}
		// Example: the String "42" for an Integer property is bound as the Integer 42.
		return null == type ? value : new SimpleTypeConverter().convertIfNecessary(value, type);
	}

	private String getColumnName(AbstractEntityPersister persister, String propertyName) {
		if (null != persister) {
			if (propertyName.equals(persister.getIdentifierPropertyName())) {
				// Only the first column is used, so a multi-column id or property is compared on
				// its first column alone.
				return persister.getIdentifierColumnNames()[0];
			}
			if (Arrays.asList(persister.getPropertyNames()).contains(propertyName)) {
				return persister.getPropertyColumnNames(propertyName)[0];
			}
		}
		// An unmapped name must look like an identifier, optionally dotted, such as "t.NAME"; text
		// with spaces or quotes is refused before it reaches the SQL.
		if (!propertyName.matches("[A-Za-z_][\\w.]*")) {
			throw new CommonQueryException("The [" + propertyName + "] field is not find.");
		}
		return propertyName;
	}

	private static <M> M newInstance(Class<M> modelClass) {
		try {
			return modelClass.newInstance();
		} catch (Exception e) {
			// Class.newInstance can also rethrow checked constructor exceptions; catching
			// Exception wraps all of them with the class name.
			throw new CommonQueryException("Can't create the " + modelClass.getName() + " example.", e);
		}
	}
}
