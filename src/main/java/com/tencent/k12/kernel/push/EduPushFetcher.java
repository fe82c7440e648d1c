/*
 * Pulls push messages over HTTP as a JSON POST and keeps three high-water seqs: a general room
 * seq, a room reliable seq and a personal reliable seq, plus one pending message list for each
 * reliable dimension. fetch sends a personal-type pull until a response succeeds, then room-type
 * pulls; fetchLostPushMsg sends a lost-type pull listing the missing seqs that
 * PushMissingMsgChecker finds. A successful non-lost response sets the poll interval and
 * dispatches the top-level msg_list. Every successful response merges each dimension's reliable
 * messages into its list, which is pruned of handled entries, sorted, deduplicated and passed to
 * CSPush.continueNotify. Failures lengthen the interval through degradeFetch, and reset returns
 * all seq and list state to its start.
 */
package com.tencent.k12.kernel.push;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qq.jce.wup.UniAttribute;
import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.edu.utils.EduLog;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.kernel.KernelConfig;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.csc.CSCMgr;
import com.tencent.k12.kernel.push.model.PullMessageReq;
import com.tencent.k12.kernel.push.model.PullMessageRsp;
import com.tencent.k12.kernel.push.model.PushMsgInfo;
import com.tencent.pbpush.PbWnsElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.internal.Util;

import org.json.JSONObject;

/**
 * 推送消息拉取（HTTP base_pull）
 *
 * - 首次拉取使用个人维度请求类型，之后使用房间维度请求类型
 * - 空洞拉取时带上房间维度和个人维度缺失的seq
 * - hasFetched 为 false 说明未拉取
 */
public class EduPushFetcher extends BasePushFetcher {

    /**
     * These values go out as req_type in both reliable sub-requests and also choose how the
     * response is handled; any value other than REQ_TYPE_LOST_PULL takes the suffix path.
     */
    public static final int REQ_TYPE_ROOM_PULL = 1;
    public static final int REQ_TYPE_PERSONAL_PULL = 2;
    public static final int REQ_TYPE_LOST_PULL = 0;
    private static final String TAG = "EduPushFetcher";
    /**
     * Until a pull succeeds, each fetch asks for the personal dimension.
     */
    private static final int DEFAULT_REQ_TYPE = REQ_TYPE_PERSONAL_PULL;

    private String bizId;
    private String roomId;
    public int classId;

    /**
     * Set after any response with retcode 0, including lost pulls; only reset clears it.
     */
    private boolean hasFetched;
    /**
     * Highest room_seq seen in top-level msg_list entries, sent as both room_seq and room_seq_str.
     */
    private long maxSeq;
    /**
     * Raised from the room section's now_max_seq; sent as room_reliable_seq and used as the upper
     * bound when searching roomMsgList for gaps.
     */
    private long roomMaxSeq;
    /**
     * Personal counterpart of roomMaxSeq, fed from user_reliable_rsp.
     */
    private long personalMaxSeq;

    /**
     * Both lists are returned as-is by the getters and only ever edited in place, so callers keep
     * seeing the live list.
     */
    private List<PushMsgInfo> roomMsgList = new LinkedList<>();
    private List<PushMsgInfo> personalMsgList = new LinkedList<>();

    /**
     * Skips every field whose name starts with an underscore, such as _local_pushInfo, so
     * local-only fields are never filled from server JSON.
     */
    private Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes fieldAttributes) {
            return fieldAttributes.getName().startsWith("_");
        }

        @Override
        public boolean shouldSkipClass(Class<?> aClass) {
            return false;
        }
    }).create();

    /**
     * 空洞拉取请求中携带的缺失seq数量，用于统计上报
     */
    int roomLostCount = 0;
    int personalLostCount = 0;
    private String pullUrl;
    private PushMissingMsgChecker missingMsgChecker;


    public EduPushFetcher() {
        if (KernelConfig.DebugConfig.env == 0) {
        }
        pullUrl = "https://pull.push-service.example/base_pull";
        missingMsgChecker = new PushMissingMsgChecker();
    }

    @Override
    public void setInfo(String bizId, String roomId,int classId) {
        this.bizId = bizId;
        this.roomId = roomId;
        this.classId = classId;
    }

    @Override
    public void updateSeq(long seq) {
        LogUtils.i(TAG, "updateSeq mMaxSeq=" + maxSeq + " seq=" + seq);
        // Only moves upward: with maxSeq 10, a late seq 7 leaves it at 10.
        maxSeq = Math.max(maxSeq, seq);
    }

    @Override
    public void fetch() {
        /**
         * 第一次拉取默认获取私有维度
         * 后续拉取可靠区，使用房间维度
         */
        int reqType = DEFAULT_REQ_TYPE;
        if (hasFetched) {
            reqType = REQ_TYPE_ROOM_PULL;

            EduLog.d(TAG, "后缀拉取开始");
        }
        // With no account id, no request is built and no request count is reported.
        if (!TextUtils.isEmpty(KernelUtil.getAccountId())) {
            pullMessages(reqType);
        }
    }

    private void pullMessages(final int reqType) {
        // The request is counted before the parameter check, so a pull abandoned for a missing
        // bizId or roomId still shows as sent.
        if (reqType == REQ_TYPE_LOST_PULL) {
            ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.LOST_PULL_REQUEST);
        } else {
            ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.SUFFIX_PULL_REQUEST);
        }
        if (TextUtils.isEmpty(bizId) || TextUtils.isEmpty(roomId)) {
            LogUtils.i(TAG, "no request param");
            return;
        }
        String url = pullUrl;
        LogUtils.i(TAG, "request url=" + url);
        // roomId must parse as a long here; otherwise NumberFormatException escapes before
        // anything is sent.
        PullMessageReq pullMessageReq = buildPullRequest();
        pullMessageReq.room_reliable_req = buildRoomReliableReq(reqType);
        pullMessageReq.user_reliable_req = buildUserReliableReq(reqType);
        Gson gson = new Gson();
        String json = gson.toJson(pullMessageReq);
        EduLog.e(TAG, json);
        OkHttpUtil.getInstance().httpPost(url, json, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.i(TAG, "request error=" + e.toString() + (e.getCause() != null ? " cause=" + e.getCause().toString() : ""));
                // On a transport failure a lost pull still flushes what it already holds, so gaps
                // that cannot be filled do not block queued messages.
                degradeFetch();
                if (reqType == REQ_TYPE_LOST_PULL) {
                    ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.LOST_PULL_FAILURE);
                    dispatchPush();
                } else {
                    ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.SUFFIX_PULL_FAILURE);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (reqType == REQ_TYPE_LOST_PULL) {
                    ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.LOST_PULL_SUCCESS);
                    LogUtils.i("monitor_reliable", "空洞rpc拉取成功量");
                } else {
                    ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.SUFFIX_PULL_SUCCESS);
                    LogUtils.i("monitor_reliable", "后缀rpc拉取成功量");
                }

                if (response.body() != null) {
                    try {
                        String data = response.body().string();
                        if (TextUtils.isEmpty(data)) {
                            LogUtils.i(TAG, "onResponse: body is empty");
                        } else {
                            LogUtils.i(TAG, "origin data:" + data);
                            JSONObject jsonResp = new JSONObject(data);
                            // optInt gives 0 for a missing retcode, so a body without one is
                            // treated as success.
                            int retcode = jsonResp.optInt("retcode");
                            if (retcode != 0) {
                                LogUtils.i(TAG, "request failed, retcode=" + retcode);
                                degradeFetch();
                            } else {
                                JSONObject result = jsonResp.optJSONObject("result");
                                if (result != null) {
                                    EduLog.i(TAG, "result: " + result.toString());
                                }
                                // Lost pulls skip the interval update and the top-level msg_list;
                                // only the reliable sections are read, with isLost true.
                                boolean isLost = true;
                                if (reqType != REQ_TYPE_LOST_PULL) {
                                    applyIntervalInfo(result);
                                    parsePushMsgList(result);
                                    isLost = false;
                                }
                                handleReliableRsp(result, isLost);
                                hasFetched = true;
                            }
                        }
                    } catch (Exception e) {
                        // Any exception thrown while parsing or handling, including one from the
                        // reliable handlers, lengthens the interval, and a lost pull then flushes
                        // its pending lists.
                        e.printStackTrace();
                        LogUtils.i(TAG, "parse error=" + e.toString() + (e.getCause() != null ? " cause=" + e.getCause().toString() : ""));
                        degradeFetch();
                        if (reqType == REQ_TYPE_LOST_PULL) {
                            dispatchPush();
                        }
                    }
                } else {
                    // A missing body does not lengthen the interval; only a lost pull reacts, by
                    // flushing.
                    LogUtils.i(TAG, "onResponse: body is null");
                    if (reqType == REQ_TYPE_LOST_PULL) {
                        dispatchPush();
                    }
                }
            }
        });
    }


    /**
     * Flushes both pending lists without a network call, room first. The early return below
     * therefore only cuts short the personal branch.
     */
    public void dispatchPush() {
        if (!roomMsgList.isEmpty()) {
            removeHandled(roomMsgList);
            if (!roomMsgList.isEmpty()) {
                Collections.sort(roomMsgList);
                // Sorting comes first because the LinkedHashSet in removeDuplicates keeps the
                // first copy of each equal element, in the order given.
                removeDuplicates(roomMsgList);
                CSPush.continueNotify(roomMsgList, true);
            }
        }
        if (!personalMsgList.isEmpty()) {
            removeHandled(personalMsgList);
            if (personalMsgList.isEmpty()) {
                return;
            }
            Collections.sort(personalMsgList);
            removeDuplicates(personalMsgList);
            CSPush.continueNotify(personalMsgList, true);
        }
    }

    private void degradeFetch() {
        EduLog.d(TAG, "触发退火策略");
        // Reports the default plus 2 seconds, for example 10 to 12. The stored default does not
        // change, so repeated failures report the same value rather than a growing one.
        notifyIntervalChanged(getDefaultIntervalInSecond() + 2);
    }

    private void handleReliableRsp(JSONObject result, boolean isLost) {
        handleRoomReliableRsp(result, isLost);
        handlePersonalReliableRsp(result, isLost);
    }

    /**
     * Builds the common request fields; the reliable sub-requests are attached afterwards by
     * pullMessages.
     */
    private PullMessageReq buildPullRequest() {
        PullMessageReq pullMessageReq = new PullMessageReq();
        pullMessageReq.biz_id = bizId;
        pullMessageReq.room_id = Long.parseLong(roomId);
        pullMessageReq.room_seq = maxSeq;
        pullMessageReq.room_seq_str = String.valueOf(maxSeq);
        pullMessageReq.platform = 1;
        pullMessageReq.version = VersionUtils.getVersionCode();
        pullMessageReq.class_id = classId;
        if (!TextUtils.isEmpty(KernelUtil.getAccountId())) {
            // uid is set only when an account id exists and must parse as a long.
            pullMessageReq.uid = Long.parseLong(KernelUtil.getAccountId());
        }
        // Sends back the interval set by the last applyIntervalInfo, or the default after reset.
        pullMessageReq.last_time_interval = getLastTimeIntervalSecond();
        return pullMessageReq;
    }


    /**
     * 拉取空洞消息（需开启 enable_reliable_push）
     */
    @Override
    public void fetchLostPushMsg() {
        // Any nonzero value of the misc/enable_reliable_push setting turns lost pulls on; zero
        // makes this a no-op.
        int flag = CSCMgr.getInstance().queryInt("misc", "enable_reliable_push");
        if (flag != 0) {
            EduLog.e(TAG, "拉取空洞消息");
            ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.LOST_FETCH);
            pullMessages(REQ_TYPE_LOST_PULL);
        }
    }

    @Override
    public List<PushMsgInfo> getRoomPushMsgInfo() {
        return roomMsgList;
    }

    @Override
    public List<PushMsgInfo> getPersonPushMsgInfo() {
        return personalMsgList;
    }

    @Override
    public void updateRoomSeq(long seq) {
        /**
         * 更新房间维度最大seq
         */
        roomMaxSeq = Math.max(roomMaxSeq, seq);
        EduLog.d(TAG, "当前房间维度最大的seq:" + roomMaxSeq);
    }

    @Override
    public void updatePersonalSeq(long seq) {
        personalMaxSeq = Math.max(personalMaxSeq, seq);
        EduLog.d(TAG, "当前个人维度最大的seq:" + personalMaxSeq);
    }

    /**
     * Room pulls send an empty lost list. Lost pulls send the gaps found in personalMsgList and
     * record how many there were for the recovery report in parseMsgInfos. Personal pulls leave
     * lost_seq_arr unset here.
     */
    private PullMessageReq.UserReliableReq buildUserReliableReq(int requestType) {
        PullMessageReq.UserReliableReq personalReliableReq = new PullMessageReq.UserReliableReq();
        personalReliableReq.user_reliable_seq = personalMaxSeq;
        if (requestType == REQ_TYPE_ROOM_PULL) {
            personalReliableReq.lost_seq_arr = new ArrayList<>();
        } else if (requestType == REQ_TYPE_LOST_PULL) {
            personalReliableReq.lost_seq_arr = findLostMsgSeqs(personalMsgList, personalMaxSeq, true);
            personalLostCount = personalReliableReq.lost_seq_arr.size();
        }
        personalReliableReq.req_type = requestType;
        return personalReliableReq;
    }

    /**
     * Mirrors buildUserReliableReq for the room dimension, recording roomLostCount for the same
     * report.
     */
    private PullMessageReq.RoomReliableReq buildRoomReliableReq(int requestType) {
        PullMessageReq.RoomReliableReq roomReliableReq = new PullMessageReq.RoomReliableReq();
        roomReliableReq.room_reliable_seq = roomMaxSeq;
        if (requestType == REQ_TYPE_ROOM_PULL) {
            roomReliableReq.lost_seq_arr = new ArrayList<>();
        } else if (requestType == REQ_TYPE_LOST_PULL) {
            roomReliableReq.lost_seq_arr = findLostMsgSeqs(roomMsgList, roomMaxSeq, true);
            roomLostCount = roomReliableReq.lost_seq_arr.size();
        }
        roomReliableReq.req_type = requestType;
        return roomReliableReq;
    }

    /**
     * 根据最大seq查找消息集合中缺失的消息序列
     *
     * @param msgList   消息集合
     * @param maxSeq    最大序列
     * @param isRemove  未使用
     * @return 缺失的消息序列
     */
    private List<Long> findLostMsgSeqs(List<PushMsgInfo> msgList, long maxSeq, boolean isRemove) {
        List<Long> list;
        // A max seq of 0 means no reliable seq is known yet, so nothing counts as missing.
        // Otherwise LOST_FETCH is raised by the list size on every call, including the checks from
        // hasLostMsgs.
        if (msgList == null || maxSeq == 0) {
            list = new ArrayList<>();
        } else {
            ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.LOST_FETCH, msgList.size());
            list = missingMsgChecker.findMissingMsgSeqs(msgList, maxSeq);
        }
        return list;
    }

    private void applyIntervalInfo(JSONObject data) {
        if (data != null) {
            long interval = data.optLong("time_interval");
            long maxInterval = data.optLong("max_time_interval");
            LogUtils.i(TAG, "parseInterval=" + interval + " maxInterval=" + maxInterval);
            // The interval never drops below 2 seconds, so a missing or 0 time_interval becomes 2.
            // The default is replaced only when max_time_interval is positive, and it too is
            // clamped to at least 2.
            interval = Math.max(interval, 2L);
            if (maxInterval > 0) {
                setDefaultInterval(Math.max(maxInterval, 2L));
            }
            setLastTimeIntervalSecond(interval);
            notifyIntervalChanged(interval);
        }
    }

    private void parsePushMsgList(JSONObject data) {
        if (data == null || !data.has("msg_list")) {
            return;
        }
        List<PushMsgInfo> result = new ArrayList<>();
        // The org.json array is reparsed as a Gson tree so that the underscore-skipping gson can
        // map each element.
        JsonArray array = new JsonParser().parse(data.optJSONArray("msg_list").toString()).getAsJsonArray();
        for (JsonElement element : array) {
            try {
                PushMsgInfo pushMsg = gson.fromJson(element, PushMsgInfo.class);
                // The body arrives Base64-encoded. The raw bytes go into the PushInfo and body is
                // replaced by their text in the platform charset. A malformed element is logged
                // and skipped, and the rest continue.
                byte[] originData = Base64.decode(pushMsg.body, Base64.DEFAULT);
                pushMsg.body = new String(originData);
                pushMsg._local_pushInfo = new CSPush.PushInfo(originData);
                result.add(pushMsg);
                LogUtils.i(TAG, "parsePushMsg=" + pushMsg.toString());
                // Each parsed message raises maxSeq, so the next request asks only for later room
                // seqs.
                updateSeq(pushMsg.room_seq);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.i(TAG, "parsePushMsg error=" + e.toString() + (e.getCause() != null ? " cause=" + e.getCause().toString() : ""));
            }
        }
        // The batch is sorted by PushMsgInfo's natural order before dispatch; it is never added to
        // the reliable pending lists.
        Collections.sort(result);
        dispatchPushMsgList(result);
    }

    private void removeDuplicates(List<PushMsgInfo> pushMsgInfoList) {
        LinkedHashSet<PushMsgInfo> uniqueSet = new LinkedHashSet<>();
        uniqueSet.addAll(pushMsgInfoList);
        pushMsgInfoList.clear();
        pushMsgInfoList.addAll(uniqueSet);
    }

    /**
     * A suffix response with no new room messages does nothing. A lost response flushes
     * roomMsgList even if empty of new items, because the gaps may have been all it was waiting
     * for.
     */
    private void handleRoomReliableRsp(JSONObject data, final boolean isLost) {
        if (data == null || !data.has("room_reliable_rsp")) {
            return;
        }
        EduLog.e(TAG, "发现房间维度可靠消息");
        JsonObject roomReliableObject = new JsonParser().parse(data.optJSONObject("room_reliable_rsp").toString()).getAsJsonObject();
        PullMessageRsp.RoomReliableRsp roomReliableRsp = new PullMessageRsp.RoomReliableRsp();
        if (roomReliableObject.has("now_max_seq")) {
            roomReliableRsp.now_max_seq = roomReliableObject.get("now_max_seq").getAsLong();
            // now_max_seq only raises roomMaxSeq, never lowers it.
            updateRoomSeq(roomReliableObject.get("now_max_seq").getAsLong());
        }
        List<PushMsgInfo> pushMsgInfos = parseMsgInfos(roomReliableObject, isLost, REQ_TYPE_ROOM_PULL);
        if (isLost || !pushMsgInfos.isEmpty()) {
            removeHandled(roomMsgList);
            if (roomMsgList.isEmpty() && pushMsgInfos.isEmpty()) {
                return;
            }
            if (pushMsgInfos.isEmpty()) {
                Collections.sort(roomMsgList);
                removeDuplicates(roomMsgList);
                CSPush.continueNotify(roomMsgList, isLost);
                return;
            }
            // New messages first pass through EduPushManager's room deduplication. The surviving
            // ones are merged into roomMsgList, which is sorted, deduplicated and notified with
            // the same isLost flag.
            EduPushManager.getInstance().deduplicateRoomSeq(pushMsgInfos, new PushDeduplicationCallback() {
                @Override
                public void onDeduplicated(List<PushMsgInfo> result) {
                    roomMsgList.addAll(result);
                    Collections.sort(roomMsgList);
                    removeDuplicates(roomMsgList);
                    CSPush.continueNotify(roomMsgList, isLost);
                }
            });
        }
    }


    /**
     * 移除已经处理过的消息
     *
     * @param pushMsgInfoList 拉取消息
     */
    private void removeHandled(List<PushMsgInfo> pushMsgInfoList) {
        // Rebuilds the list in place so that the instance handed out by the getters stays valid.
        // Entries whose isHandled flag is set are dropped.
        if (pushMsgInfoList != null) {
            List<PushMsgInfo> notHandledMsg = new ArrayList<>();
            for (PushMsgInfo msgInfo : pushMsgInfoList) {
                if (!msgInfo.isHandled) {
                    notHandledMsg.add(msgInfo);
                }
            }
            pushMsgInfoList.clear();
            pushMsgInfoList.addAll(notHandledMsg);
        }
    }

    /**
     * Same flow as handleRoomReliableRsp, on user_reliable_rsp, personalMaxSeq, personalMsgList
     * and the personal deduplication.
     */
    private void handlePersonalReliableRsp(JSONObject data, final boolean isLost) {
        if (data == null || !data.has("user_reliable_rsp")) {
            return;
        }
        EduLog.e(TAG, "发现个人维度可靠消息");
        JsonObject personReliableObject = new JsonParser().parse(data.optJSONObject("user_reliable_rsp").toString()).getAsJsonObject();
        PullMessageRsp.UserReliableRsp personReliableRsp = new PullMessageRsp.UserReliableRsp();
        if (personReliableObject.has("now_max_seq")) {
            personReliableRsp.now_max_seq = personReliableObject.get("now_max_seq").getAsLong();
            updatePersonalSeq(personReliableObject.get("now_max_seq").getAsLong());
        }
        List<PushMsgInfo> pushMsgInfos = parseMsgInfos(personReliableObject, isLost, REQ_TYPE_PERSONAL_PULL);
        if (isLost || !pushMsgInfos.isEmpty()) {
            removeHandled(personalMsgList);
            if (personalMsgList.isEmpty() && pushMsgInfos.isEmpty()) {
                return;
            }
            if (pushMsgInfos.isEmpty()) {
                Collections.sort(personalMsgList);
                removeDuplicates(personalMsgList);
                CSPush.continueNotify(personalMsgList, isLost);
                return;
            }
            EduPushManager.getInstance().deduplicatePersonalSeq(pushMsgInfos, new PushDeduplicationCallback() {
                @Override
                public void onDeduplicated(List<PushMsgInfo> result) {
                    personalMsgList.addAll(result);
                    Collections.sort(personalMsgList);
                    removeDuplicates(personalMsgList);
                    CSPush.continueNotify(personalMsgList, isLost);
                }
            });
        }
    }

    private boolean isRoomLost() {
        return hasLostMsgs(roomMsgList, roomMaxSeq);
    }

    private boolean isPersonalLost() {
        return hasLostMsgs(personalMsgList, personalMaxSeq);
    }

    /**
     * True when the checker finds at least one seq below maxSeq absent from the list. It is always
     * false while maxSeq is 0.
     */
    private boolean hasLostMsgs(List<PushMsgInfo> pushMsgInfoList, long maxSeq) {
        List<Long> lostSeqList = findLostMsgSeqs(pushMsgInfoList, maxSeq, false);
        return lostSeqList.size() > 0;
    }

    @Override
    public boolean isLostPushMsg(int type) {
        // Only the personal type checks the personal list; every other value, including
        // REQ_TYPE_LOST_PULL, checks the room list.
        return type == REQ_TYPE_PERSONAL_PULL
                ? isPersonalLost() : isRoomLost();
    }

    @Override
    public void reset() {
        // Zeroing the max seqs makes the gap search return empty until a new now_max_seq arrives,
        // and hasFetched false makes the next fetch a personal pull again.
        hasFetched = false;
        setLastTimeIntervalSecond(getDefaultIntervalInSecond());
        maxSeq = 0;
        personalMaxSeq = 0;
        roomMaxSeq = 0;
        roomMsgList.clear();
        personalMsgList.clear();
    }

    /**
     * Each body is Base64-decoded and parsed as a PbWnsElement list. Every key/value pair is
     * copied into a UTF-8 UniAttribute, and pushtype, timestamp, trace_id and room_id are also
     * lifted into fields. A bad number in any of those keys, or bytes that fail to parse, throws
     * and drops only that message.
     */
    private List<PushMsgInfo> parseMsgInfos(JsonObject jsonObject, boolean isLost, int dimType) {
        List<PushMsgInfo> msgInfoList = new LinkedList<>();
        if (jsonObject.has("msg_list")) {
            JsonArray msgArray = jsonObject.getAsJsonArray("msg_list");
            for (JsonElement el : msgArray) {
                try {
                    PushMsgInfo pushMsg = gson.fromJson(el, PushMsgInfo.class);
                    if (pushMsg != null) {
                        EduLog.e(TAG, "pushMsg-->" + pushMsg.toString());
                        byte[] data = Base64.decode(pushMsg.body, Base64.DEFAULT);
                        pushMsg.body = new String(Base64.decode(pushMsg.body, Base64.DEFAULT));
                        CSPush.PushInfo pushInfo = new CSPush.PushInfo();
                        PbWnsElement.Elements pbWnsElements = new PbWnsElement.Elements();
                        pbWnsElements.mergeFrom(data);
                        UniAttribute uinAttribute = new UniAttribute();
                        uinAttribute.setEncodeName("UTF-8");
                        for (PbWnsElement.Element element : pbWnsElements.elements.get()) {
                            EduLog.e(TAG, "element:" + element.key.get() + ":" +element.value.get());
                            uinAttribute.put(element.key.get(), element.value.get());
                            if (element.key.get().equals("pushtype")) {
                                pushMsg.cmd = Integer.parseInt(element.value.get());
                            }
                            if (element.key.get().equals("timestamp")) {
                                pushMsg.timestamp = Long.parseLong(element.value.get());
                            }
                            if (element.key.get().equals("trace_id")) {
                                pushMsg.traceId = element.value.get();
                            }
                            if (element.key.get().equals("room_id")) {
                                pushMsg.roomId = Long.parseLong(element.value.get());
                            }
                        }
                        if (isLost) {
                            ReliablePushReport.getInstance().costTimeReport(pushMsg.timestamp, ReliablePushReport.LOST_COST_TIME);
                        } else {
                            ReliablePushReport.getInstance().costTimeReport(pushMsg.timestamp, ReliablePushReport.SUFFIX_COST_TIME);
                        }
                        // dimType tags the message with its dimension, either room or personal,
                        // independent of the request type.
                        pushMsg.dimType = dimType;
                        pushMsg._local_pushInfo = buildPushInfo(uinAttribute, pushInfo);
                        msgInfoList.add(pushMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (isLost) {
                ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.LOST_MSG_RECEIVED, msgInfoList.size());
                //统计空洞拉取后仍缺失的消息数
                int reportInfo = roomLostCount + personalLostCount - msgInfoList.size();
                ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.LOST_MSG_MISSING,reportInfo);
                if (reportInfo == 0) {
                    ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.LOST_ALL_RECOVERED);
                } else {
                    ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.LOST_NOT_ALL_RECOVERED);
                }
            } else {
                ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.SUFFIX_MSG_RECEIVED, msgInfoList.size());
            }
        }
        return msgInfoList;
    }

    /**
     * The attributes are encoded and then decoded into a fresh UniAttribute, so values are read
     * back from the same bytes stored in pushInfo. msg_seq_num becomes the seq, or -1 if it is
     * absent or unparsable.
     */
    private CSPush.PushInfo buildPushInfo(UniAttribute uinAttribute, CSPush.PushInfo pushInfo) {
        pushInfo.setData(uinAttribute.encode());
        UniAttribute decodedAttribute = new UniAttribute();
        decodedAttribute.setEncodeName("UTF-8");
        decodedAttribute.decode(pushInfo.getData());

        long msgSeq = -1;
        try {
            String msgSeqNum = (String) decodedAttribute.get("msg_seq_num");
            if (!TextUtils.isEmpty(msgSeqNum)) {
                msgSeq = Long.parseLong(msgSeqNum);
            }
        } catch (Exception e) {
            EduLog.dumpStack(e);
        }

        PushMsgData pushMsgData = new PushMsgData(0, msgSeq);
        // Each value is cast to String; a key whose value fails is logged and left out, and the
        // rest are still copied.
        for (String key : decodedAttribute.getKeySet()) {
            try {
                String value = (String) decodedAttribute.get(key);
                pushMsgData.put(key, value);
            } catch (Exception e) {
                EduLog.dumpStack(e);
            }
        }

        pushMsgData.put("fromChannel", "WNS_CHANNEL");
        // ISO-8859-1 maps each byte to one char, so the encoded bytes can be recovered exactly
        // from this string.
        pushMsgData.put("byteData", new String(pushInfo.getData(), Util.ISO_8859_1));
        pushInfo.setPushMsgData(pushMsgData);
        return pushInfo;
    }
}
