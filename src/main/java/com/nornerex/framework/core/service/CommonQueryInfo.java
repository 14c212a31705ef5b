/*
 * Functional interface that maps a query-type string to a Java class.
 */
package com.nornerex.framework.core.service;

@FunctionalInterface
public interface CommonQueryInfo {

	Class<?> getClassByQueryType(String queryType);

}
