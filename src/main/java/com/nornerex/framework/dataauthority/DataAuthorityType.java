/*
 * Enumerates the three data-authority kinds, each carrying its code string from
 * DataAuthorityConstants; solvers report their kind through it, and the factory keys its registry
 * by it.
 */
package com.nornerex.framework.dataauthority;

import com.nornerex.exception.SystemException;

/**
 * 权限类型理器
 *
 */
public enum DataAuthorityType {
	
	STATION_AUTHORITY(DataAuthorityConstants.DATA_AUTHORITY_TYPE_STATION),
	CUSTOM_AUTHORITY(DataAuthorityConstants.DATA_AUTHORITY_TYPE_CUSTOM),
	LEGACY_AUTHORITY(DataAuthorityConstants.DATA_AUTHORITY_TYPE_LEGACY);
	private String code;
	
	
	private DataAuthorityType(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	
	/**
	 * Compares the code case-insensitively against every constant, so "custom_authority" yields
	 * CUSTOM_AUTHORITY; a null or unknown code matches nothing and throws SystemException.
	 */
	public DataAuthorityType getDataAuthorityType(String code){
		DataAuthorityType[] types = DataAuthorityType.values();
		for (DataAuthorityType dataAuthorityType : types) {
			if(dataAuthorityType.getCode().equalsIgnoreCase(code)){
				return dataAuthorityType;
			}
		}
		
		//如果没有  则抛系统异常
		String errorMessage = "Ha's not "+code+" Type DataAuthority";
		throw new SystemException(errorMessage);
	}
	
	

}
