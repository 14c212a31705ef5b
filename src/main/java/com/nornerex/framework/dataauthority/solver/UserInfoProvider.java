/*
 * Supplies the id of the current user; CustomDataAuthoritySolver has one injected.
 */
package com.nornerex.framework.dataauthority.solver;

/**
 * 提供当前用户的Id
 *
 */

@FunctionalInterface
public interface UserInfoProvider {
	
	public String getUserId();

}
