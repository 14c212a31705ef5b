/*
 * Runs generic queries named by a query-type string. init indexes model and query-condition
 * classes by simple name, and query resolves the type to a class and instantiates it as a
 * condition bean. It then obtains a CommonQuery from the dao, copies fields, ordering, paging and
 * the OR flag onto it, and executes it. init runs as the @PostConstruct hook and must finish
 * before query or getClassByQueryType, since both read the map it builds.
 */
package com.nornerex.framework.core.service.impl;

import com.nornerex.beans.QueryData;
import com.nornerex.beans.QueryField;
import com.nornerex.beans.QueryInfo;
import com.nornerex.exception.SystemException;
import com.nornerex.framework.core.dao.CommonQuery;
import com.nornerex.framework.core.dao.QueryConditionValidator;
import com.nornerex.framework.core.exception.CommonQueryException;
import com.nornerex.framework.core.model.BaseModel;
import com.nornerex.framework.core.query.BaseQueryCondition;
import com.nornerex.framework.core.query.BaseQueryItem;
import com.nornerex.framework.core.service.CommonQueryInfo;
import com.nornerex.framework.core.service.CommonQueryManager;
import com.nornerex.framework.core.support.PersistentEntityContext;
import com.nornerex.utils.application.Condition;
import com.nornerex.utils.application.CustomBeanWrapperImpl;
import com.nornerex.utils.data.EmptyUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.beans.BeanWrapperImpl;
import org.springframework.stereotype.Service;

@Service
public class CommonQueryManagerImpl extends BaseManagerImpl implements CommonQueryManager, CommonQueryInfo {

	/**
	 * Maps each simple class name to its class; init fills it once and it is only read afterwards.
	 */
	private Map<String, Class<?>> queryTypeClassMap;

	@PostConstruct
	public void init() {
		queryTypeClassMap = new HashMap<String, Class<?>>();

		List<Class<?>> modelClasses = PersistentEntityContext.getModelClasses();
		for (Class<?> modelClass : modelClasses) {
			queryTypeClassMap.put(modelClass.getSimpleName(), modelClass);
		}

		List<Class<?>> queryConditionClasses = PersistentEntityContext.getQueryConditionClasses();
		for (Class<?> queryConditionClass : queryConditionClasses) {
			// Keys are simple names, so a query-condition class put here replaces a model class
			// that has the same simple name.
			queryTypeClassMap.put(queryConditionClass.getSimpleName(), queryConditionClass);
		}
	}

	@Override
	public QueryData query(QueryInfo queryInfo) {
		String queryType = queryInfo.getQueryType();
		if (EmptyUtils.isTrimEmpty(queryType)) {
			throw new CommonQueryException("The queryType Can't null.");
		}

		CommonQuery<?> commonQuery = createCommonQuery(queryInfo);

		QueryData queryData = new QueryData();
		queryData.setDataList(commonQuery.query());
		queryData.setPagingInfo(queryInfo.getPagingInfo());
		return queryData;
	}

	@Override
	public Class<?> getClassByQueryType(String queryType) {
		// Plain lookup by exact simple name, without the Model/Query suffix rule of
		// createCommonQuery; blank input gives null.
		if (EmptyUtils.isTrimEmpty(queryType)) {
			return null;
		}
		return queryTypeClassMap.get(queryType);
	}

	private CommonQuery<?> createCommonQuery(QueryInfo queryInfo) {
		String queryType = queryInfo.getQueryType();
		List<QueryField> queryFields = queryInfo.getQueryFields();

		Class<?> conditionClass = null;
		// A type ending in Model is looked up as given, while one ending in Query has Condition
		// appended, so "OrderQuery" resolves to OrderQueryCondition; any other suffix leaves the
		// class null and fails below.
		if (queryType.endsWith("Model")) {
			conditionClass = queryTypeClassMap.get(queryType);

		} else if (queryType.endsWith("Query")) {
			conditionClass = queryTypeClassMap.get(queryType + "Condition");
		}

		if (conditionClass == null) {
			throw new CommonQueryException("The [" + queryType + "] queryType not find.");
		}

		Object condition;
		try {
			// Needs an accessible no-argument constructor; any reflection failure is wrapped in
			// CommonQueryException.
			condition = conditionClass.newInstance();
		} catch (Exception e) {
			throw new CommonQueryException("Can't builder [" + queryType + "] condition Class.", e);
		}

		CommonQuery<?> commonQuery;
		// Model types get a validator that accepts every example, condition types are paired with
		// BaseQueryItem.class, and any other type is rejected.
		if (condition instanceof BaseModel) {
			commonQuery = dao.createCommonQuery((BaseModel) condition, createCommonQueryConditionValidator());

		} else if (condition instanceof BaseQueryCondition) {
			commonQuery = dao.createCommonQuery((BaseQueryCondition) condition, BaseQueryItem.class);

		} else {
			throw new SystemException("Cann't Create CommonQuery for the queryType:" + queryType);
		}

		// Field values are applied before ordering and paging are copied; the same PagingInfo
		// instance is later placed in the returned QueryData.
		setConditionValue(commonQuery, queryFields, condition);

		commonQuery.setOrderBy(queryInfo.getOrderBy());
		commonQuery.setPagingInfo(queryInfo.getPagingInfo());
		commonQuery.setConditionsOr(queryInfo.isConditionsOr());

		return commonQuery;
	}

	/**
	 * Fields with a blank name or an empty value are skipped, and a blank operator means "=". A
	 * name that matches a readable property of the condition bean sets that property and ignores
	 * the operator, so name "status", value "A", operator "<>" only sets status to "A". Any other
	 * name becomes an explicit Condition that keeps its operator.
	 */
	private void setConditionValue(CommonQuery<?> commonQuery, List<QueryField> queryFields, Object conditionBean) {
		if (EmptyUtils.isEmpty(queryFields)) {
			return;
		}

		CustomBeanWrapperImpl customWrapper = new CustomBeanWrapperImpl(conditionBean);
		BeanWrapperImpl wrapper = customWrapper.getBeanWrapper();
		for (QueryField queryField : queryFields) {
			String parameterName = queryField.getFieldName();
			Object parameterValue = queryField.getFieldValue();
			if (EmptyUtils.isTrimEmpty(parameterName) || EmptyUtils.isEmpty(parameterValue)) {
				continue;
			}
			parameterName = parameterName.trim();

			String operator = queryField.getOperator();
			if (EmptyUtils.isTrimEmpty(operator)) {
				operator = "=";
			}

			if (!wrapper.isReadableProperty(parameterName)) {
				commonQuery.addCondition(Condition.operator(parameterName, operator, parameterValue));
			} else {
				wrapper.setPropertyValue(parameterName, parameterValue);
			}
		}
	}

	/**
	 * The validator's validate returns true for every example, so model-based queries get no extra
	 * check here.
	 */
	private QueryConditionValidator createCommonQueryConditionValidator() {
		return new QueryConditionValidator() {
			@Override
			public <T extends BaseModel> boolean validate(T example) {
				return true;
			}
		};
	}

}
