/*
 * Holds the code strings for the three data-authority kinds (station, custom and legacy), which
 * DataAuthorityType binds to its enum constants.
 */
package com.nornerex.framework.dataauthority;

/**
 * 常用常量定义
 *
 */
public class DataAuthorityConstants {

	private DataAuthorityConstants(){
		
	}
	
	/**
	 * 车站域权限 
	 */
	public static final String DATA_AUTHORITY_TYPE_STATION = "STATION_AUTHORITY";
	
	
	/**
	 * 自定义权限
	 */
	public static final String DATA_AUTHORITY_TYPE_CUSTOM = "CUSTOM_AUTHORITY";
	
	
	/**
	 * 遗留权限
	 */
	public static final String DATA_AUTHORITY_TYPE_LEGACY = "LEGACY_AUTHORITY";
	
	
	
	
}
