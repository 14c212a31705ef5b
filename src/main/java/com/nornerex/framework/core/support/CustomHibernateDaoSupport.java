/*
 * DAO base class whose Hibernate template is a CustomHibernateTemplate, bound through autowiring
 * to the context's SessionFactory.
 */
package com.nornerex.framework.core.support;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.orm.hibernate4.support.HibernateDaoSupport;

public class CustomHibernateDaoSupport extends HibernateDaoSupport {

    @Override
    protected CustomHibernateTemplate createHibernateTemplate(SessionFactory sessionFactory) {
        return new CustomHibernateTemplate(sessionFactory);
    }

    public final CustomHibernateTemplate getCustomHibernateTemplate() {
        // The cast holds because the createHibernateTemplate override above is what builds the
        // template when a session factory is set.
        return (CustomHibernateTemplate)super.getHibernateTemplate();
    }

    @Autowired
    public final void setSessionFactoryAutowired(SessionFactory sessionFactory) {
        super.setSessionFactory(sessionFactory);
    }

}
