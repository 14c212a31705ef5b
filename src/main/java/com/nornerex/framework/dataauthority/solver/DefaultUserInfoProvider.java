/*
 * Supplies the current user's id from the user context held by UserContextFactory, and throws
 * SystemException when no user is present rather than returning null.
 */
package com.nornerex.framework.dataauthority.solver;

import com.nornerex.beans.UserInfo;
import com.nornerex.exception.SystemException;
import com.nornerex.utils.application.UserContextFactory;

import org.springframework.stereotype.Component;

/**
 * 默认提供用户Id的实现
 *
 */
@Component
public class DefaultUserInfoProvider implements UserInfoProvider {

	@Override
	public String getUserId() {
		UserInfo userInfo = UserContextFactory.getUser();
		if( null == userInfo)
			throw new SystemException("Cann't get UserInfo For DataAuthority Solver.");
		return userInfo.getUserId();
	}

}
