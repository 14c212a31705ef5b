/*
 * Static helpers around Hibernate: they open JDBC connections from a session factory's data source
 * and turn an aggregate function name into a Criteria projection. The default session factory is
 * looked up lazily from the Spring context and kept in a static field.
 */
package com.nornerex.framework.core.support;

import com.nornerex.exception.SystemException;
import com.nornerex.framework.core.model.AggregateFunctionType;
import com.nornerex.utils.application.ContextUtils;

import java.sql.Connection;
import java.sql.SQLException;

import org.hibernate.SessionFactory;
import org.hibernate.criterion.AggregateProjection;
import org.hibernate.criterion.Projections;
import org.springframework.orm.hibernate4.SessionFactoryUtils;

public class HibernateHolder {
    private static SessionFactory sessionFactory;

    private static Object lock = new Object();

    private HibernateHolder() {
    }

    /**
     * Returns a new connection from the data source behind the context's SessionFactory; the
     * caller owns it and must close it.
     */
    public static Connection getConnection() {
        try {
            return SessionFactoryUtils.getDataSource(getSessionFactory()).getConnection();
        } catch (SQLException e) {
            throw new SystemException("Get a connection form default SessionFactory failed.", e);
        }
    }

    public static Connection getConnection(SessionFactory sessionFactory) {
        try {
            return SessionFactoryUtils.getDataSource(sessionFactory).getConnection();
        } catch (SQLException e) {
            throw new SystemException("Get a connection form SessionFactory failed.", e);
        }
    }

    /**
     * Example: ("price", a name that resolves to SUM) returns Projections.sum("price"). A name
     * that resolves to no type throws, and any type not tested below falls through to count.
     */
    public static AggregateProjection createHibernateAggregate(String propertyName, String functionName) {
        AggregateFunctionType type = AggregateFunctionType.getAggregateFunctionType(functionName);

        if (null == type) {
            throw new SystemException("support aggregate function:max,min,avg,sum,count.not support " + functionName);
        } else if (AggregateFunctionType.MAX == type) {
            return Projections.max(propertyName);
        } else if (AggregateFunctionType.MIN == type) {
            return Projections.min(propertyName);
        } else if (AggregateFunctionType.AVG == type) {
            return Projections.avg(propertyName);
        } else if (AggregateFunctionType.SUM == type) {
            return Projections.sum(propertyName);
        }

        return Projections.count(propertyName);
    }

    /**
     * Looks up the bean on the first call and reuses it afterwards.
     */
    private static SessionFactory getSessionFactory() {
        if (null != sessionFactory) {
            return sessionFactory;
        }

        synchronized (lock) {
            sessionFactory = ContextUtils.getBeanOfType(SessionFactory.class);
        }

        return sessionFactory;
    }
}
