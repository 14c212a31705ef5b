/*
 * Supplies Spring with a singleton array of Hibernate *.hbm.xml mapping resources found under each
 * configured base package, and logs the list before returning it.
 */
package com.nornerex.framework.core.support;

import com.nornerex.utils.LoggerUtils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.FactoryBean;
import org.springframework.core.io.Resource;

public class CustomAnnotatedMappingFactoryBean implements FactoryBean{
    @Override
    public Object getObject() throws Exception {
        List<Resource> result = new ArrayList<Resource>();
        result.addAll(PersistentEntityContext.getHibernateMappingLocations());

        LoggerUtils.debug("Add hibernate *.hbm.xml mapping file: {}", getClass(), result);
        // Copied into a Resource[] so the returned object matches the type that getObjectType
        // reports.
        return result.toArray(new Resource[result.size()]);
    }

    @Override
    public Class getObjectType() {
        return new Resource[0].getClass();
    }

    @Override
    public boolean isSingleton() {
        return true;
    }
}
