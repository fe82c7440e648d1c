/*
 * Routes incoming pushes and dispatches reliable ones in sequence order. In reliable mode,
 * dispatchPush sends a push with a positive room_seq to the manager's deduplication. A push
 * carrying room_reliable_info or user_reliable_info is parsed into a PushMsgInfo per dimension and
 * handed to a task, and other pushes are posted to the UI thread as ordinary pushes. disPush
 * checks the manager's stored list for gaps, then dispatchSortedMsgs posts each message above its
 * dimension's high-water mark (maxRoomSeq or maxPersonalSeq) and raises that mark; a gap instead
 * triggers one lost-message fetch. continueNotify plays refilled messages through the same marks.
 */
package com.tencent.k12.kernel.push.reliablePushNew;

import android.text.TextUtils;

import com.tencent.edu.framework.utils.ToastUtil;
import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.edu.utils.EduLog;
import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelConfig;
import com.tencent.k12.kernel.push.IsNewReliablePush;
import com.tencent.k12.kernel.push.PushLogUtils;
import com.tencent.k12.kernel.push.ReliablePushReport;
import com.tencent.k12.kernel.push.model.PushMsgInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CSPush {
    private static final String LOG_TAG = "EduPush.CSPushNew";
    private static final String EVENT_PREFIX = "ev_CSPush.";
    public static final String WNS_CHANNEL = "WNS_CHANNEL";
    public static final String OED_CHANNEL = "OED_CHANNEL";
    public static final String FROM_CHANNEL_KEY = "fromChannel";

    public static final int ROOM_DIM_TYPE = 1;
    public static final int PERSONAL_DIM_TYPE = 2;
    /**
     * maxRoomSeq and maxPersonalSeq hold the highest sequence dispatched per dimension. Any
     * message at or below its mark is discarded, and each dispatch path here assigns a mark only a
     * larger value.
     */
    public static Long maxRoomSeq = 0L;
    public static Long maxPersonalSeq = 0L;
    /**
     * Raised only by dispatchSortedMsgs, and only for a dimType that is neither room nor personal;
     * no discard test reads it.
     */
    public static Long maxHandledSeq = 0L;//当前消费的最大的序列号
    public static long lastPushReceiveTime = 0L;
    public static long lastDispatchTime = 0L;

    /**
     * 分发收到的push消息
     */
    public static void dispatchPush(com.tencent.k12.kernel.push.CSPush.PushInfo pushInfo) {
        // Stamped in epoch milliseconds before any check, so even a push with no data updates it.
        lastPushReceiveTime = System.currentTimeMillis();

        PushMsgData data = pushInfo.getPushMsgData();
        if (data == null) {
            LogUtils.i(LOG_TAG, "data is null");
            return;
        }
        String type = data.get("pushtype");
        LogUtils.i(LOG_TAG, "dispatchPush:" + data);

        if (IsNewReliablePush.getInstance().getIsNewReliablePush()) {
            // 新业务push
            ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.PUSH_RECEIVED);
            if (type != null) {
                // The toast shows only in debug builds or when KernelConfig.env equals 1002, and
                // never for type "0".
                if ((BuildDef.debug || KernelConfig.env == 1002)
                        && !"0".equals(type)) {
                    ToastUtil.showToast("push type:" + type);
                }
                // Stays 0 when room_seq is absent, empty or not a number. That sends the push on
                // to the reliable-info check instead of deduplication.
                long room_seq = 0L;
                try {
                    String room_seq_string = data.get("room_seq");

                    if (!TextUtils.isEmpty(room_seq_string)) {
                        room_seq = Long.parseLong(room_seq_string);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                List<PushMsgInfo> pushMsgInfoList = new ArrayList<>();
                if (room_seq > 0) {
                    ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.PUSH_ROOM_SEQ);
                    PushMsgInfo pushMsgInfo = new PushMsgInfo(room_seq, pushInfo);
                    try {
                        // A non-numeric pushtype returns from the method here, so the push is
                        // neither deduplicated nor dispatched as an ordinary push.
                        pushMsgInfo.cmd = Integer.parseInt(type);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return;
                    }
                    pushMsgInfoList.add(pushMsgInfo);
                    // The return that follows keeps a push that was sent to deduplication off the
                    // reliable handlers and the ordinary dispatch path.
                    EduPushManager.getInstance().deduplicate(pushMsgInfoList, new DeduplicateCallback());
                    return;
                }
            }

            //根据room_reliable_info user_reliable_info判断是否是可靠消息
            if (isReliablePush(data)) {
                ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.PUSH_RELIABLE);
                // Both handlers run because one push may carry room and user info together; each
                // returns early when its own key is missing.
                handleRoomReliablePush(data, type, pushInfo);
                handlePersonalReliablePush(data, type, pushInfo);
                return;
            }
        } else if (type != null) {
            if ((BuildDef.debug || KernelConfig.env == 1002)
                    && !"0".equals(type)) {
                ToastUtil.showToast("push type:" + type);
            }
        }

        // 老业务push，或新业务中的非可靠push
        String ps = data.get("pushseq");
        String trace_id = data.get("trace_id");

        if (!TextUtils.isEmpty(trace_id)) {
            LogUtils.k(LOG_TAG, String.format("receive push, pushSeq is %s", ps), type, 0, trace_id);

        }
        // Posting defers the work, so dispatchPush returns before DispatchPushTask runs on the UI
        // thread.
        ThreadMgr.getInstance().getUIThreadHandler().post(new DispatchPushTask(data, type));
    }

    private static boolean isReliablePush(PushMsgData data) {
        return hasRoomReliableInfo(data) || hasPersonalReliableInfo(data);
    }

    private static boolean hasRoomReliableInfo(PushMsgData data) {
        return hasKey(data, "room_reliable_info");
    }

    private static boolean hasPersonalReliableInfo(PushMsgData data) {
        return hasKey(data, "user_reliable_info");
    }

    /**
     * Tests presence only, so a key with an empty value still counts. The personal handler then
     * returns on its own empty check, and the room handler fails in JSON parsing and catches the
     * exception.
     */
    private static boolean hasKey(PushMsgData data, String key) {
        return data.get(key) != null;
    }

    /**
     * Builds one room-dimension PushMsgInfo from the room_reliable_info JSON and queues it on
     * worker thread 1 unless maxRoomSeq already covers its sequence. optLong yields 0 for a
     * missing room_reliable_seq, so with maxRoomSeq at 0 such a message is dropped (0 <= 0).
     * Malformed JSON or a bad type is caught, and the push is dropped.
     */
    private static void handleRoomReliablePush(PushMsgData data, String type, com.tencent.k12.kernel.push.CSPush.PushInfo pushInfo) {
        try {
            if (!hasRoomReliableInfo(data)) {
                return;
            }
            LogUtils.d(LOG_TAG, "room reliable push");
            List<PushMsgInfo> pushMsgInfoList = new ArrayList<>();

            String room_reliable_info = data.get("room_reliable_info");
            EduLog.d(LOG_TAG, "room_reliable_info:" + room_reliable_info);
            JSONObject jsonObject = new JSONObject(room_reliable_info);

            long room_reliable_seq = jsonObject.optLong("room_reliable_seq");
            long msg_timestamp = jsonObject.optLong("msg_timestamp");
            PushMsgInfo pushMsgInfo = new PushMsgInfo(room_reliable_seq, pushInfo);
            // Integer.parseInt throws NumberFormatException for a null type as well as a
            // non-numeric one, and both land in the catch below.
            pushMsgInfo.cmd = Integer.parseInt(type);
            pushMsgInfo.dimType = ROOM_DIM_TYPE;
            pushMsgInfo.timestamp = msg_timestamp;
            pushMsgInfo.trace_id = data.get("trace_id");
            pushMsgInfo.from = 0;//0:wns 1:OED 补消息 2:其他补消息
            pushMsgInfoList.add(pushMsgInfo);
            // Early filter against the high-water mark. For example, seq 10 with maxRoomSeq 12 is
            // counted as discarded and never queued.
            if (pushMsgInfo.room_seq <= maxRoomSeq) {
                LogUtils.d(LOG_TAG, "丢弃 seq：" + pushMsgInfo.room_seq + " maxRoomSeq：" + maxRoomSeq);
                ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.PUSH_DISCARDED);
                return;
            }
            // The type value 1 equals ROOM_DIM_TYPE.
            HandleReliablePush handleReliablePush = new HandleReliablePush(pushMsgInfoList, 1);

            //放入工作线程去串行处理排序等
            ThreadMgr.getInstance().executeOnSubThread1(new HandleRoomReliableTask(handleReliablePush));
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Personal counterpart of the room handler. It reads user_reliable_seq from
     * user_reliable_info, tags the message PERSONAL_DIM_TYPE and filters it against
     * maxPersonalSeq, but posts the task to the UI thread rather than worker thread 1.
     */
    private static void handlePersonalReliablePush(PushMsgData data, String type, com.tencent.k12.kernel.push.CSPush.PushInfo pushInfo) {
        try {
            if (!hasPersonalReliableInfo(data)) {
                return;
            }
            LogUtils.d(LOG_TAG, "personal reliable push");
            List<PushMsgInfo> pushMsgInfoList = new ArrayList<>();

            String user_reliable_info = data.get("user_reliable_info");
            // Unlike the room handler, an empty value returns quietly here instead of failing in
            // JSON parsing.
            if (TextUtils.isEmpty(user_reliable_info)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(user_reliable_info);

            EduLog.d(LOG_TAG, "personal_reliable_info:" + user_reliable_info + "isWaitLost:" + BasePushFetcher.isWaitingLost + "isRun:" + BasePushFetcher.isRunning);
            long room_reliable_seq = jsonObject.optLong("user_reliable_seq");
            long msg_timestamp = jsonObject.optLong("msg_timestamp");
            PushMsgInfo pushMsgInfo = new PushMsgInfo(room_reliable_seq, pushInfo);
            pushMsgInfo.cmd = Integer.parseInt(type);
            pushMsgInfo.dimType = PERSONAL_DIM_TYPE;
            pushMsgInfo.timestamp = msg_timestamp;
            pushMsgInfo.trace_id = data.get("trace_id");
            pushMsgInfo.from = 0;//0:wns 1:OED 补消息 2:其他补消息
            pushMsgInfoList.add(pushMsgInfo);

            if (pushMsgInfo.room_seq <= maxPersonalSeq) {
                LogUtils.d(LOG_TAG, "丢弃 seq：" + pushMsgInfo.room_seq + " maxPersonSeq：" + maxPersonalSeq);
                ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.PUSH_DISCARDED);
                return;
            }
            HandleReliablePush handleReliablePush = new HandleReliablePush(pushMsgInfoList, 2);
            ThreadMgr.getInstance().getUIThreadHandler().post(new HandlePersonalReliableTask(handleReliablePush));
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the first message's sequence as the dimension's latest and adds the batch to the
     * manager's stored list. It then calls disPush with that same sequence as the dispatch ceiling
     * and fromtype 1. The list must be non-empty because get(0) is read directly. A dimType other
     * than 1 or 2 skips storage but still reaches disPush, which treats it as room.
     */
    public static void handleNomalReliablePush(List<PushMsgInfo> mPushList, int dimType) {
        if (dimType == PERSONAL_DIM_TYPE) {
            EduPushManager.getInstance().updatePersonalSeq(mPushList.get(0).room_seq);
            EduPushManager.getInstance().addToPersonalPushMsgList(mPushList);
        } else if (dimType == ROOM_DIM_TYPE) {
            EduPushManager.getInstance().updateRoomSeq(mPushList.get(0).room_seq);
            EduPushManager.getInstance().addToRoomPushMsgList(mPushList);
        }
        disPush(dimType, 1, mPushList.get(0).room_seq);
    }

    /**
     * Dispatches the dimension's stored list only when PushLogUtils.findMissingMsgSeqs returns an
     * empty result for that list and maxDispatchSeq. Otherwise it may start a lost-message fetch.
     * Any dimType other than PERSONAL_DIM_TYPE reads the room list.
     */
    public static void disPush(int dimType, int fromtype, long maxDispatchSeq) {
        List<PushMsgInfo> list = null;
        boolean isEmpty = true;
        if (dimType == PERSONAL_DIM_TYPE) {
            list = EduPushManager.getInstance().getPersonMsgInfo();
            isEmpty = PushLogUtils.findMissingMsgSeqs(list, maxDispatchSeq).isEmpty();
        } else {
            list = EduPushManager.getInstance().getRoomPushMsgInfo();
            isEmpty = PushLogUtils.findMissingMsgSeqs(list, maxDispatchSeq).isEmpty();
        }

        if (isEmpty) {
            //没有问题 开始分发
            List<PushMsgInfo> resultList = new ArrayList<>();
            // Filters by each message's own dimType, not the argument, and keeps messages at or
            // above their mark. For example, with maxRoomSeq 5, seqs 4, 5 and 6 leave 5 and 6
            // stored, and dispatchSortedMsgs then skips 5 and posts only 6.
            for (PushMsgInfo msgInfo : list) {
                if (msgInfo.dimType == ROOM_DIM_TYPE) {
                    if (msgInfo.room_seq >= maxRoomSeq) {
                        resultList.add(msgInfo);
                    }
                } else {
                    if (msgInfo.room_seq >= maxPersonalSeq) {
                        resultList.add(msgInfo);
                    }
                }

            }
            // finalMsgList refers to the same list object that was fetched, so clear and addAll
            // rewrite that object in place with the kept messages before dispatching from it.
            List<PushMsgInfo> finalMsgList = list;
            finalMsgList.clear();
            finalMsgList.addAll(resultList);
            dispatchSortedMsgs(finalMsgList, dimType, fromtype, maxDispatchSeq);
        } else {
            // The flag makes the gap fetch one-shot: further gaps are ignored while isWaitingLost
            // stays true.
            if (!BasePushFetcher.isWaitingLost) {
                EduLog.e(LOG_TAG, "个人维度消息空洞触发，2s后拉取消息");
                printCurrentSeqList(list);
                BasePushFetcher.isWaitingLost = true;
                EduPushManager.getInstance().fetchLostPushMsg();
            }
        }
    }

    /**
     * Sorts by room_seq, then walks upward until a sequence exceeds maxDispatchSeq (-1 disables
     * the ceiling). A message at or below its dimension's mark is discarded; otherwise the mark is
     * raised to it and the message is posted. Example: marks at 5, ceiling 8 and seqs 4, 6, 9 give
     * 4 discarded, 6 posted with the mark now 6, and a stop at 9.
     */
    static void dispatchSortedMsgs(List<PushMsgInfo> infos, int dimType, int transmissionType, long maxDispatchSeq) {
        // Sorting is required because the early break assumes ascending order; unsorted input
        // could stop before lower sequences were reached.
        Collections.sort(infos);
        LogUtils.i(LOG_TAG, "currentMaxDispatchSeq:" + maxDispatchSeq);
        for (PushMsgInfo item : infos) {
            if (item.room_seq > maxDispatchSeq && maxDispatchSeq != -1) {//-1 表示任意的
                break;
            }
            // setSeq runs before the discard check, so even a discarded message's raw push carries
            // its sequence.
            item._local_pushInfo.setSeq(item.room_seq);
            if (dimType == ROOM_DIM_TYPE) {
                LogUtils.w(LOG_TAG, "current seq: " + item.room_seq + " cmd: " + item.cmd + " handledMaxRoomSeq" + maxRoomSeq + "fromType:" + transmissionType);
                if (item.room_seq <= maxRoomSeq) {
                    LogUtils.d(LOG_TAG, "丢弃 seq：" + item.room_seq + " maxRoomSeq：" + maxRoomSeq);
                    ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.PUSH_DISCARDED);
                    continue;
                } else {
                    maxRoomSeq = item.room_seq;
                }
            } else if (dimType == PERSONAL_DIM_TYPE) {
                LogUtils.w(LOG_TAG, "current seq: " + item.room_seq + " cmd: " + item.cmd + " handledMaxPersonSeq" + maxPersonalSeq + "fromType:" + transmissionType);
                if (item.room_seq <= maxPersonalSeq) {
                    LogUtils.d(LOG_TAG, "丢弃 seq：" + item.room_seq + " maxPersonSeq：" + maxPersonalSeq);
                    ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.PUSH_DISCARDED);
                    continue;
                } else {
                    maxPersonalSeq = item.room_seq;
                }
            } else {
                if (item.room_seq > maxHandledSeq) {

                    maxHandledSeq = item.room_seq;
                }
            }
            LogUtils.w(LOG_TAG, "seq: " + item.room_seq + " cmd: " + item.cmd + " handledfromType:" + transmissionType);
            if (BuildDef.debug || KernelConfig.env == 1002) {
                PushLogUtils.addLog("seq: " + item.room_seq + " cmd: " + item.cmd + " fromType:" + item.from);
            }
            // Receive and dispatch latency are reported from item.timestamp for every dimType
            // except 3.
            if (dimType != 3) {
                ReliablePushReport.getInstance().costTimeReport(item.timestamp, ReliablePushReport.COST_RECEIVE);
            }
            if (item.from == 0) {
                ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.PUSH_FROM_WNS);
            } else if (item.from == 1) {
                ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.PUSH_FROM_OED);
            } else {
                ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.PUSH_FROM_OTHER);

            }
            ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.PUSH_HANDLED);
            if (dimType != 3) {
                ReliablePushReport.getInstance().costTimeReport(item.timestamp, ReliablePushReport.COST_DISPATCH);
            }
            // Each message gets its own post to the UI-thread handler, which runs the posts in the
            // order they were made.
            ThreadMgr.getInstance().getUIThreadHandler().post(new DispatchMsgTask(item));
        }
    }


    /**
     * Plays back a refilled or buffered list in its given order, picking the mark by each
     * message's own dimType. Unlike dispatchSortedMsgs, it does not sort, it marks each raw push
     * as trusted, and it reports only dispatch latency. When isLostHandle is true, the loop stops
     * at the first sequence above maxDispatchSeq; the list is then pruned, and disPush is retried
     * with the largest remaining sequence as the ceiling.
     */
    public static void continueNotify(List<PushMsgInfo> pushMsgInfos, boolean isLostHandle, long maxDispatchSeq, int transmissionType) {

        LogUtils.i(LOG_TAG, "maxDispatchSeq:" + maxDispatchSeq);
        for (PushMsgInfo item : pushMsgInfos) {
            // The ceiling applies only while handling a gap; with isLostHandle false, every
            // message in the list is considered.
            if (item.room_seq > maxDispatchSeq && isLostHandle) {
                LogUtils.w(LOG_TAG, "空洞下发截止:" + item.toString());

                break;
            }
            LogUtils.w(LOG_TAG, "seq: " + item.room_seq + " push cmd: " + item.cmd + " continue execute  isLost:" + isLostHandle);

            // A message whose dimType is neither room nor personal is posted without any mark
            // check.
            if (item.dimType == ROOM_DIM_TYPE) {
                if (item.room_seq <= maxRoomSeq) {
                    continue;
                } else {
                    maxRoomSeq = item.room_seq;
                }
            } else if (item.dimType == PERSONAL_DIM_TYPE) {
                if (item.room_seq <= maxPersonalSeq) {
                    continue;
                } else {
                    maxPersonalSeq = item.room_seq;
                }
            }
            item._local_pushInfo.setSeq(item.room_seq);
            item._local_pushInfo.setIsTrustPush(true);
            LogUtils.w(LOG_TAG, "seq: " + item.room_seq + " push cmd: " + item.cmd + " handled");

            if (BuildDef.debug || KernelConfig.env == 1002) {
                PushLogUtils.addLog("seq: " + item.room_seq + " push cmd: " + item.cmd + "  fromType:" + item.from);
            }
            if (item.from == 0) {
                ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.PUSH_FROM_WNS);
            } else if (item.from == 1) {
                ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.PUSH_FROM_OED);
            } else {
                ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.PUSH_FROM_OTHER);
            }
            ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.PUSH_HANDLED);
            ReliablePushReport.getInstance().costTimeReport(item.timestamp, ReliablePushReport.COST_DISPATCH);
            ThreadMgr.getInstance().getUIThreadHandler().post(new ContinueDispatchTask(item));
        }
        if (pushMsgInfos == null) {
            return;
        }
        // 只保留尚未处理的消息
        List<PushMsgInfo> infos = new ArrayList<>();
        for (PushMsgInfo msgInfo : pushMsgInfos) {
            if (msgInfo.dimType == ROOM_DIM_TYPE) {
                if (msgInfo.room_seq >= maxRoomSeq) {
                    infos.add(msgInfo);
                }
            } else {
                if (msgInfo.room_seq >= maxPersonalSeq) {
                    infos.add(msgInfo);
                }
            }
        }
        // Rewrites the caller's list in place, so afterwards it holds only messages at or above
        // their marks, including one equal to a mark.
        pushMsgInfos.clear();
        pushMsgInfos.addAll(infos);
        if (isLostHandle) {

            try {
                // Collections.max uses compareTo, so it picks the highest room_seq. An empty list
                // throws NoSuchElementException, which the catch logs; disPush is then skipped,
                // but isLostHandled is still set in finally.
                long currentMaxDispatchSeq = Collections.max(infos).room_seq;
                // transmissionType is passed as disPush's dimType argument, and 2 as its fromtype.
                disPush(transmissionType, 2, currentMaxDispatchSeq);
            } catch (Exception e) {
                LogUtils.e(LOG_TAG, e.toString(), e);
            } finally {
                BasePushFetcher.isLostHandled = true;

            }
        }
    }

    public static void printCurrentSeqList(List<PushMsgInfo> msgInfos) {
    }


    /**
     * Pairs a message list with its dimension type; the handlers above build it with 1 for room
     * and 2 for personal before passing it to their tasks.
     */
    public static class HandleReliablePush {
        List<PushMsgInfo> msgList;
        int type;

        HandleReliablePush(List<PushMsgInfo> list, int msgtype) {
            msgList = list;
            type = msgtype;
        }
    }
}
