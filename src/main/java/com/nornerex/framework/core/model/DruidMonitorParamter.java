package com.nornerex.framework.core.model;

import java.util.Properties;

/**
 * Druid 监控参数: the init parameters of the statistics servlet (resetEnable, allow, deny,
 * loginUsername, ...).
 */
public class DruidMonitorParamter {

	private Properties params = new Properties();

	public Properties getParams() {
		return params;
	}

	public void setParams(Properties params) {
		this.params = params;
	}
}
