package com.nornerex.utils.application;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.springframework.beans.BeanWrapperImpl;

/**
 * Wraps a bean, or a class, in Spring's BeanWrapperImpl. Given a Class, it describes that class
 * (through a new instance of it), not java.lang.Class.
 */
public class CustomBeanWrapperImpl {

	private final BeanWrapperImpl beanWrapper;

	public CustomBeanWrapperImpl(Object bean) {
		if (bean instanceof Class) {
			this.beanWrapper = new BeanWrapperImpl((Class<?>) bean);
		} else {
			this.beanWrapper = new BeanWrapperImpl(bean);
		}
	}

	public BeanWrapperImpl getBeanWrapper() {
		return beanWrapper;
	}

	/**
	 * Copies the named properties of the wrapped bean onto the target.
	 */
	public void copyPropertiesTo(Object target, List<String> propertyNames) {
		BeanWrapperImpl targetWrapper = new BeanWrapperImpl(target);
		for (String propertyName : propertyNames) {
			targetWrapper.setPropertyValue(propertyName, beanWrapper.getPropertyValue(propertyName));
		}
	}

	/**
	 * The property descriptors in the order their fields are declared, superclass fields first;
	 * properties without a field follow, and "class" is left out.
	 */
	public PropertyDescriptor[] getPropertyDescriptorsInDeclaringOrder() {
		final List<String> fieldNames = new ArrayList<String>();
		for (Class<?> clazz = beanWrapper.getWrappedClass(); clazz != null; clazz = clazz.getSuperclass()) {
			Field[] fields = clazz.getDeclaredFields();
			for (int i = fields.length - 1; i >= 0; i--) {
				fieldNames.add(0, fields[i].getName());
			}
		}
		List<PropertyDescriptor> descriptors = new ArrayList<PropertyDescriptor>();
		for (PropertyDescriptor descriptor : beanWrapper.getPropertyDescriptors()) {
			if (!"class".equals(descriptor.getName())) {
				descriptors.add(descriptor);
			}
		}
		PropertyDescriptor[] result = descriptors.toArray(new PropertyDescriptor[descriptors.size()]);
		Arrays.sort(result, new Comparator<PropertyDescriptor>() {
			@Override
			public int compare(PropertyDescriptor a, PropertyDescriptor b) {
				return Integer.compare(position(a), position(b));
			}

			private int position(PropertyDescriptor descriptor) {
				int index = fieldNames.indexOf(descriptor.getName());
				return index < 0 ? Integer.MAX_VALUE : index;
			}
		});
		return result;
	}
}
