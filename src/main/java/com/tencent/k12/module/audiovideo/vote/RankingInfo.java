/*
 * Holds one ranking entry in public fields; two entries count as the same person when their uin
 * values match.
 */
package com.tencent.k12.module.audiovideo.vote;

public class RankingInfo {

    public long uin = 0;
    public String nickName = "";
    public String className = "";
    public int rankingOrder = 0;
    public String faceUrl = "";

    @Override
    public String toString() {

        return "RankingInfo{" +
                "className='" + className + '\'' +
                ", uin=" + uin +
                ", nickName='" + nickName + '\'' +
                ", rankingOrder=" + rankingOrder +
                ", faceUrl='" + faceUrl + '\'' +
                '}';
    }

    public boolean isSame(RankingInfo info) {

        if (info == null) return false;

        // Only uin is compared; names, order and face URL are ignored.
        return this.uin == info.uin;

    }
}
