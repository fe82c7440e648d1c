/*
 * Holds one process-wide set of live-room monitor data: four string maps chosen by the TYPE_
 * constants, plus public course, term, lesson and monitor fields that callers set directly.
 * getInstance lazily creates the shared object, getValue reads a map entry with an empty-string
 * fallback, and onDestroy empties the maps. The static cmdRspHandled uses none of this state and
 * turns a command name into a room monitor report.
 */
package com.tencent.k12.module.audiovideo.report.monitorinformation;

import android.text.TextUtils;

import com.tencent.k12.module.push.tinypush.TinyReport;

import java.util.concurrent.ConcurrentHashMap;

public class BaseMonitorInformation {

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final String EXAM_KEY = "exam";
    public static final String VOTE_KEY = "vote";
    public static final String RED_PACKET_KEY = "redPacket";
    public static final String SIGN_UP_KEY = "signUp";
    public static final String NO_SPEAK_KEY = "noSpeak";
    /**
     * Concurrent maps allow access from several threads but reject null keys and values, which
     * getValue relies on.
     */
    public ConcurrentHashMap<String,String> typeOneValues;   //type one key value
    public ConcurrentHashMap<String,String> typeTwoValues;   //type two key value
    public ConcurrentHashMap<String,String> typeThreeValues;  //type three key value
    public ConcurrentHashMap<String,String> typeFourValues;  //type four key value

    // the class being monitored
    public String courseId;
    public String termId;
    public String lessonId;

    public String monitorKey;
    public String monitorTitle;
    public String monitorName;

    /**
     * volatile plus the second null check under the class lock stops two threads from each
     * creating an instance, and lets readers that skip the lock see a fully built object.
     */
    private static volatile BaseMonitorInformation instance = null;
    public static BaseMonitorInformation getInstance() {
        if (instance == null) {
            synchronized (BaseMonitorInformation.class) {
                if (instance == null) {
                    instance = new BaseMonitorInformation();
                }
            }
        }
        return instance;
    }

    public BaseMonitorInformation(){
            typeOneValues = new ConcurrentHashMap<>();
            typeTwoValues = new ConcurrentHashMap<>();
            typeThreeValues= new ConcurrentHashMap<>();
            typeFourValues= new ConcurrentHashMap<>();
    }

    /**
     * Returns "" rather than null for a null key or a missing entry; the key check is needed
     * because ConcurrentHashMap.get throws NullPointerException on a null key.
     */
    public String getValue(String key, int type) {
        ConcurrentHashMap<String,String> concurrentHashMap = getMapByType(type);
        if (concurrentHashMap == null || key == null) {
            return "";
        }
        String value = concurrentHashMap.get(key);
        if (value == null) {
            return "";
        }
        return value;
    }


    /**
     * Any type other than 1, 2 or 3 falls through to the type-four map, so getValue(key, 0) reads
     * typeFourValues.
     */
    private ConcurrentHashMap<String, String> getMapByType(int type) {
        if (type == TYPE_ONE) {
            return typeOneValues;
        } else if (type == TYPE_TWO) {
            return typeTwoValues;
        } else if (type == TYPE_THREE) {
            return typeThreeValues;
        } else {
            return typeFourValues;
        }
    }

    /**
     * Clears only the four maps; the course, term, lesson and monitor fields keep their values.
     */
    public void onDestroy(){
        typeOneValues.clear();
        typeTwoValues.clear();
        typeThreeValues.clear();
        typeFourValues.clear();
    }

    /**
     * A null or empty command, or any name besides the three listed, is ignored. For example,
     * "OnlineVote" reports "vote_result" with the given room id and error message.
     */
    public static void cmdRspHandled(String lastActionCmd, String errorMsg, String roomId) {
        if (TextUtils.isEmpty(lastActionCmd)) {
            return;
        }
        switch (lastActionCmd) {
            case "RedEnvelope":
                TinyReport.reportLiveRoomMonitor(roomId,"credit_result", errorMsg);
                break;
            case "OnlineVote":
                TinyReport.reportLiveRoomMonitor(roomId,"vote_result", errorMsg);
                break;
            case "ClassOpt":
                TinyReport.reportLiveRoomMonitor(roomId,"sign_result", errorMsg);
                break;
        }
    }


}
