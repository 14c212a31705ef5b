/*
 * Serializable contract reporting whether a function code has data-authority grants and returning
 * a user's SQL where-clause fragments for that code.
 */
package com.nornerex.framework.dataauthority.service;

import java.io.Serializable;
import java.util.List;

public interface CustomDataAuthorityProviderService extends Serializable {

    /**
     * 判断功能编码是否配置数据权限
     */
    public boolean checkFunctionCodeHasGrant(String functionCode);

    /**
     * 获取数据权限配置的sql where后的查询描述
     */
    public List<String> getAllSqlDesc(String userId,String functionCode);

}
