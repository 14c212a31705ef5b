/*
 * Fills in the Hibernate dialect when the configured properties leave it blank. It opens a
 * connection to read the JDBC URL, records the derived database type in DBContext, and takes
 * DBContext's dialect for that type.
 */
package com.nornerex.framework.core.support;

import com.nornerex.exception.SystemException;
import com.nornerex.utils.data.EmptyUtils;
import com.nornerex.utils.db.DBType;
import com.nornerex.utils.db.DBUtils;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import org.springframework.orm.hibernate3.annotation.AnnotationSessionFactoryBean;

public class CustomAnnotationSessionFactoryBean extends AnnotationSessionFactoryBean {

    @Override
    public void setHibernateProperties(Properties hibernateProperties) {
        String dialect = hibernateProperties.getProperty("hibernate.dialect");

        // The type is recorded even when a dialect is configured, so lookups such as
        // DBContext.getIdStrategy still work. This step needs the data source to be set before
        // these properties.
        DBType type = getDBType();
        DBContext.setDBType(type);

        if (!EmptyUtils.isTrimEmpty(dialect)) {
            super.setHibernateProperties(hibernateProperties);
        } else {
            dialect = DBContext.getDialect();

            hibernateProperties.setProperty("hibernate.dialect", dialect);
            super.setHibernateProperties(hibernateProperties);
        }
    }

    private DBType getDBType() {
        try (Connection con = getDataSource().getConnection()) {
            String url = con.getMetaData().getURL();
            return DBUtils.getDBType(url);
        } catch (SQLException e) {
            throw new SystemException("get JDBC url error.", e);
        }
    }

}
