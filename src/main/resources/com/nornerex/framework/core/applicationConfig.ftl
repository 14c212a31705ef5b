<?xml version="1.0" encoding="UTF-8"?>
<beans xmlns="http://www.springframework.org/schema/beans"
	xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance"
	xmlns:context="http://www.springframework.org/schema/context"
	xmlns:aop="http://www.springframework.org/schema/aop"
	xsi:schemaLocation="http://www.springframework.org/schema/beans http://www.springframework.org/schema/beans/spring-beans.xsd
		http://www.springframework.org/schema/context http://www.springframework.org/schema/context/spring-context.xsd
		http://www.springframework.org/schema/aop http://www.springframework.org/schema/aop/spring-aop.xsd">
<#noparse>
	<!-- jdbc.url, jdbc.username, jdbc.password and the framework's keys -->
	<context:property-placeholder location="classpath:systemConfig.properties" />

	<context:component-scan base-package="com.nornerex">
		<context:exclude-filter type="annotation" expression="org.springframework.stereotype.Controller" />
	</context:component-scan>
</#noparse>

	<bean id="dataSource" class="com.alibaba.druid.pool.DruidDataSource" init-method="init" destroy-method="close">
		<property name="name" value="${moduleName}" />
<#noparse>
		<property name="url" value="${jdbc.url}" />
		<property name="username" value="${jdbc.username}" />
		<property name="password" value="${jdbc.password}" />
		<property name="filters" value="stat" />
	</bean>

	<!-- The dialect is left blank, so it is detected from the JDBC URL. -->
	<bean id="sessionFactory" class="com.nornerex.framework.core.support.CustomLocalSessionFactoryBean">
		<property name="dataSource" ref="dataSource" />
		<property name="annotatedClasses">
			<bean class="com.nornerex.framework.core.support.CustomAnnotatedEntityFactoryBean" />
		</property>
		<property name="mappingLocations">
			<bean class="com.nornerex.framework.core.support.CustomAnnotatedMappingFactoryBean" />
		</property>
		<!-- holds the package-level generator UUIDGenerator -->
		<property name="annotatedPackages" value="com.nornerex.framework.core.model" />
		<property name="hibernateProperties">
			<props>
				<prop key="hibernate.dialect"></prop>
				<prop key="hibernate.hbm2ddl.auto">${hibernate.hbm2ddl.auto:}</prop>
			</props>
		</property>
	</bean>

	<bean id="transactionManager" class="org.springframework.orm.hibernate4.HibernateTransactionManager">
		<property name="sessionFactory" ref="sessionFactory" />
	</bean>

	<bean id="transactionInterceptor" class="com.nornerex.framework.core.transaction.RollbackPreferringTransactionInterceptor">
		<property name="transactionManager" ref="transactionManager" />
		<property name="transactionAttributes">
			<props>
				<prop key="*">PROPAGATION_REQUIRED</prop>
			</props>
		</property>
	</bean>

	<!-- DAO and manager beans run in transactions; the DAO aspect stamps the audit fields. -->
	<aop:config>
		<aop:advisor advice-ref="transactionInterceptor"
			pointcut="execution(* *..dao.*Dao.*(..)) || execution(* *..service.*Manager.*(..))" />
	</aop:config>
	<aop:aspectj-autoproxy />
	<bean class="com.nornerex.framework.core.aop.UniversalDaoAspect" />

	<bean id="messageSource" class="org.springframework.context.support.ResourceBundleMessageSource">
		<property name="basenames">
			<bean class="com.nornerex.framework.i18n.LoadBasenamesPropertyFactoryBean" />
		</property>
		<property name="defaultEncoding" value="UTF-8" />
		<property name="fallbackToSystemLocale" value="false" />
	</bean>

	<bean id="commonQueryService" class="com.nornerex.framework.popwin.service.impl.CommonQueryServiceImpl" />
	<bean id="messageQueryService" class="com.nornerex.framework.popwin.service.impl.MessageQueryServiceImpl" />
	<bean class="com.nornerex.framework.exception.impl.SqlExceptionConverter" />
</#noparse>
</beans>
