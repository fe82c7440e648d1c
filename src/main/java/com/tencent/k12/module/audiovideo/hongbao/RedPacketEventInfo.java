/*
 * Mutable record for a single red packet event. It holds push fields, grab details and the UI
 * expand flag that RedPacketEventCenter overwrites on dispatch. A copy constructor, field-by-field
 * equals and hashCode, and toString for logs make instances comparable and printable.
 */
package com.tencent.k12.module.audiovideo.hongbao;

/**
 * 红包数据结构
 */

public class RedPacketEventInfo {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_LUCKY = 1;
    public static final int TYPE_SPECIAL = 2;
    public static final int TYPE_EXCLUSIVE = 3;

    public static final int STATUS_OFF = 0;
    public static final int STATUS_ON = 1;
    /**
     * 推送信息字段
     */
    public int redCmd = 0; // 协议号
    public long timeStampS = 0L; // 时间戳
    public int redId = 0; // 红包ID
    public int termId = 0; // 表示第几场
    public int redType = 0;
    public int redStatus = 0; // 红包状态
    // 抢红包信息
    public boolean isUserGet = false;
    public long teacherUin = 0L;
    public String teacherName = "";
    public long startTimeS = 0;
    public int termRemainPoint = 0;
    public int singleMaxPoint = 0;
    public int amount = 0;
    /// 其他字段
    public boolean isUIExpand = false; // 初始值为false

    public RedPacketEventInfo() {

    }

    /**
     * A null source leaves all defaults in place. Otherwise all fourteen fields are copied, and
     * teacherName shares the same String reference.
     */
    public RedPacketEventInfo(RedPacketEventInfo info) {
        if (info == null) {
            return;
        }
        this.amount = info.amount;
        this.isUIExpand = info.isUIExpand;
        this.isUserGet = info.isUserGet;
        this.redCmd = info.redCmd;
        this.redId = info.redId;
        this.redStatus = info.redStatus;
        this.redType = info.redType;
        this.singleMaxPoint = info.singleMaxPoint;
        this.startTimeS = info.startTimeS;
        this.teacherName = info.teacherName;
        this.teacherUin = info.teacherUin;
        this.termId = info.termId;
        this.termRemainPoint = info.termRemainPoint;
        this.timeStampS = info.timeStampS;
    }

    @Override
    public String toString() {
        return "RedPacketEventInfo{" +
                "amount=" + amount +
                ", redCmd=" + redCmd +
                ", timeStampS=" + timeStampS +
                ", redId=" + redId +
                ", termId=" + termId +
                ", redType=" + redType +
                ", redStatus=" + redStatus +
                ", isUserGet=" + isUserGet +
                ", teacherUin=" + teacherUin +
                ", teacherName='" + teacherName + '\'' +
                ", startTimeS=" + startTimeS +
                ", termRemainPoint=" + termRemainPoint +
                ", singleMaxPoint=" + singleMaxPoint +
                ", isUIExpand=" + isUIExpand +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        RedPacketEventInfo that = (RedPacketEventInfo) o;

        // All fourteen fields are compared, including isUIExpand, so the same packet seen once
        // expanded and once collapsed is not equal.
        return redCmd == that.redCmd &&
                timeStampS == that.timeStampS &&
                redId == that.redId &&
                termId == that.termId &&
                redType == that.redType &&
                redStatus == that.redStatus &&
                isUserGet == that.isUserGet &&
                teacherUin == that.teacherUin &&
                startTimeS == that.startTimeS &&
                termRemainPoint == that.termRemainPoint &&
                singleMaxPoint == that.singleMaxPoint &&
                amount == that.amount &&
                isUIExpand == that.isUIExpand &&
                teacherName.equals(that.teacherName);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal objects get equal hashes. The primitives are
        // boxed, and each box hashes to its own value.
        return RedPacketEventInfo.hashCode(
                redCmd, timeStampS, redId, termId, redType, redStatus,
                isUserGet, teacherUin, teacherName, startTimeS, termRemainPoint,
                singleMaxPoint, amount, isUIExpand);
    }

    /**
     * Folds each hash as result = 31 * result + hash. For example, hashCode(1, 2) gives 31 * (31 *
     * 1 + 1) + 2 = 994.
     */
    public static int hashCode(Object... objects) {
        int result = 1;
        if (objects == null) {
            // A null array returns 0, while an empty array skips the loop and returns 1.
            return 0;
        }

        for (Object object : objects) {
            // A null element adds 0, so a null teacherName hashes like an empty contribution
            // rather than throwing.
            result = 31 * result + (object == null ? 0 : object.hashCode());
        }

        return result;
    }
}
