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

/**
 * 通用查询默认实现: a model example, or a query condition with its item class, plus conditions
 * joined by AND (or OR), order and paging. Condition names that are properties of the queried
 * class become their columns; other names are used as column names.
 */
public class DefaultCommonQuery<M extends BaseModel> implements CommonQuery<M> {

	private final HiberanteTemplateFactory templateFactory;

	private final M example;

	private final QueryConditionValidator validator;

	private final BaseQueryCondition condition;

	private final Class<M> itemClass;

	private final List<Condition> conditions = new ArrayList<Condition>();

	private String orderBy;

	private PagingInfo pagingInfo;

	private boolean conditionsOr;

	private String runableSql;

	public DefaultCommonQuery(HiberanteTemplateFactory templateFactory, Class<M> modelClass) {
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
	 * The common filter is put on the conditions before they become SQL.
	 */
	@Override
	public List<M> query() {
		CustomHibernateTemplate template = templateFactory.getCustomHibernateTemplate();
		List<Object> params = new ArrayList<Object>();
		List<?> rows;
		if (null == condition) {
			if (null != validator && !validator.validate(example)) {
				throw new ConditionCheckException("The Condition Validate Cann't pass!");
			}
			Class<? extends BaseModel> entityClass = PersistentEntityHolder.getEntityClass(itemClass);
			CommonPropertiesFilterFactory.forceFilter(conditions, itemClass);
			rows = template.findByExample(entityClass.getName(), example, toSql(template, entityClass, params),
				params.toArray(), orderBy, pagingInfo);
		} else {
			if (!condition.validate()) {
				throw new ConditionCheckException("The Condition Validate Cann't pass!");
			}
			Class<?> resultClass = PersistentEntityHolder.getEntityClass(itemClass);
			if (BaseModel.class.equals(resultClass) || BaseQueryItem.class.equals(resultClass)) {
				resultClass = PersistentEntityHolder.getQueryItemClass(condition);
			}
			CommonPropertiesFilterFactory.forceFilter(conditions, resultClass);
			rows = template.findByNamedSqlQueryAndValueBean(PersistentEntityHolder.getQuerySqlName(condition), condition,
				toSql(template, resultClass, params), params.toArray(), resultClass, orderBy, pagingInfo);
		}
		runableSql = template.getRunableSql();
		List<M> result = new ArrayList<M>();
		for (Object row : rows) {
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

	private String toSql(CustomHibernateTemplate template, Class<?> mappedClass, List<Object> params) {
		if (conditions.isEmpty()) {
			return null;
		}
		AbstractEntityPersister persister = (AbstractEntityPersister) template.getSessionFactory().getClassMetadata(
			mappedClass);
		StringBuilder sql = new StringBuilder();
		for (Condition queryCondition : conditions) {
			ConditionalMatch match = ConditionalMatch.getConditionalMatch(queryCondition.getOperator());
			if (null == match) {
				throw new CommonQueryException("The operator [" + queryCondition.getOperator() + "] is not supported.");
			}
			sql.append(sql.length() == 0 ? "" : conditionsOr ? " or " : " and ");
			sql.append(getColumnName(persister, queryCondition.getPropertyName())).append(' ').append(match.getOperator());
			if (ConditionalMatch.IN != match) {
				sql.append(" ?");
				params.add(queryCondition.getParameters().get(0));
				continue;
			}
			List<Object> values = new ArrayList<Object>();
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
			for (int i = 0; i < values.size(); i++) {
				sql.append(i == 0 ? "?" : ",?");
			}
			sql.append(')');
			params.addAll(values);
		}
		return sql.toString();
	}

	private String getColumnName(AbstractEntityPersister persister, String propertyName) {
		if (null != persister) {
			if (propertyName.equals(persister.getIdentifierPropertyName())) {
				return persister.getIdentifierColumnNames()[0];
			}
			if (Arrays.asList(persister.getPropertyNames()).contains(propertyName)) {
				return persister.getPropertyColumnNames(propertyName)[0];
			}
		}
		if (!propertyName.matches("[A-Za-z_][\\w.]*")) {
			throw new CommonQueryException("The [" + propertyName + "] field is not find.");
		}
		return propertyName;
	}

	private static <M> M newInstance(Class<M> modelClass) {
		try {
			return modelClass.newInstance();
		} catch (Exception e) {
			throw new CommonQueryException("Can't create the " + modelClass.getName() + " example.", e);
		}
	}
}
