/*
 * Holds one timed event's name, start time, duration in milliseconds and a cache flag, exposed
 * through getters and printed by toString.
 */
package com.tencent.edu.arm.player.profile;

public class TimeCostItem {

    /**
     * The fields are package-private, so other classes in this package can change them after
     * construction.
     */
    String eventName;
    long startUnixTime;
    long costTimeMs;
    /**
     * The false initializer is always overwritten by the constructor.
     */
    boolean cache = false;

    public TimeCostItem(String eventName, long startUnixTime, long costTimeMs, boolean cache) {
        this.eventName = eventName;
        this.startUnixTime = startUnixTime;
        this.costTimeMs = costTimeMs;
        this.cache = cache;
    }


    public String getEventName() {
        return eventName;
    }

    public long getStartUnixTime() {
        return startUnixTime;
    }

    public long getCostTimeMs() {
        return costTimeMs;
    }

    public boolean isCache() {
        return cache;
    }

    @Override
    public String toString() {
        return "TimeCostItem{" +
                "eventName='" + eventName + '\'' +
                ", startUnixTime=" + startUnixTime +
                ", costTimeMs=" + costTimeMs +
                ", cache=" + cache +
                '}';
    }
}
