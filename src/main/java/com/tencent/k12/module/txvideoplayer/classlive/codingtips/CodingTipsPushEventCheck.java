/*
 * Builds a map from practice id to the start and end events of coding tasks, using playback infos
 * around a time. If a task's start or end is missing, it pulls in neighbouring segments.
 * addCodingTipPushEvent parses the infos at the time into the shared tipsMap, then uses
 * checkTipsInfo to set hasPreTips and hasNextTips. Based on those flags it loads one segment back
 * or forward, then two. Ids still incomplete after the second round go into filteredIds, and
 * checkTipsInfo skips them from then on.
 */
package com.tencent.k12.module.txvideoplayer.classlive.codingtips;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.MultiAnnexProvider;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.pbcodingtask.PbCodingTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 判断当前时间戳是否有直播或回看代码任务
 */

public class CodingTipsPushEventCheck {

    class CodingTipEvent {
        public static final int TYPE_START = 1;
        public static final int TYPE_END = 2;

        int type = 0;
        /**
         * Holds the relativeTimestamp of the info the event was parsed from.
         */
        int timestamp = 0;

        public CodingTipEvent(int type, int timestamp) {
            this.type = type;
            this.timestamp = timestamp;
        }
    }

    class CodingTipPair {
        CodingTipEvent startEvent;
        CodingTipEvent endEvent;
        /**
         * Holds the practice id that is also this pair's key in tipsMap.
         */
        long segmentId = 0;
    }


    private AnnexProvider annexProvider;

    protected HashMap<Long, CodingTipPair> tipsMap;
    private static final String LOG_TAG = "CodingTipsPushEventCheck";

    /**
     * checkTipsInfo sets these flags and addCodingTipPushEvent reads them right after to decide
     * which neighbouring segments to load.
     */
    private boolean hasPreTips = false;
    private boolean hasNextTips = false;
    // 起止事件无法补全的id，不再检查
    private ArrayList<Long> filteredIds;

    public CodingTipsPushEventCheck(AnnexProvider annexProvider, HashMap<Long, CodingTipPair> map) {
        this.annexProvider = annexProvider;
        this.tipsMap = map;
        filteredIds = new ArrayList<>();
    }

    /**
     * Example: id 7 has only an end event, so hasPreTips is set and one segment back is loaded. If
     * the start is still missing, segment 2 back is loaded, and the final stop pass puts 7 in
     * filteredIds.
     */
    public void addCodingTipPushEvent(long time) {
        List<PlaybackInfoMgr.PlaybackInfo> list = annexProvider.getCodingTipsInfoList(time);

        // With no infos at this time, nothing is loaded, and incomplete pairs already in the map
        // do not trigger neighbour loading.
        if (list == null || list.isEmpty()) {
            return;
        }

        addTipEventsFromList(list);

        // Without stop, one incomplete unfiltered id anywhere in the map is enough to set a flag.
        checkTipsInfo(false);
        if (hasPreTips) {
            // 获取前1个正文中的任务列表
            loadPreCodingTips(time, 1);
        }

        if (hasNextTips) {
            // 获取后1个正文中的任务列表
            loadNextCodingTips(time, 1);
        }

        if (!hasNextTips && !hasPreTips) {
            LogUtils.i(LOG_TAG, "load one seg is ok");
            return;
        }
        // 一个段的数据不够，再去取一个段的数据
        checkTipsInfo(false);

        if (hasPreTips) {
            // 获取前一个正文中的任务列表
            loadPreCodingTips(time, 2);
        }

        if (hasNextTips) {
            // 获取后一个正文中的任务列表
            loadNextCodingTips(time, 2);
        }

        // This final pass with stop set records each id that is still incomplete, so later calls
        // no longer ask for its neighbours.
        checkTipsInfo(true);
    }

    private void loadPreCodingTips(long time, int segNum) {
        LogUtils.d(LOG_TAG, "loadPreCodingTipPush");
        // segNum is 1 in the first round and 2 in the second.
        PlaybackInfoMgr.PlaybackBody body =
                ((MultiAnnexProvider) annexProvider).getPreSegPlaybackBody(time, segNum);
        if (body == null) {
            return;
        }
        // Only msgType11Infos are read from a neighbouring body.
        List<PlaybackInfoMgr.PlaybackInfo> list = body.msgType11Infos;
        if (list == null || list.isEmpty()) {
            return;
        }

        addTipEventsFromList(list);
    }

    private void loadNextCodingTips(long time, int segNum) {
        LogUtils.d(LOG_TAG, "loadNextCodingTipPush");
        PlaybackInfoMgr.PlaybackBody body =
                ((MultiAnnexProvider) annexProvider).getNextSegPlaybackBody(time, segNum);
        if (body == null) {
            return;
        }
        List<PlaybackInfoMgr.PlaybackInfo> list = body.msgType11Infos;
        if (list == null || list.isEmpty()) {
            return;
        }

        addTipEventsFromList(list);
    }

    /**
     * The flags accumulate across keys, except with stop set, where each key is checked alone.
     */
    private void checkTipsInfo(boolean stop) {
        // Example for the stop pass: key 3 is complete and key 5 has no end. Then 3 stays
        // unfiltered and 5 is filtered. Because the flags reset for each key, afterwards they
        // reflect only the last unfiltered key.
        hasPreTips = false;
        hasNextTips = false;

        Set<Long> keySet = tipsMap.keySet();
        for (Long tempKey : keySet) {
            if (filteredIds.contains(tempKey)) {
                continue;
            }
            if (stop) {
                hasPreTips = false;
                hasNextTips = false;
            }

            if (getTipEvent(tempKey, CodingTipEvent.TYPE_START) == null) {
                hasPreTips = true;
            }

            if (getTipEvent(tempKey, CodingTipEvent.TYPE_END) == null) {
                hasNextTips = true;
            }

            if ((hasPreTips || hasNextTips) && stop) {
                LogUtils.i(LOG_TAG, "checkCodingTipsInfo add filter " + tempKey);
                filteredIds.add(tempKey);
            }
        }
    }

    /**
     * Returns null for a missing key, a null pair, or a type other than start or end.
     */
    protected CodingTipEvent getTipEvent(long segId, int type) {
        if (tipsMap == null) {
            return null;
        }

        CodingTipEvent event = null;
        if (!tipsMap.containsKey(segId)) {
            return null;
        }
        CodingTipPair pair = tipsMap.get(segId);
        if (pair == null) {
            return null;
        }
        if (type == CodingTipEvent.TYPE_START) {
            event = pair.startEvent;
        } else if (type == CodingTipEvent.TYPE_END) {
            event = pair.endEvent;
        }

        return event;
    }

    private void addTipEventsFromList(List<PlaybackInfoMgr.PlaybackInfo> list) {
        // A null entry is skipped. A parse failure in mergeFrom or in reading a field prints the
        // trace and skips only that entry.
        for (int i = 0; i < list.size(); i++) {
            PlaybackInfoMgr.PlaybackInfo dataInfo = list.get(i);
            if (dataInfo == null) {
                continue;
            }
            PbCodingTask.MsgBody body = new PbCodingTask.MsgBody();
            try {
                body.mergeFrom(dataInfo.projectTaskData);

                int subCmd = body.subcmd.get();

                int type = CodingTipEvent.TYPE_START;

                // Only subcmd 1 counts as a start, and every other value is treated as an end.
                if (subCmd != 1) {
                    type = CodingTipEvent.TYPE_END;
                }

                putTipEvent(type, dataInfo.relativeTimestamp, body.practice_id.get());
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
        }
    }

    /**
     * Each practice id keeps a single pair, and a later event of the same type replaces the
     * earlier one. For example, starts at 100 and then 300 for id 4 leave the start at 300.
     * Re-parsing the same infos on later calls therefore adds no duplicates.
     */
    private void putTipEvent(int type, int startTime, long segmentId) {
        CodingTipEvent event = new CodingTipEvent(type, startTime);
        if (tipsMap.containsKey(segmentId)) {
            CodingTipPair pair = tipsMap.get(segmentId);
            // A key mapped to null gets a fresh pair, so the pair returned by a later lookup is
            // never null.
            if (pair == null) {
                pair = new CodingTipPair();
                tipsMap.put(segmentId, pair);
            }
            pair.segmentId = segmentId;
            if (type == CodingTipEvent.TYPE_START) {
                pair.startEvent = event;
            } else {
                pair.endEvent = event;
            }
        } else {
            CodingTipPair pair = new CodingTipPair();
            pair.segmentId = segmentId;
            if (type == CodingTipEvent.TYPE_START) {
                pair.startEvent = event;
            } else {
                pair.endEvent = event;
            }

            tipsMap.put(segmentId, pair);
        }

    }
}
