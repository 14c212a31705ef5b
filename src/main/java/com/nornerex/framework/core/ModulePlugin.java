/*
 * Plain holder for a module's name and description, filled in by ModulePluginHolder through
 * package-private setters, with only the getters public.
 */
package com.nornerex.framework.core;

/**
 * 项目模块插件
 */
class ModulePlugin {
	/**
	 * 项目名称,对应配置文件中module-name
	 */
	private String moduleName;
	/**
	 * 项目描述,对应配置文件中module-desc
	 */
	private String moduleDesc;

	public String getModuleName() {
		return moduleName;
	}

	void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getModuleDesc() {
		return moduleDesc;
	}

	void setModuleDesc(String moduleDesc) {
		this.moduleDesc = moduleDesc;
	}

}
