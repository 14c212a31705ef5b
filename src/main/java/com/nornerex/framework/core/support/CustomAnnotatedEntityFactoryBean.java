/*
 * Supplies Spring with a singleton array of entity classes for Hibernate, found by a classpath
 * scan. Model classes come first, then query item classes, and the array type that getObjectType
 * reports matches what getObject returns.
 */
package com.nornerex.framework.core.support;

import com.nornerex.utils.LoggerUtils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.FactoryBean;

public class CustomAnnotatedEntityFactoryBean implements FactoryBean {

    @Override
    public Object getObject() throws Exception {
        List<Class<?>> result = new ArrayList<>();
        result.addAll(PersistentEntityContext.getModelClasses());
        result.addAll(PersistentEntityContext.getQueryItemClasses());

        LoggerUtils.debug("Add hibernate entity classs: {}", getClass(), result);

        return result.toArray(new Class[result.size()]);
    }

    @Override
    public Class getObjectType() {
        // Reports Class[] so the container can match this bean by its array type before creating
        // it.
        return new Class[0].getClass();
    }

    @Override
    public boolean isSingleton() {
        return true;
    }

}
