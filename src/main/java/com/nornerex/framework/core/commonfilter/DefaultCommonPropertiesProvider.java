/*
 * Supplies common filter values taken from the logged-in user. At start-up the configured source,
 * a comma list of filterProperty:userProperty pairs, is parsed into commonPropertiesMap.
 * getCommonPropertiesValues reads each mapped user property, first from the UserInfo bean and then
 * from the object returned by its getProperties(). For example, the pair tenantId:companyId makes
 * the tenantId filter value the user's companyId. An empty map comes back when no pairs are
 * configured, or when no user is logged in and the not-logged-in handling applies.
 */
package com.nornerex.framework.core.commonfilter;

import com.nornerex.beans.UserInfo;
import com.nornerex.framework.core.CustomConfigiration;
import com.nornerex.utils.application.CustomBeanWrapperImpl;
import com.nornerex.utils.application.UserContextFactory;
import com.nornerex.utils.data.ArrayUtils;
import com.nornerex.utils.data.EmptyUtils;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DefaultCommonPropertiesProvider implements CommonPropertiesProvider,InitializingBean {

	/**
	 * 是否忽略未登录
	 */
	private boolean ignoreUnlogin = true;
	/**
	 * key:过滤的属性名
	 * value：UserInfo的属性名
	 */
	private Map<String, String> commonPropertiesMap = new HashMap<>();

	@Autowired
	private CustomConfigiration commonFilterConfig;

	/**
	 * 返回的过滤属性和属性值
	 */
	@Override
	public Map<String, Object> getCommonPropertiesValues() {
		Map<String, Object> values = new HashMap<>();
		UserInfo user = this.getLoginUserDetails();
		// With no user and ignoreUnlogin set, the default unloginUserHandler returns true, so the
		// result is empty and the factory skips filtering with a warning.
		if (user == null && this.ignoreUnlogin) {
			if (this.unloginUserHandler()) {
				return values;
			}
		}
		if (EmptyUtils.isEmpty(this.commonPropertiesMap)) {
			return values;
		}
		return this.convertUserInfoToMap(user);
	}

    @Override
    public void afterPropertiesSet() throws Exception {
        this.setCommonProperties();
    }

	public boolean isIgnoreUnlogin() {
		return this.ignoreUnlogin;
	}

	public void setIgnoreUnlogin(boolean ignoreUnlogin) {
		this.ignoreUnlogin = ignoreUnlogin;
	}

	private Map<String, Object> convertUserInfoToMap(UserInfo user) {
		BeanWrapperImpl userWrapper = new CustomBeanWrapperImpl(user).getBeanWrapper();
		BeanWrapperImpl extendedAttributesWrapper = this.getExtendedAttributesWrapper(user);
		Map<String, Object> mapValue = new HashMap<>();
		for (Map.Entry<String, String> entry : this.commonPropertiesMap.entrySet()) {
			String propertyName = entry.getKey();
			String userInfoPropertyName = entry.getValue();
			// Every configured filter property gets an entry, null when neither wrapper can read
			// the mapped user property.
			mapValue.put(propertyName, this.getPropertyValue(userWrapper, extendedAttributesWrapper, userInfoPropertyName));
		}
		return mapValue;
	}

	private BeanWrapperImpl getExtendedAttributesWrapper(UserInfo user) {

		Object propertyObject = user.getProperties();
		// Without extended attributes only the UserInfo bean is searched.
		if (null == propertyObject) {
			return null;
		}
		return new CustomBeanWrapperImpl(propertyObject).getBeanWrapper();
	}

	private Object getPropertyValue(BeanWrapperImpl userWrapper, BeanWrapperImpl extendedAttributesWrapper, String propertyName) {
		// The UserInfo bean wins over the extended attributes for a name readable on both.
		if (userWrapper.isReadableProperty(propertyName)) {
			return userWrapper.getPropertyValue(propertyName);
		}
		if (null == extendedAttributesWrapper) {
			return null;
		}
		if (extendedAttributesWrapper.isReadableProperty(propertyName)) {
			return extendedAttributesWrapper.getPropertyValue(propertyName);
		}
		return null;
	}

	protected UserInfo getLoginUserDetails() {
        return UserContextFactory.getUser();
	}

	/**
	 * Subclasses may override this; returning false lets getCommonPropertiesValues go on past the
	 * not-logged-in check.
	 */
	protected boolean unloginUserHandler() {
		return true;
	}

    private void setCommonProperties() {
        String commonProperties = this.commonFilterConfig.getPropertiesSource();
        if (EmptyUtils.isTrimEmpty(commonProperties)) {
            return;
        }
        String[] propertyPairs = ArrayUtils.split(commonProperties, ",");
        if (EmptyUtils.isEmpty(propertyPairs)) {
            return;
        }
        for (String propertyPair : propertyPairs) {
            this.addCommonProperty(propertyPair);
        }

    }

	private void addCommonProperty(String propertyPair) {
		if (EmptyUtils.isTrimEmpty(propertyPair)) {
			return;
		}
		String[] propertyEntry = ArrayUtils.split(propertyPair, ":");
		if (EmptyUtils.isEmpty(propertyEntry)) {
			return;
		}
		// Only pairs splitting into exactly two pieces are kept, e.g. "tenantId:companyId" maps
		// tenantId to companyId, while "tenantId" or "a:b:c" are skipped; a repeated key keeps the
		// last pair.
		if (propertyEntry.length != 2) {
			return;
		}
		this.commonPropertiesMap.put(propertyEntry[0], propertyEntry[1]);
	}

}
