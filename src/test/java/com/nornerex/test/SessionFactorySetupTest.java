/*
 * Checks the session factory beans in three steps. The started application records MySQL in
 * DBContext and gets the MySQL dialect along with the scanned mappings. A Hibernate 3 bean given a
 * PostgreSQL URL and a blank dialect, and a bean with a configured dialect, each record their own
 * type. DBContext holds one shared type, so each step overwrites the last and the order of the
 * checks matters.
 */
package com.nornerex.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.nornerex.framework.core.support.CustomAnnotationSessionFactoryBean;
import com.nornerex.framework.core.support.CustomLocalSessionFactoryBean;
import com.nornerex.framework.core.support.DBContext;
import com.nornerex.framework.core.support.PersistentEntityHolder;
import com.nornerex.test.model.DemoModel;
import com.nornerex.test.query.SetupQueryItem;
import com.nornerex.utils.db.DBType;

import java.util.Properties;

import org.hibernate.SessionFactory;
import org.hibernate.dialect.MySQL5InnoDBDialect;
import org.hibernate.dialect.PostgreSQLDialect;
import org.hibernate.engine.spi.SessionFactoryImplementor;
import org.junit.Test;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * The session factory beans detect the database from the JDBC URL, fill the blank dialect
 * and map the model, query item and *.hbm.xml files found under scan.package.path.
 */
public class SessionFactorySetupTest {

	@Test
	public void detectsTheDatabaseAndMapsWhatTheScanFinds() throws Exception {
		SessionFactoryImplementor factory = (SessionFactoryImplementor) TestWebApplication.start().getBean(
			SessionFactory.class);
		assertEquals(DBType.MY_SQL, DBContext.getDBType());
		assertEquals(MySQL5InnoDBDialect.class, factory.getDialect().getClass());
		// The model, a query item and a named SQL query from an hbm.xml file all reach the
		// factory.
		assertNotNull(factory.getClassMetadata(DemoModel.class));
		assertNotNull(factory.getClassMetadata(SetupQueryItem.class));
		assertNotNull(factory.getNamedSQLQuery("SessionFactorySetupQuery"));
		assertEquals(DemoModel.class, PersistentEntityHolder.getModelClass("DemoModel"));

		// the Hibernate 3 bean does the same from its data source
		CustomAnnotationSessionFactoryBean hibernate3 = new CustomAnnotationSessionFactoryBean();
		hibernate3.setDataSource(new DriverManagerDataSource("jdbc:postgresql://127.0.0.1:5432/test", "postgres", ""));
		Properties properties = new Properties();
		properties.setProperty("hibernate.dialect", " ");
		// Setting the properties is enough here: the blank dialect is filled in within that same
		// Properties object, and DBContext switches to POSTGRE_SQL.
		hibernate3.setHibernateProperties(properties);
		assertEquals(DBType.POSTGRE_SQL, DBContext.getDBType());
		assertEquals(PostgreSQLDialect.class.getName(), properties.getProperty("hibernate.dialect"));

		// a configured dialect is kept, and the database type is still recorded
		CustomLocalSessionFactoryBean configured = new CustomLocalSessionFactoryBean();
		configured.setDataSource(new DriverManagerDataSource("jdbc:mysql://127.0.0.1:3306/test?useSSL=false", "root", ""));
		configured.getHibernateProperties().setProperty("hibernate.dialect", MySQL5InnoDBDialect.class.getName());
		// afterPropertiesSet keeps the configured dialect and sets DBContext back to MY_SQL;
		// destroy releases the factory it built.
		configured.afterPropertiesSet();
		assertEquals(DBType.MY_SQL, DBContext.getDBType());
		configured.destroy();
	}
}
