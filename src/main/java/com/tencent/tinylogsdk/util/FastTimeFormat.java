/*
 * Turns millisecond timestamps into calendar fields while avoiding a Calendar lookup on most
 * calls. The first call, and any timestamp outside the cached day, rebuilds the fields and the
 * day's bounds from Calendar. A timestamp inside the day instead adds its difference from the
 * previous timestamp to the cached fields, carrying from milliseconds upward. Instances hold
 * mutable state with no locking, and each cal result is a fresh Time snapshot that formats itself.
 */
package com.tencent.tinylogsdk.util;

import java.util.Calendar;

public class FastTimeFormat {
    private long dayStart;
    private long dayEnd;
    private long lastTimestamp;
    int year;
    int month;
    int day;
    int hour = 0;
    int minute = 0;
    int second = 0;
    int millisecond = 0;
    /**
     * Set by every wrapValue call and read right after by addOffset to decide whether the next
     * larger field changes.
     */
    private int carry;

    public Time cal(long currentTimeMillis) {
        //1如果不在日历范围内重新生成日历
        if (lastTimestamp == 0 || currentTimeMillis >= dayEnd || currentTimeMillis <= dayStart) {
            updateCalendar(currentTimeMillis);
        } else {//如果在日历范围内直接计算偏移
            // The difference can be negative if the clock moved back within the day; wrapValue
            // borrows for that case.
            int offset = (int) (currentTimeMillis - lastTimestamp);
            addOffset(offset);
            lastTimestamp = currentTimeMillis;
        }
        return new Time(year, month, day, hour, minute, second, millisecond);
    }


    /**
     * 时间轴换天，更新新的日历范围和lastTimestamp
     */
    private void updateCalendar(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        lastTimestamp = timeStamp;
        //2获得当前偏移量
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
        millisecond = calendar.get(Calendar.MILLISECOND);
        //3刷新边界
        calendar.set(year, month, day, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        dayStart = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        dayEnd = calendar.getTimeInMillis();

    }

    private void addOffset(int offset) {
        millisecond = wrapValue(offset, millisecond, 1000);
        // Carries stop at hour, and year, month and day are never adjusted here, because cal only
        // takes this path for timestamps inside the cached day.
        if (carry != 0) {
            second = wrapValue(carry, second, 60);
            if (carry != 0) {
                minute = wrapValue(carry, minute, 60);
                if (carry != 0) {
                    hour = wrapValue(carry, hour, 60);
                }
            }
        }
    }

    /**
     * Adds deltaValue to value, returns the sum folded into 0..limit-1 and leaves in carry the
     * number of whole limits crossed, negative for a borrow. Example with limit 1000: 950 plus 120
     * gives 70 with carry 1. 100 minus 250 gives -150, carry starts at 0, wrapped becomes 850, and
     * carry ends as -1.
     */
    private int wrapValue(int deltaValue, int value, int limit){
        int wrapped = value + deltaValue;
        carry = 0;
        if (wrapped >= limit) {
            carry = (wrapped / limit);
            wrapped = wrapped - (carry * limit);
        } else if (wrapped < 0) {
            carry = ((0 - wrapped) / limit);
            wrapped += (carry + 1) * limit;
            // When the negative sum is an exact multiple of limit, adding carry+1 limits
            // overshoots to limit itself. For example, 0 minus 1000 becomes 1000, so it is reset
            // to 0 and carry stays 1 before negation, giving -1.
            if (wrapped == limit) {
                wrapped = 0;
            } else {
                carry += 1;
            }
            carry = -carry;
        }
        return wrapped;
    }

    public class Time {
        public int year;
        public int month;
        public int day;
        public int hour = 0;
        public int minute = 0;
        public int second = 0;
        public int millisecond = 0;

        public Time(int year, int month, int day, int hour, int minute, int second, int millisecond) {
            this.year = year;
            this.month = month;
            this.day = day;
            this.hour = hour;
            this.minute = minute;
            this.second = second;
            this.millisecond = millisecond;
        }

        /**
         * Builds "yyyy-MM-dd HH:mm:ss.SSS". month is zero-based, so it is padded only while below
         * 9, where month+1 is a single digit: month 8 prints "09" and month 9 prints "10".
         */
        public String toTime() {
            StringBuilder sb = new StringBuilder();
            sb.append(year);
            sb.append("-");
            if (month < 9) {
                sb.append(0);
            }
            sb.append(month + 1);
            sb.append("-");
            if (day < 10) {
                sb.append(0);
            }
            sb.append(day);
            sb.append(" ");
            if (hour < 10) {
                sb.append(0);
            }
            sb.append(hour);
            sb.append(":");
            if (minute < 10) {
                sb.append(0);
            }
            sb.append(minute);
            sb.append(":");
            if (second < 10) {
                sb.append(0);
            }
            sb.append(second);
            sb.append(".");
            // Pads milliseconds to three digits: 5 prints "005" and 42 prints "042".
            if (millisecond < 10) {
                sb.append("00");
            } else if (millisecond < 100) {
                sb.append(0);
            }
            sb.append(millisecond);
            return sb.toString();
        }

        /**
         * Builds the compact yyyyMMdd form with the same zero-based month padding as toTime.
         */
        public String toDate() {
            StringBuilder sb = new StringBuilder();
            sb.append(year);
            if (month < 9) {
                sb.append(0);
            }
            sb.append(month + 1);
            if (day < 10) {
                sb.append(0);
            }
            sb.append(day);
            return sb.toString();
        }
    }
}
