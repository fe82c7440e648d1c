/*
 * Mutable row for a ranking or marquee user. It provides two notions of sameness: isSame matches
 * on uin alone, and equals and hashCode compare six numeric fields. Display strings are printed by
 * toString but ignored by both comparisons.
 */
package com.tencent.k12.module.audiovideo.hongbao;

/**
 * 红包榜单相关数据结构
 */

public class RedPacketUserInfo {

    public int userStatus = 0;
    public long uin = 0L;
    public String nickName = "";
    public int amount = 0;
    public long time = 0;
    public int rankingOrder = 0;
    public String faceUrl = "";
    public int classNum = 0;

    public RedPacketUserInfo() {
    }

    @Override
    public String toString() {
        return "RedPacketUserInfo{" +
                "amount=" + amount +
                ", uin=" + uin +
                ", nickName='" + nickName + '\'' +
                ", time=" + time +
                ", rankingOrder=" + rankingOrder +
                ", faceUrl='" + faceUrl + '\'' +
                ", classNum=" + classNum +
                '}';
    }

    /**
     * 是否是同一个 UserInfo
     *
     * @return 如果 UserInfo 的 Uin 相同，则为同一个 info
     */
    public boolean isSame(RedPacketUserInfo info) {
        // Only uin is compared, so two snapshots of the same user with different amounts still
        // count as the same user here.
        if (info == null) {
            return false;
        }

        return this.uin == info.uin;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        RedPacketUserInfo that = (RedPacketUserInfo) o;

        // nickName and faceUrl are left out, so entries that differ only in name or avatar are
        // equal. hashCode hashes these same six fields.
        return userStatus == that.userStatus &&
                uin == that.uin &&
                amount == that.amount &&
                time == that.time &&
                rankingOrder == that.rankingOrder &&
                classNum == that.classNum;
    }

    @Override
    public int hashCode() {
        return RedPacketUserInfo.hashCode(
                userStatus, uin, amount, time, rankingOrder, classNum);
    }

    /**
     * Hashes the boxed fields as 31 * result + hash, starting from 1. For example, two fields of 0
     * give 31 * 31 = 961.
     */
    public static int hashCode(Object... objects) {
        int result = 1;
        if (objects == null) {
            return 0;
        }

        for (Object object : objects) {
            result = 31 * result + (object == null ? 0 : object.hashCode());
        }

        return result;
    }
}
