package com.nornerex.framework.core.service;

/**
 * 服务管理层
 */
public interface BaseManager {

}
