/*
 * Builds 64-bit ids from three bit fields: milliseconds since twepoch shifted left 15, an 8-bit
 * worker id shifted left 7, and a 7-bit counter in the low bits. nextId reads the clock through
 * timeGen and hands it to fromTimeStamp, which keeps lastTimestamp and sequence as shared state so
 * ids from one instance keep rising. The worker id is fixed at construction, either given or taken
 * from InstanceUtils, and must fit in 0..255.
 */
package com.nornerex.framework.core.snowflake;

import com.nornerex.framework.core.internal.SystemClock;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 此算法可以根据设置的时间点生成对应的ID
 * 时间戳 + 8位实例ID + 7位自增计数器
 */
public class SnowflakeSequence {
    
    private final long twepoch = 1546272000000L; //设置时间点2019-01-01 00:00:00

    //worker id
    private final long workerIdBits = 8L;
    /**
     * With 8 bits, -1 XOR (-1 shifted left 8) leaves only the low eight bits set, which is 255;
     * sequenceMask is built the same way and comes to 127.
     */
    private final long maxWorkerId = -1L ^ (-1L << workerIdBits); // 最大number是255,不可以传入更大的值
    private long workerId;

    //序列内的bits长度
    private final long sequenceBits = 7L;
    //worker id需要左移的位数
    private final long workerIdShift = sequenceBits;
    //时间戳需要左移的位数
    private final long timestampLeftShift = sequenceBits + workerIdBits;

    //序列掩码，用于与自增后的序列进行位与，如果值为 0，则代表自增后的序列超限了
    private final long sequenceMask = -1L ^ (-1L << sequenceBits);

    private long sequence = 0L;
    private long lastTimestamp = -1L;

    /**
     * Worker id comes from the InstanceId property or the host's last IP octet, checked as in the
     * other constructor.
     */
    public SnowflakeSequence() {
        this(InstanceUtils.getInstanceId());
    }

    public SnowflakeSequence(long workerId) {
        if (workerId > maxWorkerId || workerId < 0) {
            throw new RuntimeException(String.format("worker Id can't be greater than %d or less than 0", maxWorkerId));
        }
        this.workerId = workerId;
    }

    /**
     * Synchronized so the read-modify-write of sequence and lastTimestamp in fromTimeStamp is not
     * interleaved between threads calling nextId.
     */
    public synchronized long nextId(){
        return fromTimeStamp(timeGen());
    }

    /**
     * 阻塞到下一个毫秒，直到获得新的时间戳
     *
     * @param lastTimestamp 上次生成 ID 的时间截
     * @return 当前时间戳
     */
    protected long tilNextMillis(long lastTimestamp) {
        long timestamp = timeGen();
        // Busy-waits without sleeping, so a clock that stays put keeps this thread spinning.
        while (timestamp <= lastTimestamp) {
            timestamp = timeGen();
        }
        return timestamp;
    }

    /**
     * 返回以毫秒为单位的当前时间
     *
     * @return 当前时间(毫秒)
     */
    protected long timeGen() {
        return SystemClock.now();
    }

    public long fromTimeStamp(long timestamp){
        // A timestamp earlier than the last one is refused, since reusing older millisecond values
        // with a fresh counter could repeat an id.
        if (timestamp < lastTimestamp) {
            throw new RuntimeException(String.format("Clock moved backwards. Refusing to generate id for %d milliseconds", lastTimestamp - timestamp));
        }

        //如果上次生成时间和当前时间相同,在同一毫秒内
        if (timestamp == lastTimestamp) {
            //sequence自增，因为sequence只有7bit，所以和sequenceMask相与一下，去掉高位
            sequence = (sequence + 1) & sequenceMask;
            // 127 + 1 = 128, and 128 & 127 = 0, so this millisecond's counter is exhausted; the id
            // waits for a later millisecond and keeps sequence 0 there.
            if (sequence == 0) {
                timestamp = tilNextMillis(lastTimestamp);
            }
        }
        else {    //如果和上次生成时间不同,重置sequence，初始值取时间戳的最低位
            // A new millisecond starts its counter at 0 for an even timestamp and at 1 for an odd
            // one.
            sequence = timestamp & 1L;
        }

        // Example: worker 1, timestamp 1000 ms after twepoch and sequence 0 give (1000 << 15) | (1
        // << 7) | 0 = 32768000 + 128 = 32768128.
        lastTimestamp = timestamp;
        //最后按照规则拼出ID, 时间戳部分|实例ID部分|序列号（自增部分）
        return ((timestamp - twepoch) << timestampLeftShift) | (workerId << workerIdShift) | sequence;
    }

    /**
     * Prints ids for increasing month-start times in the default time zone, each a new
     * millisecond, so none hits the backwards-clock check; whole-second times are even, so each
     * sequence is 0.
     */
    public static void main(String args[]) throws InterruptedException, ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SnowflakeSequence snowflakeSequence = new SnowflakeSequence(1);
        System.out.println(snowflakeSequence.fromTimeStamp(simpleDateFormat.parse("2019-09-01 00:00:00").getTime()));
        System.out.println(snowflakeSequence.fromTimeStamp(simpleDateFormat.parse("2019-10-01 00:00:00").getTime()));
        System.out.println(snowflakeSequence.fromTimeStamp(simpleDateFormat.parse("2019-11-01 00:00:00").getTime()));
        System.out.println(snowflakeSequence.fromTimeStamp(simpleDateFormat.parse("2019-12-01 00:00:00").getTime()));
        System.out.println(snowflakeSequence.fromTimeStamp(simpleDateFormat.parse("2020-01-01 00:00:00").getTime()));
        System.out.println(snowflakeSequence.fromTimeStamp(simpleDateFormat.parse("2020-02-01 00:00:00").getTime()));
        System.out.println(snowflakeSequence.fromTimeStamp(simpleDateFormat.parse("2020-03-01 00:00:00").getTime()));
        System.out.println(snowflakeSequence.fromTimeStamp(simpleDateFormat.parse("2020-04-01 00:00:00").getTime()));
        System.out.println(snowflakeSequence.fromTimeStamp(simpleDateFormat.parse("2020-05-01 00:00:00").getTime()));
        System.out.println(snowflakeSequence.fromTimeStamp(simpleDateFormat.parse("2020-06-01 00:00:00").getTime()));
        System.out.println(snowflakeSequence.fromTimeStamp(simpleDateFormat.parse("2020-07-01 00:00:00").getTime()));
        System.out.println(snowflakeSequence.fromTimeStamp(simpleDateFormat.parse("2020-08-01 00:00:00").getTime()));
        System.out.println(snowflakeSequence.fromTimeStamp(simpleDateFormat.parse("2020-09-01 00:00:00").getTime()));
        System.out.println(snowflakeSequence.fromTimeStamp(simpleDateFormat.parse("2020-10-01 00:00:00").getTime()));
        System.out.println(snowflakeSequence.fromTimeStamp(simpleDateFormat.parse("2020-11-01 00:00:00").getTime()));
        System.out.println(snowflakeSequence.fromTimeStamp(simpleDateFormat.parse("2020-12-01 00:00:00").getTime()));
    }

}
