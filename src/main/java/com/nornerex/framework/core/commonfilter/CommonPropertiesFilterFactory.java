/*
 * Adds configured common properties, such as values taken from the current user, to query
 * conditions before a query runs. Static forceFilter finds this bean through the application
 * context, checks the start.common.filter switch, then asks a CommonPropertiesProvider for
 * name-to-value pairs. isNecessaryFilter decides from the thread's CommonFilterHolder flags, the
 * merged exclusion list and the all/once strategy whether the pairs apply. settingCommonProperties
 * then writes them into a bean, a List of Condition or a Hibernate Criteria. afterPropertiesSet
 * must have run first, since it fills the property-name set and exclusion list the checks read.
 */
package com.nornerex.framework.core.commonfilter;

import com.nornerex.exception.SystemException;
import com.nornerex.framework.core.CustomConfigiration;
import com.nornerex.framework.core.model.BaseModel;
import com.nornerex.framework.core.query.BaseQueryCondition;
import com.nornerex.framework.core.update.BaseUpdateCondition;
import com.nornerex.utils.LoggerUtils;
import com.nornerex.utils.application.Condition;
import com.nornerex.utils.application.ContextUtils;
import com.nornerex.utils.application.CustomBeanWrapperImpl;
import com.nornerex.utils.data.ArrayUtils;
import com.nornerex.utils.data.EmptyUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 公用查询条件过滤.
 *
 */
@Component
public class CommonPropertiesFilterFactory implements InitializingBean {
	/**
	 *
	 * 全部策略：判断所有的共用属性是否存在。
	 * 如果有一个不存在就会忽略过滤。
	 */
	public static final String ALL_STRATEGY = "all";
	/**
	 * 若有任何共用属性存在就进行过滤。
	 *
	 * 只要有一个存在而且不在忽略范围内,就会开启过滤。
	 */
	public static final String ONCE_STRATEGY = "once";

	/**
	 * Bean found by getInstance and reused by later static calls; it stays null while the lookup
	 * fails, so each call tries again.
	 */
	private static CommonPropertiesFilterFactory factory = null;

	private static Object initLocked = new Object();
	@Autowired
	private CustomConfigiration commonFilterConfig;

	/**
	 * Guards the lazy lookup of commonProertiesProvider.
	 */
	private Object lock = new Object();

	private CommonPropertiesProvider commonProertiesProvider;

	/**
	 * 共用查询条件的properties名称
	 */
	private Set<String> commonPropertieSet = new HashSet<>();
	/**
	 * 排除的class，调用forceFilter的时候对排除class进行查询不进行公用条件检查
	 */
	private Set<String> excludeClasses = null;

	/**
	 * 检查策略
	 */
	private String strategy = ONCE_STRATEGY;

	/**
	 * Caches hasProperty results under the key "className#property", for present and absent
	 * properties alike. Concurrent, as queries on several threads read and fill it.
	 */
	private Map<String, Boolean> propertiesCache = new ConcurrentHashMap<>();

	private String warInfo = "the function of CommonPropertiesFilter returns an empty value, common properties may not be filtered.condition: {}";

	/**
	 * Reads the comma list of common property names, then gathers exclusions from every
	 * CommonFilterExcludConfig bean in the context.
	 */
	@Override
	public void afterPropertiesSet() {
		this.setCommonProperties(this.commonFilterConfig.getCommonProperties());
		this.mergeExcludeClass();
	}

	/**
	 * 对查询条件强制加入公用过滤条件
	 */
	public static void forceFilter(Object condition) {
		// A Class argument is used as the class itself, so forceFilter(Foo.class) checks Foo, and
		// isNecessaryFilter then throws if filtering would apply; a null condition leaves clazz
		// null.
		Class clazz = null;
		if (condition instanceof Class) {
			clazz = (Class) condition;
		} else if (condition != null) {
			clazz = condition.getClass();
		}
		forceFilter(condition, clazz);
	}


	public static void forceFilter(Object condition, Class conditionClass) {
		// No-op when the bean cannot be found or start.common.filter is false.
		CommonPropertiesFilterFactory filterFactory = getInstance();
		if(filterFactory!=null && filterFactory.isStartFilter()){
			filterFactory.doforceFilter(condition,conditionClass);
		}

	}


	/**
	 * Double-checked lookup under initLocked; a failure is logged and null is returned instead of
	 * an exception.
	 */
	private static CommonPropertiesFilterFactory getInstance() {
		if (null != factory) {
			return factory;
		}
		synchronized (initLocked) {
			if (null != factory) {
				return factory;
			}
			try {
				factory = ContextUtils.getBeanOfType(CommonPropertiesFilterFactory.class);
			}catch (Exception e){
				LoggerUtils.warn("not found CommonPropertiesFilterFactory.",e,CommonPropertiesFilterFactory.class);
			}

		}
		return factory;
	}


	private boolean isStartFilter() {
		return this.commonFilterConfig.isStartCommonFilter();
	}

	private void doforceFilter(Object condition, Class conditionClass) {
		CommonPropertiesProvider provider = this.getCommonPropertiesProvider();
		if (null == provider) {
			return;
		}
		// An empty or null map, as the default provider returns for a user not logged in, skips
		// filtering with a warning.
		Map<String, Object> values = provider.getCommonPropertiesValues();
		if (EmptyUtils.isEmpty(values)) {
			LoggerUtils.warn(this.warInfo, this.getClass(), condition);
			return;
		}
		try {
			if (!isNecessaryFilter(condition, conditionClass)) {
				return;
			}
			settingCommonProperties(condition, conditionClass, values);
		} finally {
			// Clears the one-off ignore whether or not filtering applied, so
			// ignoreFirstTimeCommonFilter covers a single call that reaches this point.
			if (CommonFilterHolder.isIgnoreFirstTime()) {
				CommonFilterHolder.finishFirstTime();
			}
		}

	}

	/**
	 * 是否加入查询条件
	 */
	protected boolean isNecessaryFilter(Object condition, Class conditionClass) {
		// Cheap exits run first; a null or Class condition is rejected only after its class is
		// known to need filtering.
		if (CommonFilterHolder.isIgnoreCommonFilter()) {
			return false;
		}
		if (isExcludeConditionClass(conditionClass)) {
			return false;
		}
		if (!checkContainsProperties(conditionClass)) {
			return false;
		}
		if (condition == null) {
			throw new SystemException("condition must not be null.");
		}
		if (condition instanceof Class) {
			throw new SystemException("no support 'dao.findBySqlCondition'.");
		}
		return true;
	}



	protected boolean isExcludeConditionClass(Class clazz) {
		if (this.excludeClasses == null || this.excludeClasses.isEmpty()) {
			return false;
		}
		// Compared with Class.getName(), so entries must be fully qualified names, with $ for
		// nested classes.
		return this.excludeClasses.contains(clazz.getName());
	}

	private boolean checkContainsProperties(Class conditionClass) {

		// No common properties configured means nothing to filter.
		if (EmptyUtils.isEmpty(commonPropertieSet)) {
			return false;
		}
		boolean isAllStrategy = isAllStrategy();
		// Example with properties {tenantId, orgId} and a class having only tenantId: the once
		// strategy returns true on tenantId, the all strategy returns false on orgId; the result
		// does not depend on set order.
		for (String propertyName : commonPropertieSet) {
			boolean has = hasProperty(conditionClass, propertyName);
			if (isAllStrategy && !has) {
				return false;
			}
			if (!isAllStrategy && has) {
				return true;
			}
		}
		// Reached only without an early return: under all every property was found, under once
		// none was.
		return isAllStrategy;
	}

	private boolean isAllStrategy() {
		if (ALL_STRATEGY.equals(this.strategy)) {
			return true;
		}
		if (ONCE_STRATEGY.equals(this.strategy)) {
			return false;
		}
		// Any other value given through setStrategy fails here, on the first check with common
		// properties to test.
		throw new SystemException("strategy must be 'all' or 'once',now is " + this.strategy);
	}

	/**
	 * 判断对象是否有此属性
	 *
	 * @see java.beans.BeanInfo#getPropertyDescriptors()
	 * @see java.beans.PropertyDescriptor
	 */
	private boolean hasProperty(Class conditionClass, String property) {
		// Key such as "com.example.Order#tenantId".
		String cacheKey = conditionClass.getName() + "#" + property;
		Boolean cached = this.propertiesCache.get(cacheKey);
		if(cached != null){
			return cached;
		}
		boolean has = false;
		BeanWrapper beanWrapper = new CustomBeanWrapperImpl(conditionClass).getBeanWrapper();
		try {
			// Readable means a getter exists; an introspection failure is cached as absent like a
			// missing property.
			has = beanWrapper.isReadableProperty(property);
		} catch (Exception e) {
			has = false;
			LoggerUtils.warn("cann't find property", this.getClass(), e);
		}
		this.propertiesCache.put(cacheKey,has);
		return has;
	}

	private void settingCommonProperties(Object condition, Class conditionClass, Map<String, Object> values) {
		// Dispatch order: model, query or update condition beans first, then a List of Condition,
		// then Criteria; any other type throws.
		if(isCustomQueryCondition(condition)){
			setCustomQueryConditionPropreties(condition,values);
			return;
		}
		if(condition instanceof List){
			setListQueryConditionProperties(condition,conditionClass,values);
			return;
		}
		if(condition instanceof Criteria){
			setCriteriaQueryConditionProperties(condition,conditionClass,values);
			return;
		}
		throw new SystemException("unknow condition type:"+condition.getClass().getName());
	}

	private void setCustomQueryConditionPropreties(Object condition, Map<String, Object> values) {
		BeanWrapperImpl wrapper = new CustomBeanWrapperImpl(condition).getBeanWrapper();
		for(Map.Entry<String,Object> entry:values.entrySet()){
			String propertyName = entry.getKey();
			// Iterates the provider's keys, not commonPropertieSet; only writable properties still
			// null are filled, so with values {tenantId=7} a tenantId of 3 stays 3 and a null
			// tenantId becomes 7.
			if(wrapper.isWritableProperty(propertyName)){
				if(null ==  wrapper.getPropertyValue(propertyName)){
					wrapper.setPropertyValue(propertyName,entry.getValue());
				}
			}
		}
	}

	private void setCriteriaQueryConditionProperties(Object condition, Class conditionClass, Map<String, Object> values) {
		Criteria criteria = (Criteria) condition;
		BeanWrapper wrapper = new CustomBeanWrapperImpl(conditionClass).getBeanWrapper();
		for(Map.Entry<String,Object> entry:values.entrySet()){
			String propertyName = entry.getKey();
			// Writability is checked on conditionClass; each match adds an equality restriction
			// next to any the caller already added on that property.
			if(wrapper.isWritableProperty(propertyName)){
				criteria.add(Restrictions.eq(propertyName,entry.getValue()));
			}
		}
	}

	private void setListQueryConditionProperties(Object condition, Class conditionClass, Map<String, Object> values) {
		// Starts as every configured common property; a name is removed once an existing condition
		// on it has been rewritten.
		Set<String> notSetting = new HashSet<>();
		CollectionUtils.addAll(notSetting,commonPropertieSet.iterator());
		Iterator iter = ((List) condition).iterator();
		while (iter.hasNext()){
			// Each element must be a Condition or the cast fails.
			Condition cond = (Condition) iter.next();
			if(notSetting.contains(cond.getPropertyName())){
				// Replaces the caller's parameters with the provider value; only the first
				// condition per property is rewritten, since its name then leaves notSetting.
				cond.getParameters().clear();
				cond.getParameters().add(values.get(cond.getPropertyName()));
				notSetting.remove(cond.getPropertyName());
			}
		}
		// Remaining names are appended as equality conditions only where conditionClass has a
		// readable property; values.get gives null for a name the provider did not supply.
		for (String prop : notSetting) {
			if(hasProperty(conditionClass,prop)){
				Condition cond = Condition.eq(prop, values.get(prop));
				((List) condition).add(cond);
			}
		}
	}

	private boolean isCustomQueryCondition(Object condition) {
		if (condition instanceof BaseModel) {
			return true;
		}
		if (condition instanceof BaseQueryCondition) {
			return true;
		}
		if (condition instanceof BaseUpdateCondition) {
			return true;
		}
		return false;
	}

	public String getStrategy() {
		return strategy;
	}

	public void setStrategy(String strategy) {
		this.strategy = strategy;
	}

	public Set<String> getExcludeClasses() {
		return this.excludeClasses;
	}

	/**
	 * Lazy double-checked lookup under lock; a missing bean is logged and leaves the field null,
	 * so the lookup repeats on the next call, while other exceptions propagate.
	 */
	private CommonPropertiesProvider getCommonPropertiesProvider() {
		if (null != commonProertiesProvider) {
			return commonProertiesProvider;
		}
		synchronized (lock) {
			if (null != commonProertiesProvider) {
				return commonProertiesProvider;
			}
			try {
				commonProertiesProvider = ContextUtils.getBeanOfType(CommonPropertiesProvider.class);
			} catch (NoSuchBeanDefinitionException e) {
				LoggerUtils.warn("CommonPropertiesProvider no config", this.getClass());
			}
		}
		return commonProertiesProvider;
	}

	private void mergeExcludeClass() {
		if (null == this.excludeClasses) {
			this.excludeClasses = new HashSet<>();
		}
		// Unites every bean's excludClasses; with no such bean the set is empty and nothing is
		// excluded.
		Map<String, CommonFilterExcludConfig> beans = ContextUtils.getBeansOfType(CommonFilterExcludConfig.class);
		if (EmptyUtils.isEmpty(beans)) {
			this.excludeClasses = new HashSet<>();
			return;
		}
		for (Map.Entry<String, CommonFilterExcludConfig> entry : beans.entrySet()) {

			CommonFilterExcludConfig bean = entry.getValue();
			Set<String> excludClassSet = bean.getExcludClasses();
			this.excludeClasses.addAll(excludClassSet);
		}
	}

	private void setCommonProperties(String commonProperties) {
		if (EmptyUtils.isTrimEmpty(commonProperties)) {
			return;
		}
		// Non-blank pieces are added unchanged and duplicates collapse, so
		// "tenantId,orgId,tenantId" gives {tenantId, orgId}.
		String[] properties = ArrayUtils.split(commonProperties, ",");
		if (EmptyUtils.isEmpty(properties)) {
			return;
		}
		for (String propertyName : properties) {
			if (!EmptyUtils.isTrimEmpty(propertyName)) {
				this.commonPropertieSet.add(propertyName);
			}
		}

	}

}
