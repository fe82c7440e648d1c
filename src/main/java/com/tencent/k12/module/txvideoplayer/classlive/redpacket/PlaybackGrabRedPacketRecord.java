/*
 * Plain holder pairing a grab-red-packet summon time with its grabbable count.
 */
package com.tencent.k12.module.txvideoplayer.classlive.redpacket;

public class PlaybackGrabRedPacketRecord {
    public long grabTimestamp; // 召唤抢红包时间
    public int grabCount; // 当前召唤抢红包时间总共可抢的个数
}
