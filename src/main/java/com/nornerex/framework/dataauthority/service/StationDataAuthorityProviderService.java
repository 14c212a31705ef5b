/*
 * Serializable contract mapping a user ID to all station codes linked to that user.
 */
package com.nornerex.framework.dataauthority.service;

import java.io.Serializable;
import java.util.List;

public interface StationDataAuthorityProviderService extends Serializable {

    /**
     * 获取用户ID对应的所有站点编码列表
     */
    List<String> getAllStationCode(String userId);
}
