/*
 * Supplies a CustomHibernateTemplate on demand and can be given as a lambda.
 */
package com.nornerex.framework.core.support;

@FunctionalInterface
public interface HiberanteTemplateFactory {

    CustomHibernateTemplate getCustomHibernateTemplate();

}
