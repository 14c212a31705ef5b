/*
 * Provides one generic data-access object for any BaseModel. It resolves each model class to its
 * mapped entity class through PersistentEntityHolder and runs reads, counts, existence and
 * uniqueness checks, writes and deletes through the custom Hibernate template. Every read that
 * returns models evicts each loaded entity from the session before converting it, so callers get
 * detached objects. save picks its write path from the model's row state, id and valid-field list.
 * Each write and delete path reached from save, insert, update and the remove methods flushes
 * right away. Most overloads fill the missing arguments with null and delegate to one
 * full-argument method.
 */
package com.nornerex.framework.core.dao.impl;

import com.nornerex.beans.PagingInfo;
import com.nornerex.exception.SystemException;
import com.nornerex.framework.core.aop.CommonQueryProxyFactory;
import com.nornerex.framework.core.commonfilter.CommonPropertiesFilterFactory;
import com.nornerex.framework.core.dao.CommonQuery;
import com.nornerex.framework.core.dao.CustomStoredProcedure;
import com.nornerex.framework.core.dao.QueryConditionValidator;
import com.nornerex.framework.core.dao.TemplateSQLBuilder;
import com.nornerex.framework.core.dao.UniversalDao;
import com.nornerex.framework.core.exception.CommonQueryException;
import com.nornerex.framework.core.exception.ConditionCheckException;
import com.nornerex.framework.core.model.BaseModel;
import com.nornerex.framework.core.model.RowStateType;
import com.nornerex.framework.core.query.BaseQueryCondition;
import com.nornerex.framework.core.query.BaseQueryItem;
import com.nornerex.framework.core.sql.SqlConvertProcess;
import com.nornerex.framework.core.sql.SqlConvertProcessFactory;
import com.nornerex.framework.core.support.CustomHibernateDaoSupport;
import com.nornerex.framework.core.support.HiberanteTemplateFactory;
import com.nornerex.framework.core.support.PersistentEntityHolder;
import com.nornerex.framework.core.update.BaseUpdateCondition;
import com.nornerex.utils.application.CustomBeanWrapperImpl;
import com.nornerex.utils.data.EmptyUtils;
import com.nornerex.utils.db.DBUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.hibernate.LockMode;
import org.hibernate.StaleObjectStateException;
import org.hibernate.persister.entity.AbstractEntityPersister;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.orm.ObjectRetrievalFailureException;
import org.springframework.orm.hibernate4.SessionFactoryUtils;
import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring repository; it implements the generic DAO contract and the template
 * factory interface, and takes its session factory and custom template from
 * CustomHibernateDaoSupport.
 */
@Repository
public class UniversalDaoImpl extends CustomHibernateDaoSupport implements UniversalDao, HiberanteTemplateFactory {

	/**
	 * Pushes pending session changes to the database; the write and delete methods below call this
	 * straight after each operation, so their SQL runs during the call.
	 */
	public void flush() {
		super.getCustomHibernateTemplate().flush();
	}

	/**
	 * Loads by primary key through the entity class mapped for modelClass; a missing row throws
	 * ObjectRetrievalFailureException rather than returning null. The entity is evicted before
	 * conversion, so later changes to it are not written by a flush.
	 */
	public <M extends BaseModel> M get(Class<M> modelClass, Serializable id) {
		Object entity = super.getCustomHibernateTemplate().get(PersistentEntityHolder.getEntityClass(modelClass), id);
		if (entity == null) {
			throw new ObjectRetrievalFailureException(modelClass, id);
		}
		evict(entity);
		return PersistentEntityHolder.convertEntityType(entity, modelClass);
	}

	/**
	 * Works like get but reads with LockMode.UPGRADE, so the database row lock is held until the
	 * surrounding transaction ends; eviction only detaches the object and does not release the
	 * lock.
	 */
	public <M extends BaseModel> M getForUpdate(Class<M> modelClass, Serializable id) {
		Object entity = super.getCustomHibernateTemplate().get(PersistentEntityHolder.getEntityClass(modelClass), id,
			LockMode.UPGRADE);
		if (entity == null) {
			throw new ObjectRetrievalFailureException(modelClass, id);
		}
		evict(entity);
		return PersistentEntityHolder.convertEntityType(entity, modelClass);
	}

	/**
	 * Checks by key only; unlike get, it neither throws on a missing row nor evicts, so a found
	 * entity stays attached to the session.
	 */
	public <M extends BaseModel> boolean exists(Class<M> modelClass, Serializable id) {
		Object entity = super.getCustomHibernateTemplate().get(PersistentEntityHolder.getEntityClass(modelClass), id);
		return entity != null;
	}

	/**
	 * Counts rows whose columns match the model's values for the named properties, using SQL built
	 * from the "CheckExisitQuery" template. getPropertyValue drops properties whose value is null,
	 * so they add no condition.
	 */
	@Override
	public <M extends BaseModel> boolean exists(M model, String... checkFields) {
		if (EmptyUtils.isAllEmpty(checkFields)) {
			throw new CommonQueryException("The checkFieldNames can't bear with empty value");
		}
		Class<?> clazz = model.getClass();
		// Metadata is looked up for the model's runtime class, so the model must itself be a
		// mapped entity; an unmapped class gets null metadata and fails with CommonQueryException.
		AbstractEntityPersister entityPersister = (AbstractEntityPersister) getSessionFactory().getClassMetadata(clazz);
		if (null == entityPersister) {
			throw new CommonQueryException("The " + clazz.getName() + " class hasn't find Persister configration.");
		}
		String tableName = entityPersister.getTableName();
		if (EmptyUtils.isTrimEmpty(tableName)) {
			throw new CommonQueryException("The " + clazz.getName() + " class hasn't configration the table info.");
		}
		Map<String, Object> templateParam = new HashMap<String, Object>();
		templateParam.put("tableName", tableName);

		Map<String, Object> conditionParams = getPropertyValue(entityPersister, model, checkFields);
		Map<String, String> sqlTemplateParams = new HashMap<String, String>();
		// Maps the first column of each property to the property name for the template, while
		// conditionParams holds the value under that same property name for getCountSql. Example:
		// property code mapped to column CODE gives CODE -> code.
		for (Map.Entry<String, Object> entry : conditionParams.entrySet()) {
			String propertyName = entry.getKey();
			String columnName = entityPersister.getPropertyColumnNames(propertyName)[0];
			sqlTemplateParams.put(columnName, propertyName);
		}

		templateParam.put("conditions", sqlTemplateParams);

		String sql = TemplateSQLBuilder.newInstance().getSql("CheckExisitQuery", templateParam);

		Long result = super.getCustomHibernateTemplate().getCountSql(sql, conditionParams);
		// Any positive count means at least one matching row exists.
		return result > 0;
	}

	/**
	 * Returns true only when the count from the "CheckUniqueQuery" template is zero. The key
	 * column and key name are handed to the template, and the key value is bound, only when
	 * pmKeyPropertyName is non-blank and the model holds a non-empty value for it. Otherwise the
	 * template gets no key information.
	 */
	@Override
	public <M extends BaseModel> boolean isUnique(M model, String pmKeyPropertyName, String... checkFieldNames) {
		if (EmptyUtils.isAllEmpty(checkFieldNames)) {
			throw new CommonQueryException("The checkFieldNames can't bear with empty value");
		}

		Class<?> clazz = model.getClass();
		AbstractEntityPersister entityPersister = (AbstractEntityPersister) getSessionFactory().getClassMetadata(clazz);
		if (null == entityPersister) {
			throw new CommonQueryException("The " + clazz.getName() + " class hasn't find Persister configration.");
		}
		String tableName = entityPersister.getTableName();
		if (EmptyUtils.isTrimEmpty(tableName)) {
			throw new CommonQueryException("The " + clazz.getName() + " class hasn't configration the table info.");
		}
		Map<String, Object> templateParam = new HashMap<String, Object>();
		templateParam.put("tableName", tableName);
		Map<String, Object> conditionParams = getPropertyValue(entityPersister, model, checkFieldNames);
		Map<String, String> sqlTemplateParams = new HashMap<String, String>();
		for (Map.Entry<String, Object> entry : conditionParams.entrySet()) {
			String propertyName = entry.getKey();
			String columnName = entityPersister.getPropertyColumnNames(propertyName)[0];
			sqlTemplateParams.put(columnName, propertyName);
		}
		templateParam.put("conditions", sqlTemplateParams);
		if (!EmptyUtils.isTrimEmpty(pmKeyPropertyName)) {
			// The key value is read through a bean wrapper; an empty value leaves the query
			// without key parameters, just like a blank key name.
			Object logicalKeyValue = new CustomBeanWrapperImpl(model).getBeanWrapper().getPropertyValue(pmKeyPropertyName);
			if (!EmptyUtils.isEmpty(logicalKeyValue)) {
				String logicalKeyColumnName = entityPersister.getPropertyColumnNames(pmKeyPropertyName)[0];
				templateParam.put("logicalPmKeyColumnName", logicalKeyColumnName);
				templateParam.put("logicalPmKey", pmKeyPropertyName);
				conditionParams.put(pmKeyPropertyName, logicalKeyValue);
			}
		}
		String sql = TemplateSQLBuilder.newInstance().getSql("CheckUniqueQuery", templateParam);
		Long result = super.getCustomHibernateTemplate().getCountSql(sql, conditionParams);
		return result.longValue() == 0;
	}

	/**
	 * Delegates with no ordering and no paging.
	 */
	public <M extends BaseModel> List<M> getAll(Class<M> modelClass) {
		return getAll(modelClass, null, null);

	}

	public <M extends BaseModel> List<M> getAll(Class<M> modelClass, String orderBy) {
		return getAll(modelClass, orderBy, null);

	}

	/**
	 * Loads all rows of the mapped entity, ordered and paged when those arguments are non-null.
	 * Each row is evicted before conversion. Unlike the condition and count queries, this path
	 * makes no forceFilter call.
	 */
	public <M extends BaseModel> List<M> getAll(Class<M> modelClass, String orderBy, PagingInfo pagingInfo) {
		List<?> queryResult = super.getCustomHibernateTemplate().loadAll(PersistentEntityHolder.getEntityClass(modelClass),
			orderBy, pagingInfo);

		List<M> result = new ArrayList<M>();
		for (Object entity : queryResult) {
			evict(entity);
			result.add(PersistentEntityHolder.convertEntityType(entity, modelClass));
		}
		return result;

	}

	/**
	 * Applies forceFilter for the class before counting; intValue narrows the template's count to
	 * int.
	 */
	public <M extends BaseModel> int getRowCount(Class<M> modelClass) {
		CommonPropertiesFilterFactory.forceFilter(modelClass);
		return super.getCustomHibernateTemplate().getRowCount(PersistentEntityHolder.getEntityClass(modelClass)).intValue();
	}

	public <M extends BaseModel> List<M> findBySqlCondition(Class<M> modelClass, String sqlCondition, Object[] parameterValues) {
		return findBySqlCondition(modelClass, sqlCondition, parameterValues, null, null);
	}

	public <M extends BaseModel> List<M> findBySqlCondition(Class<M> modelClass, String sqlCondition, Object[] parameterValues,
			String orderBy) {
		return findBySqlCondition(modelClass, sqlCondition, parameterValues, orderBy, null);

	}

	/**
	 * Runs a raw SQL condition with an array of parameter values against the mapped entity after
	 * forceFilter for the class. Each result row is evicted and converted to modelClass.
	 */
	public <M extends BaseModel> List<M> findBySqlCondition(Class<M> modelClass, String sqlCondition, Object[] parameterValues,
			String orderBy, PagingInfo pagingInfo) {
		CommonPropertiesFilterFactory.forceFilter(modelClass);
		List<?> queryResult = super.getCustomHibernateTemplate().findBySqlCondition(
			PersistentEntityHolder.getEntityClass(modelClass), sqlCondition, parameterValues, orderBy, pagingInfo);
		List<M> result = new ArrayList<M>();
		for (Object entity : queryResult) {
			evict(entity);
			result.add(PersistentEntityHolder.convertEntityType(entity, modelClass));
		}
		return result;

	}

	public <M extends BaseModel> int getRowCountBySqlCondition(Class<M> modelClass, String sqlCondition, Object[] parameterValues) {
		CommonPropertiesFilterFactory.forceFilter(modelClass);

		return super.getCustomHibernateTemplate().getRowCountBySqlCondition(
			PersistentEntityHolder.getEntityClass(modelClass), sqlCondition, parameterValues).intValue();
	}

	/**
	 * Sends no SQL condition and no parameters; the validator overloads below first run
	 * executeConditionCheck, which throws before any query when the example is null or fails
	 * validation.
	 */
	public <M extends BaseModel> List<M> findByExample(M example) {

		return findByExample(example, null, null, null, null);

	}

	@Override
	public <M extends BaseModel> List<M> findByExample(M example, QueryConditionValidator validator) {
		executeConditionCheck(example, validator);

		return findByExample(example, null, null, null, null);
	}

	public <M extends BaseModel> List<M> findByExample(M example, String orderBy) {

		return findByExample(example, null, null, orderBy, null);

	}

	public <M extends BaseModel> List<M> findByExample(M example, String orderBy, QueryConditionValidator validator) {
		executeConditionCheck(example, validator);

		return findByExample(example, null, null, orderBy, null);

	}

	public <M extends BaseModel> List<M> findByExample(M example, String orderBy, PagingInfo pagingInfo) {

		return findByExample(example, null, null, orderBy, pagingInfo);

	}

	public <M extends BaseModel> List<M> findByExample(M example, String orderBy, PagingInfo pagingInfo,
			QueryConditionValidator validator) {

		executeConditionCheck(example, validator);

		return findByExample(example, null, null, orderBy, pagingInfo);

	}

	/**
	 * Runs the full example query: forceFilter on the example, then the template's findByExample
	 * with the entity name, optional extra SQL condition, parameters, ordering and paging. Rows
	 * are converted to the example's runtime class, and the unchecked cast to M relies on that
	 * conversion.
	 */
	public <M extends BaseModel> List<M> findByExample(M example, String sqlCondition, Object[] parameterValues, String orderBy,
			PagingInfo pagingInfo) {
		CommonPropertiesFilterFactory.forceFilter(example);

		List<?> queryResult = super.getCustomHibernateTemplate().findByExample(
			PersistentEntityHolder.getEntityClass(example.getClass()).getName(), example, sqlCondition, parameterValues,
			orderBy, pagingInfo);

		List<M> result = new ArrayList<M>();
		for (Object entity : queryResult) {
			evict(entity);
			result.add((M) PersistentEntityHolder.convertEntityType(entity, example.getClass()));
		}
		return result;

	}

	@Override
	public <M extends BaseModel> List<M> findByExample(M example, String sqlCondition, Object[] parameterValues,
			String orderBy, PagingInfo pagingInfo, QueryConditionValidator validator) {
		executeConditionCheck(example, validator);
		return findByExample(example, sqlCondition, parameterValues, orderBy, pagingInfo);
	}

	public <M extends BaseModel> int getRowCountByExample(M example) {

		return getRowCountByExample(example, null, null);

	}

	/**
	 * Counts with the same filtering and extra-condition handling as the example query, narrowed
	 * to int.
	 */
	public <M extends BaseModel> int getRowCountByExample(M example, String sqlCondition, Object[] parameterValues) {
		CommonPropertiesFilterFactory.forceFilter(example);
		return super
			.getCustomHibernateTemplate()
			.getRowCountByExample(
				PersistentEntityHolder.getEntityClass(example.getClass()).getName(),
				example,
				sqlCondition,
				parameterValues).intValue();

	}

	public <M extends BaseModel> M findFirstByExample(M example) {
		return findFirstByExample(example, null, null, null);
	}

	public <M extends BaseModel> M findFirstByExample(M example, QueryConditionValidator validator) {
		executeConditionCheck(example, validator);

		return findFirstByExample(example, null, null, null);
	}

	/**
	 * Asks the current SqlConvertProcess to rewrite the SQL condition for a first-row query and to
	 * supply its paging info, then returns the first row or null when none match. The shorter
	 * overloads pass a null sqlCondition into getFirstRowSql.
	 */
	public <M extends BaseModel> M findFirstByExample(M example, String sqlCondition, Object[] parameterValues, String orderBy) {
		CommonPropertiesFilterFactory.forceFilter(example);
		SqlConvertProcess process = SqlConvertProcessFactory.getInstance().getSqlProcess();
		String runsql = process.getFirstRowSql(sqlCondition);
		PagingInfo pagingInfo = process.getFirstRowPaginInfo();

		List<?> rows = super.getCustomHibernateTemplate().findByExample(
			PersistentEntityHolder.getEntityClass(example.getClass()).getName(), example, runsql, parameterValues, orderBy,
			pagingInfo);

		if (EmptyUtils.isEmpty(rows)) {
			return null;
		}
		Object entity = rows.get(0);
		evict(entity);
		return (M) PersistentEntityHolder.convertEntityType(entity, example.getClass());
	}

	/**
	 * Picks the write path in this order: a DELETE row state removes the row and returns null. An
	 * INSERT row state or an empty id inserts. An empty valid-field list, or one whose size equals
	 * the field count, gives a full update. Anything else copies only the valid fields. Example:
	 * 10 fields, 3 valid fields, id 42 and state UPDATE takes the partial path.
	 */
	public <M extends BaseModel> M save(M model) {
		if (isDeleted(model)) {
			remove(model);
			return null;
		}

		Class<? extends BaseModel> entityClz = PersistentEntityHolder.getEntityClass(model.getClass());
		Serializable id = PersistentEntityHolder.getId(model);
		if (isInsert(model, id)) {
			return insertModel(entityClz, model);
		}
		if (!isLocalUpdated(model)) {
			return updateModel(entityClz, model);
		}
		return localUpdateModel(entityClz, model, id);
	}

	/**
	 * Deleted-state models are removed together after all others are saved and are left out of the
	 * result, so the result can be shorter than the input. removeAll takes the entity name from
	 * the first deleted model, so those models must share one entity class.
	 */
	public <M extends BaseModel> List<M> saveAll(Collection<M> models) {
		List<M> result = new ArrayList<M>();
		List<M> modelsToDelete = new ArrayList<M>();
		for (M model : models) {
			if (isDeleted(model)) {
				modelsToDelete.add(model);
				continue;
			}
			model = save(model);
			result.add(model);
		}
		removeAll(modelsToDelete);
		flush();
		return result;
	}

	/**
	 * Forces INSERT so save always takes the insert path, then restores the caller's row state.
	 * insertModel returns the same instance, so the input and the result both end with the
	 * original state.
	 */
	public <M extends BaseModel> M insert(M model) {
		String rowState = model.getRowState();
		model.setRowState(RowStateType.INSERT.getStateType());
		M retModel = save(model);
		model.setRowState(rowState);
		retModel.setRowState(rowState);
		return retModel;
	}

	/**
	 * Each insert already flushes; the final flush runs once more after the loop.
	 */
	public <M extends BaseModel> List<M> insertAll(Collection<M> models) {
		List<M> result = new ArrayList<M>();
		for (M model : models) {
			model = insert(model);
			result.add(model);
		}
		flush();
		return result;
	}

	/**
	 * Forces UPDATE, yet save still inserts when the id is empty and does a partial update when
	 * only some fields are valid; the original row state is restored afterward.
	 */
	public <M extends BaseModel> M update(M model) {
		String rowState = model.getRowState();
		model.setRowState(RowStateType.UPDATE.getStateType());
		M retModel = save(model);
		model.setRowState(rowState);
		retModel.setRowState(rowState);
		return retModel;
	}

	public <M extends BaseModel> List<M> updateAll(Collection<M> models) {
		List<M> result = new ArrayList<M>();
		for (M model : models) {
			model = update(model);
			result.add(model);
		}
		flush();
		return result;
	}

	/**
	 * Issues the same delete-and-flush call as remove.
	 */
	public <M extends BaseModel> void removeFromDB(M model) {
		super.getCustomHibernateTemplate().delete(PersistentEntityHolder.getEntityClass(model.getClass()).getName(), model);
		flush();
	}

	/**
	 * An empty collection returns before touching the session; otherwise the entity name comes
	 * from the first element, so every element must map to that entity.
	 */
	public <M extends BaseModel> void removeAllFromDB(Collection<M> models) {
		if (EmptyUtils.isEmpty(models)) {
			return;
		}
		super.getCustomHibernateTemplate().deleteAll(
			PersistentEntityHolder.getEntityClass(models.iterator().next().getClass()).getName(), models);
		flush();
	}

	public <M extends BaseModel> void remove(M model) {
		super.getCustomHibernateTemplate().delete(PersistentEntityHolder.getEntityClass(model.getClass()).getName(), model);
		flush();
	}

	public <M extends BaseModel> void removeAll(Collection<M> models) {
		if (EmptyUtils.isEmpty(models)) {
			return;
		}
		super.getCustomHibernateTemplate().deleteAll(
			PersistentEntityHolder.getEntityClass(models.iterator().next().getClass()).getName(), models);
		flush();
	}

	/**
	 * Loads the row through get first, so a missing key throws ObjectRetrievalFailureException
	 * before any delete, and the delete then uses the detached object that get returned.
	 */
	public <M extends BaseModel> void removeByPk(Class<M> modelClass, Serializable id) {
		remove(get(modelClass, id));
	}

	/**
	 * Loads every id before deleting anything, so one missing id stops the batch before this call
	 * removes any row.
	 */
	public <M extends BaseModel> void removeAllByPk(Class<M> modelClass, Collection<? extends Serializable> ids) {
		List<M> models = new ArrayList<M>();
		for (Serializable id : ids) {
			models.add(get(modelClass, id));
		}
		removeAll(models);
	}

	public <I extends BaseModel> List<I> query(BaseQueryCondition condition, Class<I> itemClass) {
		return query(condition, itemClass, null, null);
	}

	public <I extends BaseModel> List<I> query(BaseQueryCondition condition, Class<I> itemClass, String orderBy) {
		return query(condition, itemClass, orderBy, null);
	}

	public <I extends BaseModel> List<I> query(BaseQueryCondition condition, Class<I> itemClass, PagingInfo pagingInfo) {
		return query(condition, itemClass, null, pagingInfo);
	}

	public <I extends BaseModel> List<I> query(BaseQueryCondition condition, Class<I> itemClass, String orderBy,
			PagingInfo pagingInfo) {
		return query(condition, itemClass, null, null, orderBy, pagingInfo);
	}

	/**
	 * Runs the named SQL query tied to the condition after forceFilter and validation; if
	 * condition.validate() returns false, it throws ConditionCheckException. Rows are read as the
	 * condition's query-item class when itemClass maps to a non-BaseModel class, or to BaseModel
	 * or BaseQueryItem itself. They are then converted to itemClass. Example: query(cond,
	 * BaseQueryItem.class) reads rows as cond's item class.
	 */
	@Override
	public <I extends BaseModel> List<I> query(BaseQueryCondition condition, Class<I> itemClass, String extraSqlCondition,
			Object[] parameterValues, String orderBy, PagingInfo pagingInfo) {
		CommonPropertiesFilterFactory.forceFilter(condition);
		executeConditionCheck(condition);
		Class<?> resultEntityClass = PersistentEntityHolder.getEntityClass(itemClass);
		if (!BaseModel.class.isAssignableFrom(resultEntityClass) || BaseModel.class.equals(resultEntityClass)
				|| BaseQueryItem.class.equals(resultEntityClass)) {
			resultEntityClass = PersistentEntityHolder.getQueryItemClass(condition);
		}

		List<?> queryResult = super.getCustomHibernateTemplate().findByNamedSqlQueryAndValueBean(
			PersistentEntityHolder.getQuerySqlName(condition), condition, extraSqlCondition, parameterValues,
			resultEntityClass, orderBy, pagingInfo);

		List<I> result = new ArrayList<I>();
		for (Object entity : queryResult) {
			evict(entity);
			result.add(PersistentEntityHolder.convertEntityType(entity, itemClass));
		}
		return result;
	}

	/**
	 * Passes PagingInfo(1, 0) to query and returns the first row, or null when the list is empty.
	 */
	public <I extends BaseModel> I queryFirst(BaseQueryCondition condition, Class<I> itemClass) {
		List<I> rows = query(condition, itemClass, new PagingInfo(1, 0));
		return rows.isEmpty() ? null : rows.get(0);
	}

	/**
	 * Runs the named update SQL tied to the condition with values from the condition bean and
	 * returns the template's int result; unlike query, no validation runs first.
	 */
	public int update(BaseUpdateCondition condition) {
		CommonPropertiesFilterFactory.forceFilter(condition);
		return super.getCustomHibernateTemplate().updateByNamedSqlAndValueBean(
			PersistentEntityHolder.getUpdateSqlName(condition), condition);
	}

	public int getSequenceValue(String sequenceName) {
		return super.getCustomHibernateTemplate().getSequenceValue(sequenceName);
	}

	/**
	 * Delegates to the template, while getTimeZone below returns the JVM default zone.
	 */
	public Date getSysDate() {
		return super.getCustomHibernateTemplate().getSysDate();
	}

	/**
	 * Same call as getForUpdate.
	 */
	public <M extends BaseModel> M getAndLockUpdate(Class<M> modelClass, Serializable id) {
		return getForUpdate(modelClass, id);

	}

	public TimeZone getTimeZone() {
		return TimeZone.getDefault();

	}

	/**
	 * Each createCommonQuery variant wraps a new DefaultCommonQuery bound to this DAO in a
	 * CommonQueryProxyFactory proxy; callers get the proxy, not the DefaultCommonQuery.
	 */
	public <M extends BaseModel> CommonQuery<M> createCommonQuery(Class<M> modelClass) {
		return new CommonQueryProxyFactory(new DefaultCommonQuery<M>(this, modelClass)).getProxyInstance();
	}

	public <M extends BaseModel> CommonQuery<M> createCommonQuery(M example) {
		return new CommonQueryProxyFactory(new DefaultCommonQuery<M>(this, example)).getProxyInstance();
	}

	@Override
	public <M extends BaseModel> CommonQuery<M> createCommonQuery(M example, QueryConditionValidator validator) {
		return new CommonQueryProxyFactory(new DefaultCommonQuery<M>(this, example, validator)).getProxyInstance();
	}

	@Override
	public <Q extends BaseModel> CommonQuery<Q> createCommonQuery(BaseQueryCondition condition, Class<Q> itemClass) {
		return new CommonQueryProxyFactory(new DefaultCommonQuery<Q>(this, condition, itemClass)).getProxyInstance();
	}

	/**
	 * Maps the logical name to a procedure name through the current SqlConvertProcess, then builds
	 * the procedure object on the DataSource behind the session factory.
	 */
	public CustomStoredProcedure storedProcedure(String name) {

		String realName = SqlConvertProcessFactory.getInstance().getSqlProcess().getProcedureName(name);

		return new DefaultStoredProcedure(SessionFactoryUtils.getDataSource(getSessionFactory()), realName);
	}

	/**
	 * The result is cast to Long, so the template must return a Long for the given function; the
	 * template takes propertyName before the function name.
	 */
	public Long getAggregateValueByExample(BaseModel example, String aggregateFuncation, String propertyName) {
		CommonPropertiesFilterFactory.forceFilter(example);
		return (Long) super
			.getCustomHibernateTemplate()
			.getAggregateValueByExample(
				PersistentEntityHolder.getEntityClass(example.getClass()).getName(),
				example,
				propertyName,
				aggregateFuncation);
	}

	/**
	 * Detaches the object from the current session so later changes to it are not flushed.
	 */
	@SuppressWarnings("deprecation")
	private void evict(Object entity) {
		super.getCustomHibernateTemplate().evict(entity);
	}

	/**
	 * Rejects a null example and any example the validator fails; validate is called directly on
	 * the validator.
	 */
	private <M extends BaseModel> void executeConditionCheck(M example, QueryConditionValidator validator) {

		if (null == example) {
			throw new ConditionCheckException("example is not null!");
		}
		if (!validator.validate(example)) {
			throw new ConditionCheckException("The Condition Validate Cann't pass!");
		}
	}

	/**
	 * Uses the condition's own validate instead of a separate validator.
	 */
	private void executeConditionCheck(BaseQueryCondition condition) {
		if (null == condition) {
			throw new ConditionCheckException("example is not null!");
		}
		if (!condition.validate()) {
			throw new ConditionCheckException("The Condition Validate Cann't pass!");
		}
	}

	/**
	 * Reads each named property through a bean wrapper, skipping blank names and null values, so
	 * the map holds only values that become conditions. Example: fields {"code", "", "name"} with
	 * name null gives {code=value}.
	 */
	private Map<String, Object> getPropertyValue(AbstractEntityPersister entityPersister, BaseModel model, String[] fieldNames) {
		Map<String, Object> conditions = new HashMap<String, Object>();

		BeanWrapper beanWrapper = new CustomBeanWrapperImpl(model).getBeanWrapper();
		for (String fieldName : fieldNames) {
			if (EmptyUtils.isTrimEmpty(fieldName)) {
				continue;
			}

			Object value = beanWrapper.getPropertyValue(fieldName);

			if (null != value) {
				conditions.put(fieldName, value);
			}

		}
		return conditions;
	}

	/**
	 * Saves and flushes so the insert runs now, then evicts and returns the same instance, now
	 * detached.
	 */
	private <M extends BaseModel> M insertModel(Class<? extends BaseModel> clazz, M model) {
		super.getCustomHibernateTemplate().save(clazz.getName(), model);
		flush();
		evict(model);
		return model;
	}

	/**
	 * Full update of every mapped property, flushed and then detached.
	 */
	private <M extends BaseModel> M updateModel(Class<? extends BaseModel> clazz, M model) {
		super.getCustomHibernateTemplate().update(clazz.getName(), model);
		flush();
		evict(model);
		return model;
	}

	/**
	 * Loads the stored row by id; a missing row throws SystemException wrapping
	 * StaleObjectStateException. Only the valid fields are copied onto the stored entity, which is
	 * then updated and flushed. Every property is then copied back onto the model, so the caller
	 * sees the full row.
	 */
	private <M extends BaseModel> M localUpdateModel(Class<? extends BaseModel> clazz, M model, Serializable id) {
		String classFullName = clazz.getName();
		Object persistantModel = super.getCustomHibernateTemplate().get(clazz, id);
		if (persistantModel == null) {
			throw new SystemException("The " + classFullName + " by " + id + " not find.", new StaleObjectStateException(
				classFullName, id));
		}
		String recVerName = DBUtils.getVersionPropertyName(clazz);

		// Adds the version property when the entity has one, so the caller's version value is
		// copied too; this changes the model's own validFields list.
		if (EmptyUtils.isNotEmpty(recVerName) && !model.validFields().contains(recVerName)) {
			model.validFields().add(recVerName);
		}

		new CustomBeanWrapperImpl(model).copyPropertiesTo(persistantModel, model.validFields());
		// Detaches the loaded entity and then passes it to update, which attaches it again before
		// the flush writes the row.
		evict(persistantModel);
		super.getCustomHibernateTemplate().update(classFullName, persistantModel);
		flush();

		evict(persistantModel);

		// Copies all readable properties from the stored entity onto the model, replacing the
		// caller's non-valid fields with stored values and any version value set by the flush.
		BeanUtils.copyProperties(persistantModel, model);
		evict(model);

		return model;
	}

	/**
	 * A null model or a blank row state counts as not deleted; otherwise the state string is
	 * mapped through RowStateType.
	 */
	private <M extends BaseModel> boolean isDeleted(M model) {
		if (null == model)
			return false;
		String rowState = model.getRowState();
		if (EmptyUtils.isTrimEmpty(rowState)) {
			return false;
		}
		RowStateType type = RowStateType.getRowStateType(rowState);
		return (RowStateType.DELETE == type);
	}

	// Only some of the entity's fields are marked valid, so the update must be applied field by field.
	private <M extends BaseModel> boolean isLocalUpdated(M model) {
		// Example: field count 12 and validFields [name, status] gives 12 != 2, so true. Listing
		// all 12, or an empty list, gives false and a full update.
		List<String> updateFields = model.validFields();
		if (EmptyUtils.isEmpty(updateFields)) {
			return false;
		}

		int columnSize = PersistentEntityHolder.getFieldCount(model.getClass());
		int updateSize = updateFields.size();
		return columnSize != updateSize;
	}

	/**
	 * An explicit INSERT state wins even when an id exists; otherwise an empty id means a new row.
	 * Example: id 42 with INSERT inserts, and a null id with UPDATE also inserts.
	 */
	private <M extends BaseModel> boolean isInsert(M model, Serializable id) {
		RowStateType type = RowStateType.getRowStateType(model.getRowState());
		if (RowStateType.INSERT == type) {
			return true;
		}

		if (EmptyUtils.isEmpty(id)) {
			return true;
		}

		return false;
	}

}
