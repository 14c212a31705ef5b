/*
 * Session factory bean that derives the database type from the data source's JDBC URL. When no
 * dialect is configured, it supplies DBContext's dialect for that type before Hibernate is built.
 * The URL is captured once in setDataSource and used later in afterPropertiesSet.
 */
package com.nornerex.framework.core.support;

import com.nornerex.exception.SystemException;
import com.nornerex.utils.data.EmptyUtils;
import com.nornerex.utils.db.DBType;
import com.nornerex.utils.db.DBUtils;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import javax.sql.DataSource;

import org.springframework.orm.hibernate4.LocalSessionFactoryBean;

public class CustomLocalSessionFactoryBean extends LocalSessionFactoryBean {

    /**
     * Stays empty if setDataSource is never called; otherwise it is filled from the connection
     * metadata.
     */
    private String jdbcUrl = "";

    @Override
    public void setDataSource(DataSource dataSource) {
        // The connection is opened only to read the URL and is closed by try-with-resources; a
        // SQLException aborts bean setup.
        try (Connection con = dataSource.getConnection()) {
            jdbcUrl = con.getMetaData().getURL();
        } catch (SQLException e) {
            throw new SystemException("get JDBC url error.", e);
        }
        super.setDataSource(dataSource);
    }

    @Override
    public void afterPropertiesSet() throws IOException {
        // Must run before super.afterPropertiesSet, which builds the session factory from these
        // properties.
        setHibernateProperties(addDynamicProperties());
        super.afterPropertiesSet();
    }

    private Properties addDynamicProperties() {
        Properties hibernateProperties = getHibernateProperties();
        String dialect = hibernateProperties.getProperty("hibernate.dialect");

        // The database type is recorded whether or not a dialect is configured; only a blank
        // dialect is filled from it.
        DBType type = DBUtils.getDBType(jdbcUrl);
        DBContext.setDBType(type);
        if (EmptyUtils.isTrimEmpty(dialect)) {
            dialect = DBContext.getDialect();
            hibernateProperties.setProperty("hibernate.dialect", dialect);
        }

        return hibernateProperties;
    }

}
