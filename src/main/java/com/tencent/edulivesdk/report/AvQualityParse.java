/*
 * Turns the AV SDK's quality snapshot into report-ready stats. parseQualityParas copies the
 * room-wide send and receive figures into one reused AVRoomStat. It then reads the same snapshot
 * as JSON to fill per-user receive-video stats, split into a main map and a sub map by view type.
 * The getters read that shared state, so parseQualityParas must run first for them to reflect the
 * latest snapshot. getRecvVideoStatInternal averages the entries of a user set into one record,
 * and getMainRecvVideoStat and getSubRecvVideoStat call it for the two maps once the room is
 * entered.
 */
package com.tencent.edulivesdk.report;

import com.tencent.av.sdk.AVQualityStats;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.EduLiveManager;
import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.edulivesdk.adapt.IRoomMultiCtrl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AvQualityParse {
    static final String TAG = "AvQualityParse";
    private final IEduLive eduLive;

    /**
     * Latest receive-video stats for view types 0 and 1, keyed by the decimal string of a user's
     * tiny id. A new entry for the same user overwrites the old one, and entries are never removed
     * here, so a user seen once stays present.
     */
    private Map<String, EduAVQuality.AVRecvVideoStat> mainVideoStats = new HashMap<>();
    /**
     * Same keying as mainVideoStats, holding the entries whose view type is 2.
     */
    private Map<String, EduAVQuality.AVRecvVideoStat> subVideoStats = new HashMap<>();

    public AvQualityParse(IEduLive eduLive) {
        this.eduLive = eduLive;
    }

    /**
     * One instance reused across parses: each parseQualityParas overwrites its fields in place, so
     * a caller holding getRoomStat's result sees later updates without calling again.
     */
    private EduAVQuality.AVRoomStat roomStat = new EduAVQuality.AVRoomStat();


    public  EduAVQuality.AVRoomStat getRoomStat() {
        return roomStat;
    }

    /**
     * Returns early with a log if the room controller or its stats are missing, leaving roomStat
     * and both maps as they were. The room figures are copied before any JSON work, so they are
     * updated even if the JSON part later fails.
     */
    public void parseQualityParas() {
        IRoomMultiCtrl roomMultiCtrl = eduLive.getEduAVContext().getRoomMultiCtrl();
        if (roomMultiCtrl == null) {
            EduLog.e(TAG, "stats == null");
            return;
        }
        AVQualityStats stats = roomMultiCtrl.getAVQualityStats();
        if (stats == null) {
            EduLog.e(TAG, "stats == null");
            return;
        }
        String qualityParas = stats.toJsonString();
        EduLog.d(TAG, qualityParas);

        roomStat.lossRateRecv = stats.wLossRateRecv;
        roomStat.sysCpuRate = stats.wSysCpuRate;
        roomStat.kbpsSend = stats.dwKbpsSend;
        roomStat.pktpsSend = stats.dwPktpsSend;
        roomStat.lossRateSend = stats.wLossRateSend;
        roomStat.kbpsRecv = stats.dwKbpsRecv;
        // Dividing by 8 converts kilobits to kilobytes per second, e.g. 800 kbps is handed over as
        // 100.
        EduLiveManager.getInstance().setRecvKBps(stats.dwKbpsRecv / 8);
        roomStat.pktpsRecv = stats.dwPktpsRecv;
        roomStat.rtt = stats.dwRTT;
        // parse recvDecodeInfo
        try {
            // A missing key or a wrong type makes these JSON calls throw, and the catch below then
            // ends the parse. Entries already stored for earlier array elements stay in the maps.
            JSONObject exJson = new JSONObject(qualityParas);
            {
                boolean hasVideoDecodeInfo = false;
                // video_param
                EduAVQuality.AVRecvVideoStat videoStat = new EduAVQuality.AVRecvVideoStat();
                if (exJson.has("video_param")) {
                    JSONObject videoParamJson = exJson.getJSONObject("video_param");
                    if (videoParamJson.has("video_decode_params")) {
                        hasVideoDecodeInfo = true;
                        JSONArray videoDecodeParamsJson = videoParamJson.getJSONArray("video_decode_params");
                        int decodeCount = videoDecodeParamsJson.length();
                        for (int i = 0; i < decodeCount; i++) {
                            JSONObject paramsInfo = videoDecodeParamsJson.getJSONObject(i);
                            // The numeric tiny id becomes the map key, e.g. 12345 turns into
                            // "12345", matching the string keys the getters look up.
                            String strUserId = Integer.toString(paramsInfo.getInt("video_decode_tiny_id"));
                            // A new object is needed for each entry because the maps keep the
                            // reference; reusing one object would make every stored user share the
                            // values of the last element.
                            videoStat = new EduAVQuality.AVRecvVideoStat();
                            videoStat.width = paramsInfo.getInt("video_decode_view_witdh");
                            videoStat.height = paramsInfo.getInt("video_decode_view_height");
                            videoStat.decodeFps = paramsInfo.getInt("video_decode_fps");
                            videoStat.recvBitrate = paramsInfo.getInt("video_recv_br");
                            videoStat.decodeBitrate = paramsInfo.getInt("video_decode_br");

                            // 2 为辅路视频，0 和 1 为主路视频
                            int viewType = paramsInfo.getInt("video_decode_view_type");
                            // View types other than 0, 1 or 2 match neither branch and are not
                            // stored.
                            if (viewType == 2)
                            {
                                subVideoStats.put(strUserId,videoStat);
                            } else if (viewType == 0
                                    || viewType == 1
                            ) {
                                mainVideoStats.put(strUserId, videoStat);
                            }
                        }
                    }
                }

                // Logged only when video_param or its video_decode_params array is absent; an
                // empty array still counts as present.
                if (!hasVideoDecodeInfo) {
                    EduLog.e(TAG, "exQueatilyRoot not has decodeInfo");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks every user key of the JSON object, parses each value with parseRecvVideoStat and files
     * it by dec_type, using the same split of 2 versus 0 or 1 as parseQualityParas. A throw from
     * any entry stops the walk, with earlier users already stored.
     */
    private void parseRecvVideoStats(JSONObject recvVideoStatsJson) throws JSONException {
        Iterator recvVideoStatsIt = recvVideoStatsJson.keys();
        while(recvVideoStatsIt.hasNext()) {
            String strUserId = recvVideoStatsIt.next().toString();
            JSONObject recvVideoStatJson = recvVideoStatsJson.getJSONObject(strUserId);
            EduAVQuality.AVRecvVideoStat videoStat = parseRecvVideoStat(recvVideoStatJson);
            if (videoStat.decodeType == 2) {
                subVideoStats.put(strUserId,videoStat);
            } else if (videoStat.decodeType == 0
                    || videoStat.decodeType == 1
            ) {
                mainVideoStats.put(strUserId,videoStat);
            }
        }
    }

    /**
     * Returns null as soon as any user in the set has no entry in the chosen map, so a partial
     * average is never returned. Width, height and decodeType come from whichever user the set
     * yields last, and a HashSet has no defined order. The other fields are summed and then
     * divided by the user count, e.g. decodeFps values of 20 and 30 give 25.
     */
    public EduAVQuality.AVRecvVideoStat getRecvVideoStatInternal(Set<String> userIdSet, boolean isMain) {
        EduAVQuality.AVRecvVideoStat retVideoStat = new EduAVQuality.AVRecvVideoStat();
        int count = 0;
        for (String userId : userIdSet) {
            count++;
            EduAVQuality.AVRecvVideoStat videoStat = new EduAVQuality.AVRecvVideoStat();
            if (isMain) {
                videoStat = mainVideoStats.get(userId);
            }
            else {
                videoStat = subVideoStats.get(userId);
            }
            if (videoStat == null) {
                return null;
            }

            retVideoStat.width = videoStat.width;
            retVideoStat.height = videoStat.height;
            retVideoStat.decodeType = videoStat.decodeType;
            retVideoStat.lossRate += videoStat.lossRate;
            retVideoStat.jitter += videoStat.jitter;
            retVideoStat.recvBitrate += videoStat.recvBitrate;
            retVideoStat.decodeBitrate += videoStat.decodeBitrate;
            retVideoStat.decodeFps += videoStat.decodeFps;
            retVideoStat.recvPackets += videoStat.recvPackets;
            retVideoStat.delay += videoStat.delay;
            retVideoStat.avgQuality += videoStat.avgQuality;
            retVideoStat.freeCount += videoStat.freeCount;

        }
        // 求平均值
        if (count > 0) {
            retVideoStat.lossRate = retVideoStat.lossRate / count;
            retVideoStat.jitter = retVideoStat.jitter / count;
            retVideoStat.recvBitrate = retVideoStat.recvBitrate / count;
            retVideoStat.decodeBitrate = retVideoStat.decodeBitrate / count;
            retVideoStat.decodeFps = retVideoStat.decodeFps / count;
            retVideoStat.recvPackets = retVideoStat.recvPackets / count;
            retVideoStat.delay = retVideoStat.delay / count;
            retVideoStat.avgQuality = retVideoStat.avgQuality / count;
            retVideoStat.freeCount = retVideoStat.freeCount / count;

        }

        return retVideoStat;
    }

    /**
     * Maps the compact per-user keys to fields one to one; a missing key throws JSONException to
     * the caller.
     */
    private EduAVQuality.AVRecvVideoStat parseRecvVideoStat(JSONObject recvVideoStatJson) throws JSONException {
        EduAVQuality.AVRecvVideoStat videoStat = new EduAVQuality.AVRecvVideoStat();
        videoStat.decodeType = recvVideoStatJson.getInt("dec_type");
        videoStat.width = recvVideoStatJson.getInt("dec_width");
        videoStat.height = recvVideoStatJson.getInt("dec_height");
        videoStat.decodeFps = recvVideoStatJson.getInt("dec_fps");
        videoStat.decodeBitrate = recvVideoStatJson.getInt("br_dec");
        videoStat.lossRate = recvVideoStatJson.getInt("loss_r");
        videoStat.jitter = recvVideoStatJson.getInt("jitter_r");
        videoStat.recvBitrate = recvVideoStatJson.getInt("br_r");
        videoStat.recvPackets = recvVideoStatJson.getInt("pkt_r");
        videoStat.delay = recvVideoStatJson.getInt("delay");
        videoStat.avgQuality = recvVideoStatJson.getInt("avg_quality0");
        videoStat.freeCount = recvVideoStatJson.getInt("free_count");
        return videoStat;
    }


    /**
     * Returns null before the room is entered. The set passed down is empty, so the result is a
     * new record that holds no per-user data.
     */
    public EduAVQuality.AVRecvVideoStat getMainRecvVideoStat() {
        if (!eduLive.getEduAVContext().isRoomEntered()) {
            return null;
        }
        Set<String> setView = new HashSet<>();
        return getRecvVideoStatInternal(setView, true);
    }

    /**
     * Same as getMainRecvVideoStat, reading the sub map; it also passes an empty set.
     */
    public EduAVQuality.AVRecvVideoStat getSubRecvVideoStat() {
        if (!eduLive.getEduAVContext().isRoomEntered()) {
            return null;
        }
        Set<String> setView = new HashSet<>();
        return getRecvVideoStatInternal(setView, false);
    }
}
