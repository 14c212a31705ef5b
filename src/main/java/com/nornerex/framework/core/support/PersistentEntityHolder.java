/*
 * Static helpers that map between model classes, their persistence metadata and the naming
 * conventions for query and update conditions. Entity lookups walk the superclass chain for
 * @Entity or search the model list held by PersistentEntityContext. Field and id helpers read bean
 * properties through CustomBeanWrapperImpl and DBUtils. Condition helpers strip "Condition" from a
 * class simple name to get a mapping name, and swap it for "Item" in the fully qualified name to
 * load the matching query item class.
 */
package com.nornerex.framework.core.support;

import com.nornerex.exception.SystemException;
import com.nornerex.framework.core.model.BaseModel;
import com.nornerex.framework.core.query.BaseQueryCondition;
import com.nornerex.framework.core.query.BaseQueryItem;
import com.nornerex.framework.core.update.BaseUpdateCondition;
import com.nornerex.utils.application.CustomBeanWrapperImpl;
import com.nornerex.utils.data.EmptyUtils;
import com.nornerex.utils.db.DBUtils;

import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;

import org.apache.commons.beanutils.BeanUtils;

public class PersistentEntityHolder {

	/**
	 * Private constructor, so the class is used only through its static methods.
	 */
	private PersistentEntityHolder() {

	}

	/**
	 * 沿继承链查找带@Entity注解的类，如果未找到则返回自身
	 * 
	 * @param modelClass
	 * @return
	 */
	public static Class<? extends BaseModel> getEntityClass(Class<? extends BaseModel> modelClass) {
		// Checks modelClass itself first, then each superclass up to Object, and the first @Entity
		// class wins, so a subclass of an entity resolves to that entity. The result is never
		// null, because running off the chain returns the argument unchanged.
		Class<?> clazz = modelClass;
		while (clazz != null) {
			if (clazz.isAnnotationPresent(Entity.class)) {
				break;
			}
			clazz = clazz.getSuperclass();
		}
		if (clazz == null) {
			return modelClass;
		} else {
			return (Class<? extends BaseModel>) clazz;
		}
	}

	/**
	 * 按名称获取Model
	 * 
	 * @param className
	 * @return
	 */
	public static Class<? extends BaseModel> getModelClass(String className) {
		if (EmptyUtils.isTrimEmpty(className)) {
			return null;
		}
		List<Class<?>> allClazz = PersistentEntityContext.getModelClasses();
		if (EmptyUtils.isEmpty(allClazz)) {
			return null;
		}
		for (Class<?> clazz : allClazz) {
			String clazzName = clazz.getSimpleName();
			// The simple name must equal className, so class UserModel matches "UserModel". When
			// simple names repeat across packages, the first entry in the context list wins.
			if (className.equals(clazzName)) {
				return (Class<? extends BaseModel>) clazz;
			}
		}

		return null;
	}

	/**
	 * 转换为指定的模型类型
	 * 
	 * @param entity
	 * @param type
	 * @return
	 */
	public static <T extends BaseModel> T convertEntityType(Object entity, Class<T> type) {
		// An entity already of the target type or a subtype comes back as the same instance, with
		// no copy. Otherwise a new instance is built through the no-arg constructor, BeanUtils
		// copies the same-named properties onto it, and any failure is wrapped in SystemException.
		if (type.isAssignableFrom(entity.getClass())) {
			return (T) entity;
		} else {
			try {
				T result = type.newInstance();
				BeanUtils.copyProperties(result, entity);
				return result;
			} catch (Exception e) {
				throw new SystemException("Create Object By Type" + type.getName()
						+ "error.", e);
			}
		}
	}

	/**
	 * 获取主键值
	 * 
	 * @param entity
	 * @return
	 */
	public static Serializable getId(BaseModel entity) {
		// DBUtils decides which property is the id. A class without one yields null; otherwise the
		// value is read through the bean wrapper's getter.
		String idFieldName = DBUtils.getIdPropertyName(entity.getClass());
		if (idFieldName != null) {
			return (Serializable) new CustomBeanWrapperImpl(entity)
					.getBeanWrapper().getPropertyValue(idFieldName);
		}
		return null;
	}

	/**
	 * 获取属性字段名称
	 * 
	 * @param entityClass
	 * @return
	 */
	public static List<String> getFieldNames(
			Class<? extends BaseModel> entityClass) {
		List<String> fieldNames = new ArrayList<String>();
		CustomBeanWrapperImpl beanWrapper = new CustomBeanWrapperImpl(
				entityClass);
		for (PropertyDescriptor propertyDescriptor : beanWrapper
				.getPropertyDescriptorsInDeclaringOrder()) {
			if (beanWrapper.getBeanWrapper().isReadableProperty(
					propertyDescriptor.getName())) {
				// Only properties whose getter carries @Column count as persistent, so annotations
				// on fields or setters are not seen. The order follows the wrapper's declaring
				// order.
				boolean isPersistent = propertyDescriptor.getReadMethod()
						.isAnnotationPresent(Column.class);
				if (isPersistent) {
					fieldNames.add(propertyDescriptor.getName());
				}
			}
		}
		return fieldNames;
	}

	/**
	 * 获取属性字段个数
	 * 
	 * @param entityClass
	 * @return
	 */
	public static int getFieldCount(Class<? extends BaseModel> entityClass) {
		return DBUtils.getFieldSize(entityClass);
	}

	/**
	 * 获取条件的映射名称
	 * 
	 * @param queryCondition
	 * @return
	 */
	public static String getQuerySqlName(BaseQueryCondition queryCondition) {
		return getQuerySqlName(queryCondition.getClass());
	}

	/**
	 * 获取条件的映射名称
	 * 
	 * @param updateCondition
	 * @return
	 */
	public static String getUpdateSqlName(BaseUpdateCondition updateCondition) {
		return getUpdateSqlName(updateCondition.getClass());
	}

	/**
	 * 获取条件的映射名称
	 * 
	 * @param queryConditionClass
	 * @return
	 */

	public static String getQuerySqlName(
			Class<? extends BaseQueryCondition> queryConditionClass) {
		String className = queryConditionClass.getSimpleName();
		return getSqlName(className, "Query");
	}

	/**
	 * 获取条件的映射名称
	 * 
	 * @param updateConditionClass
	 * @return
	 */
	public static String getUpdateSqlName(
			Class<? extends BaseUpdateCondition> updateConditionClass) {
		String className = updateConditionClass.getSimpleName();
		return getSqlName(className, "Update");
	}

	/**
	 * 根据查询条件获取查询对象
	 * 
	 * @param queryCondtion
	 * @return
	 */
	public static Class<? extends BaseQueryItem> getQueryItemClass(
			BaseQueryCondition queryCondtion) {
		return getQueryItemClass(queryCondtion.getClass());
	}

	/**
	 * 根据查询条件获取查询对象
	 * 
	 * @param clazz
	 * @return
	 */
	public static Class<? extends BaseQueryItem> getQueryItemClass(
			Class<? extends BaseQueryCondition> clazz) {
		String queryConditionClassName = clazz.getName();
		return getQueryItemClass(queryConditionClassName);
	}

	/**
	 * 根据查询条件获取查询对象，XxxQueryCondition 对应 XxxQueryItem
	 * 
	 * @param clazzFullName
	 * @return
	 */
	private static Class<? extends BaseQueryItem> getQueryItemClass(
			String clazzFullName) {
		if (EmptyUtils.isTrimEmpty(clazzFullName)) {
			throw new SystemException("Item class can't null");
		}
		// Names that do not end in QueryCondition fail at once instead of guessing an item class.
		if (!clazzFullName.endsWith("QueryCondition")) {
			throw new SystemException("Item class for " + clazzFullName
					+ " not found");
		}
		// Only the trailing "Condition" is replaced, so com.app.UserQueryCondition becomes
		// com.app.UserQueryItem in the same package. A missing class is wrapped in SystemException
		// rather than returned as null.
		String itemClazzName = clazzFullName.substring(0,
				clazzFullName.length()
						- "Condition".length())
				+ "Item";
		Class<? extends BaseQueryItem> clazz = null;
		try {
			clazz = (Class<? extends BaseQueryItem>) Class
					.forName(itemClazzName);
		} catch (ClassNotFoundException e) {
			throw new SystemException("Item class find fail.", e);
		}
		return clazz;
	}

	/**
	 * 根据条件的类名获取条件映射名
	 * 
	 * @param className
	 * @param suffix
	 * @return
	 */
	private static String getSqlName(String className, String suffix) {
		if (EmptyUtils.isTrimEmpty(className)) {
			return null;
		}
		if (EmptyUtils.isTrimEmpty(suffix)) {
			return className;
		}
		// Only names ending with the suffix plus "Condition" are shortened, and only "Condition"
		// is cut. UserQueryCondition with suffix Query gives UserQuery, while UserUpdateCondition
		// asked for with Query comes back unchanged.
		String fullSuffix = suffix + "Condition";
		if (!className.endsWith(fullSuffix)) {
			return className;
		}
		return className.substring(0, className.length()
				- "Condition".length());
	}
}
