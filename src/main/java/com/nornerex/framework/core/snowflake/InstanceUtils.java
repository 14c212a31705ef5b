/*
 * Picks an instance id: a numeric InstanceId system property wins, otherwise the last octet of the
 * local host's address, otherwise a random number; the result is logged and returned.
 */
package com.nornerex.framework.core.snowflake;

import java.net.InetAddress;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class InstanceUtils {
    private static final Logger     LOGGER                   = LoggerFactory.getLogger(InstanceUtils.class);
    
    private static final String     JVM_INSTANCE_ID = "InstanceId"; // 实例id
    /**
     * 获取当前实例id
     *
     * @return 成功获取实例id返回当前实例id，否则返回随机数
     */
    public static int getInstanceId() {
        int instanceId = getInstanceIdFromEnv();
        // -1 marks a missing or empty property, so a property literally set to -1 also falls
        // through to the address lookup.
        if (instanceId == -1) {
                LOGGER.info("Get current instance id from ip offset.");
                instanceId = getIpOffset();
        }
        LOGGER.info("Current instance id is {}.", instanceId);
        return instanceId;
    }

    /**
     * 根据ip地址末尾值作为实例id
     *
     * @return 成功返回当前ip末尾值，否则返回随机数
     */
    public static int getIpOffset() {
        int ipOffset;
        try {
            InetAddress ip = InetAddress.getLocalHost();
            ipOffset = Integer.parseInt(ip.getHostAddress().split("\\.")[3]);
        } catch (Exception e) {
            LOGGER.warn("Get localhost ip address failed. cause: ", e);
            Random random = new Random();
            // 随机值必须为非负数
            ipOffset = random.nextInt(255);
        }
        return ipOffset;
    }

   
    /**
     * 从配置中获取实例id
     */
    public static int getInstanceIdFromEnv() {
        String instanceId = System.getProperty(JVM_INSTANCE_ID);
        if (null == instanceId || "".equals(instanceId))
            return -1;
        // Non-numeric text throws NumberFormatException to the caller, and the value is not
        // range-checked here.
        return Integer.parseInt(instanceId);
    }
}
