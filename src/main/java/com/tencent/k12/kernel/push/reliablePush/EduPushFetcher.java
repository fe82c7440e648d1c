/*
 * Pulls push messages over HTTP for one room and account, keeping separate sequence counters and
 * pending lists for room-level and personal reliable messages, and hands filtered, sorted,
 * de-duplicated lists to CSPush. fetch() sends a normal pull until one response is handled, then
 * suffix pulls. fetchLostPushMsg() sends a hole pull that lists the sequence numbers
 * PushMissingMsgChecker finds missing in the pending lists. Responses adjust the polling interval,
 * raise the max seqs and add to roomPushMsgs and personPushMsgs, which are checked against
 * CSPush.lastRoomSeq and lastPersonalSeq before each notify. setInfo must supply a non-empty bizId
 * and a numeric roomId before any request is sent, and reset() clears all seq and list state.
 */
package com.tencent.k12.kernel.push.reliablePush;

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
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.k12.kernel.push.ReliablePushReport;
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

import org.json.JSONObject;

public class EduPushFetcher extends BasePushFetcher {
    private static final String LOG_TAG = "EduPushFetcher";

    /**
     * Each value is sent as req_type in both reliable sub-requests; TYPE_LOST_PULL also picks the
     * report counters and makes failure paths flush the pending lists.
     */
    public static final int TYPE_LOST_PULL = 0;     // 空洞拉取
    public static final int TYPE_SUFFIX_PULL = 1;   // 后缀拉取
    public static final int TYPE_NORMAL_PULL = 2;   // 普通拉取

    /**
     * Used for the first fetch() and for every later one until a response has been handled.
     */
    private static final int DEFAULT_REQ_TYPE = TYPE_NORMAL_PULL;

    private long roomMaxSeq; //记录房间维度当前接收到的最大的seq
    private long personalMaxSeq; //记录个人维度当前接收到的最大的seq

    /**
     * Set once a response with retcode 0 is handled without an exception, including a hole-pull
     * response; cleared only by reset().
     */
    private boolean hasFetched;

    /**
     * Highest room_seq seen in the top-level msg_list of normal and suffix pulls; sent as both
     * room_seq and room_seq_str and only grows until reset().
     */
    private long maxSeq;
    public int classId;
    private String roomId;

    private String bizId; // 业务id, 标识是哪个业务接口拉取
    /**
     * Pending messages per dimension. The getters return these same objects, and filterHandled
     * rewrites them in place, so callers see every change.
     */
    private List<PushMsgInfo> roomPushMsgs = new LinkedList<>();
    private List<PushMsgInfo> personPushMsgs = new LinkedList<>();

    /**
     * Any field whose name starts with "_" (such as _local_pushInfo) is skipped, so server JSON
     * cannot fill it; this instance only parses incoming msg_list entries.
     */
    private Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes fieldAttributes) {
            if (fieldAttributes.getName().startsWith("_")) {
                return true;
            }
            return false;
        }

        @Override
        public boolean shouldSkipClass(Class<?> aClass) {
            return false;
        }
    }).create();

    private String baseUrl;
    {
        // serverEnv 0 selects the first endpoint; any other value selects the test endpoint.
        baseUrl = KernelConfig.DebugConfig.serverEnv == 0 ?
                "https://pull.example/base_pull" :
                "https://testpull.example/base_pull";
    }

    private PushMissingMsgChecker missingMsgChecker = new PushMissingMsgChecker();

    /**
     * Sizes of the lost-seq arrays in the last hole-pull request; parseMsgArray uses their sum to
     * compute the unresolved-hole count.
     */
    int lostRoomCount = 0;
    int lostPersonCount = 0;


    @Override
    public void setInfo(String bizId, String roomId, int classId) {
        this.bizId = bizId;
        this.roomId = roomId;
        this.classId = classId;
    }

    public EduPushFetcher() {

    }

    @Override
    public void updateSeq(long seq) {
        LogUtils.i(LOG_TAG, "updateSeq mMaxSeq=" + maxSeq + " seq=" + seq);
        maxSeq = Math.max(maxSeq, seq);
    }

    @Override
    public void fetch() {
        int reqType = DEFAULT_REQ_TYPE;

        if (hasFetched) {
            // 拉取成功过之后都是后缀拉取
            reqType = TYPE_SUFFIX_PULL;
            EduLog.d(LOG_TAG, "后缀拉取开始");
        }
        // With no account id nothing is sent and no retry is scheduled.
        if (!TextUtils.isEmpty(KernelUtil.getAccountId())) {
            requestPull(reqType);
        }
    }

    /**
     * Sends one pull of the given type and handles its response in the callback. The RPC counters
     * are bumped before the parameter check, so a skipped request is still counted, and normal
     * pulls count under the suffix counters.
     */
    private void requestPull(final int reqType) {
        if (reqType == TYPE_LOST_PULL) {
            ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.LOST_PULL_RPC);//空洞拉取RPC次数
        }else {
            ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.SUFFIX_PULL_RPC);
        }
        if (TextUtils.isEmpty(bizId) || TextUtils.isEmpty(roomId)) {
            LogUtils.i(LOG_TAG, "no request param");
            return;
        }
        String url = baseUrl;
        LogUtils.i(LOG_TAG, "request url=" + url);
        // The room and user sub-requests are built after the base request; building them for a
        // hole pull also records lostRoomCount and lostPersonCount.
        PullMessageReq pullMessageReq = buildPullRequest();
        pullMessageReq.room_reliable_req = buildRoomReliableReq(reqType);
        pullMessageReq.user_reliable_req = buildUserReliableReq(reqType);

        // A plain Gson is used here, so the "_" field exclusion does not apply to the request.
        Gson gson = new Gson();

        String json = gson.toJson(pullMessageReq);
        EduLog.e(LOG_TAG, json);
        try {
            // A hole pull that finds no gaps in either list but holds unhandled messages is served
            // locally: for example, an empty room array, an empty user array and one unhandled
            // room message call dispatchPush and send nothing. If every held message is handled,
            // the request still goes out with both arrays empty.
            if (pullMessageReq.user_reliable_req.lost_seq_arr == null
                    || pullMessageReq.room_reliable_req.lost_seq_arr == null)
                ;
            else if (pullMessageReq.user_reliable_req.lost_seq_arr.size() == 0
                    && pullMessageReq.room_reliable_req.lost_seq_arr.size() == 0
                    && (hasUnhandled(roomPushMsgs) || hasUnhandled(personPushMsgs))
                    && reqType == TYPE_LOST_PULL) { // 空洞拉取本地有未处理的消息
                dispatchPush();
                return;
            }

        } catch (Exception ex) {
            // A failure in this check only skips the local shortcut; the request is still sent.
            LogUtils.e(LOG_TAG, ex.toString());

        }


        OkHttpUtil.getInstance().httpPost(url, json, new Callback() {
            // On transport failure the interval is backed off, and a hole pull flushes whatever is
            // held so pending messages are still delivered.
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.i(LOG_TAG, "request error=" + e.toString() +
                        (e.getCause() != null ? " cause=" + e.getCause().toString() : ""));
                scheduleRetry();
                if (reqType == TYPE_LOST_PULL) { // 空洞拉取
                    ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.LOST_PULL_FAIL);// 空洞拉取失败次数
                    dispatchPush();
                }else {
                    ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.SUFFIX_PULL_FAIL);
                }
            }

            // Each outcome of a hole pull except an empty body ends by flushing the pending lists
            // if needed; normal and suffix pulls only retry on a retcode or parse error.
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (reqType == TYPE_LOST_PULL){
                    ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.LOST_PULL_RPC_SUCCESS);//空洞拉取RPC次数成功量
                    LogUtils.i("monitor_dev", "空洞rpc拉取成功量");
                }else {
                    ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.SUFFIX_PULL_RPC_SUCCESS);//后缀拉取RPC次数成功量
                    LogUtils.i("monitor_dev", "后缀rpc拉取成功量");
                }

                if (response.body() != null) {
                    try {
                        String data = response.body().string();
                        // An empty body schedules no retry and leaves hasFetched unchanged.
                        if (TextUtils.isEmpty(data)) {
                            LogUtils.i(LOG_TAG, "onResponse: body is empty");
                            if ((hasUnhandled(roomPushMsgs) || hasUnhandled(personPushMsgs))
                                    && reqType == TYPE_LOST_PULL) { // 空洞拉取本地有未处理的消息
                                dispatchPush();
                            }
                            return;
                        }
                        LogUtils.i(LOG_TAG, "origin data:" + data);
                        JSONObject jsonResp = new JSONObject(data);
                        // A missing retcode reads as 0 through optInt and is treated as success.
                        int retcode = jsonResp.optInt("retcode");
                        if (retcode != 0) {
                            LogUtils.i(LOG_TAG, "request failed, retcode=" + retcode);
                            scheduleRetry();

                            if ((hasUnhandled(roomPushMsgs) || hasUnhandled(personPushMsgs))
                                    && reqType == TYPE_LOST_PULL) { // 空洞拉取本地有未处理的消息
                                dispatchPush();
                            }
                            return;
                        }
                        JSONObject result = jsonResp.optJSONObject("result");
                        if (result != null) {
                            EduLog.i(LOG_TAG, "result: " + result.toString());
                        }
                        boolean isLost = reqType == TYPE_LOST_PULL;
                        // Hole pulls skip the interval update and the top-level msg_list; only the
                        // room and user reliable sections are processed.
                        if (reqType != TYPE_LOST_PULL) {
                            applyTimeInterval(result);
                            parsePushMsgList(result);
                        }
                        // handleResult may hand new messages to EduPushManager and return before
                        // its de-duplication callback runs.
                        handleResult(result, isLost);
                        hasFetched = true;

                        // This flush runs right after handleResult, so it can notify the held
                        // lists again before an asynchronous de-duplication callback adds its
                        // result.
                        if ((hasUnhandled(roomPushMsgs) || hasUnhandled(personPushMsgs))
                                && reqType == TYPE_LOST_PULL) { // 空洞拉取本地有未处理的消息
                            dispatchPush();
                        }

                    } catch (Exception e) {
                        // Covers JSON errors and any runtime error raised while handling the
                        // result; the interval is backed off and a hole pull still flushes.
                        e.printStackTrace();
                        LogUtils.e(LOG_TAG, "parse error=" + e.toString() +
                                (e.getCause() != null ? " cause=" + e.getCause().toString() : ""), e);

                        scheduleRetry();
                        if (reqType == TYPE_LOST_PULL) {
                            dispatchPush();
                        }
                    }
                } else {
                    // A null body schedules no retry.
                    LogUtils.i(LOG_TAG, "onResponse: body is null");
                    if (reqType == TYPE_LOST_PULL) {
                        dispatchPush();
                    }
                }
            }
        });
    }

    /**
     * Flushes both pending lists: drops handled or already-notified messages, sorts, removes
     * duplicates and notifies CSPush with the lost flag set to true, whichever pull led here. Any
     * exception is logged and stops the rest of the flush.
     */
    public void dispatchPush() {
        try {
            if (!roomPushMsgs.isEmpty()) {
                filterHandled(roomPushMsgs);
                // If filtering empties the room list, only the personal list is dispatched in
                // that call.
                if (!roomPushMsgs.isEmpty()) {
                    // Sorting comes first so that removeDuplicates, which keeps first occurrences,
                    // leaves the list in sequence order.
                    Collections.sort(roomPushMsgs);
                    removeDuplicates(roomPushMsgs);
                    CSPush.continueNotify(roomPushMsgs, true);
                }
            }
            if (!personPushMsgs.isEmpty()) {
                filterHandled(personPushMsgs);
                if (!personPushMsgs.isEmpty()) {
                    Collections.sort(personPushMsgs);
                    removeDuplicates(personPushMsgs);
                    CSPush.continueNotify(personPushMsgs, true);
                }
            }
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, "error=" + e.toString(), e);

        }
    }

    /**
     * Sets the next interval to the default interval plus 2 seconds, for example 5 s becomes 7 s;
     * it does not grow across repeated failures.
     */
    private void scheduleRetry() {
        EduLog.d(LOG_TAG, "触发退火策略");
        notifyIntervalChanged(getDefaultIntervalInSecond() + 2);
    }

    /**
     * The room section is handled before the personal one, and each returns on its own, so a
     * missing room section does not block personal messages.
     */
    private void handleResult(JSONObject result, boolean isLost) {
        handleRoomReliableRsp(result, isLost);
        handlePersonalReliableRsp(result, isLost);
    }


    /**
     * roomId and a non-empty account id are parsed as longs, so a non-numeric value throws
     * NumberFormatException here, before any request is sent. uid stays unset when there is no
     * account id.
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
            pullMessageReq.uid = Long.parseLong(KernelUtil.getAccountId());
        }
        pullMessageReq.last_time_interval = getLastTimeIntervalSecond();

        return pullMessageReq;
    }

    @Override
    public void fetchLostPushMsg() {
        EduLog.e(LOG_TAG, "拉取空洞消息");
        rePullFlag = false;
        ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.LOST_MSG_CHECK);
        requestPull(TYPE_LOST_PULL);
    }

    @Override
    public List<PushMsgInfo> getRoomPushMsgInfo() {
        return roomPushMsgs;
    }

    @Override
    public List<PushMsgInfo> getPersonPushMsgInfo() {
        return personPushMsgs;
    }

    /**
     * 更新当前接收的最大的房间维度的seq
     *
     * @param seq 服务器的最新seq值
     */
    @Override
    public void updateRoomSeq(long seq) {
        roomMaxSeq = Math.max(roomMaxSeq, seq);
        EduLog.d(LOG_TAG, "当前房间维度最大的seq:" + roomMaxSeq);
    }

    /**
     * 更新当前接收的最大的个人维度的seq
     *
     * @param seq 服务器的最新seq值
     */
    @Override
    public void updatePersonalSeq(long seq) {
        personalMaxSeq = Math.max(personalMaxSeq, seq);
        EduLog.d(LOG_TAG, "当前个人维度最大的seq:" + personalMaxSeq);
    }

    /**
     * 构建个人维度的可靠消息请求体
     *
     * @param requestType 请求类型
     * @return 个人维度的可靠消息请求体
     */
    private PullMessageReq.UserReliableReq buildUserReliableReq(int requestType) {
        // For a normal pull lost_seq_arr is left as the constructor set it, and lostPersonCount
        // keeps its old value.
        PullMessageReq.UserReliableReq personalReliableReq = new PullMessageReq.UserReliableReq();
        personalReliableReq.user_reliable_seq = personalMaxSeq;

        if (requestType == TYPE_SUFFIX_PULL) { // 后缀拉取，lost_seq_arr填空
            personalReliableReq.lost_seq_arr = new ArrayList<>();
        } else if (requestType == TYPE_LOST_PULL) {
            // Returns an empty list while personalMaxSeq is 0, so no personal holes are requested
            // before a personal now_max_seq arrives.
            personalReliableReq.lost_seq_arr = findLostSeqs(personPushMsgs, personalMaxSeq, true);
            lostPersonCount = personalReliableReq.lost_seq_arr.size();
        }
        personalReliableReq.req_type = requestType;

        return personalReliableReq;
    }

    /**
     * Room counterpart of buildUserReliableReq, using roomMaxSeq and roomPushMsgs and recording
     * lostRoomCount for hole pulls.
     */
    private PullMessageReq.RoomReliableReq buildRoomReliableReq(int requestType) {
        PullMessageReq.RoomReliableReq roomReliableReq = new PullMessageReq.RoomReliableReq();
        roomReliableReq.room_reliable_seq = roomMaxSeq;

        if (requestType == TYPE_SUFFIX_PULL) { // 后缀拉取，lost_seq_arr填空
            roomReliableReq.lost_seq_arr = new ArrayList<>();
        } else if (requestType == TYPE_LOST_PULL) {
            roomReliableReq.lost_seq_arr = findLostSeqs(roomPushMsgs, roomMaxSeq, true);
            lostRoomCount = roomReliableReq.lost_seq_arr.size();
        }
        roomReliableReq.req_type = requestType;

        return roomReliableReq;
    }

    /**
     * 遍历查询的丢失的seq
     *
     * @param msgList 消息列表
     * @param maxSeq  最大的seq
     * @return 返回检测的丢失的seq
     */
    private List<Long> findLostSeqs(List<PushMsgInfo> msgList, long maxSeq, boolean isRemove) {
        List<Long> list;
        // A null list or a max seq of 0 means nothing can be checked, and the result is empty.
        // Otherwise the checker finds the gaps and LOST_MSG_CHECK is raised by the list size, also
        // when it is called from isLostPushMsg.
        if (msgList == null || maxSeq == 0) {
            list = new ArrayList<>();
        } else {
            ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.LOST_MSG_CHECK, msgList.size());
            list = missingMsgChecker.findMissingMsgSeqs(msgList, maxSeq);
        }
        return list;
    }

    /**
     * Missing fields read as 0. With time_interval 0 and max_time_interval 0 the interval becomes
     * 2 and the default stays as it is; with 5 and 30 the interval is 5 and the default becomes
     * 30; a max of 1 sets the default to 2.
     */
    private void applyTimeInterval(JSONObject data) {
        if (data != null) {
            long interval = data.optLong("time_interval");
            long maxInterval = data.optLong("max_time_interval");
            LogUtils.i(LOG_TAG, "parseInterval=" + interval + " maxInterval=" + maxInterval);
            // 最小间隔为2s
            interval = Math.max(interval, 2);
            if (maxInterval > 0) {
                // 最大间隔至少为2s
                setDefaultInterval(Math.max(maxInterval, 2));
            }
            setLastTimeIntervalSecond(interval);
            notifyIntervalChanged(interval);
        }
    }

    /**
     * Handles the top-level msg_list of normal and suffix pulls: each entry's body is
     * Base64-decoded into a string, and its room_seq raises maxSeq. An entry that fails to parse
     * or decode is logged and dropped, and the others continue.
     */
    private void parsePushMsgList(JSONObject data) {
        if (data == null || !data.has("msg_list")) {
            return;
        }
        List<PushMsgInfo> result = new ArrayList<>();
        // The org.json array is re-parsed from its string form so the Gson instance with the "_"
        // exclusion can map each element.
        JsonArray array = new JsonParser().parse(data.optJSONArray("msg_list").toString()).getAsJsonArray();
        for (JsonElement element : array) {
            try {
                PushMsgInfo pushMsg = gson.fromJson(element, PushMsgInfo.class);
                byte[] originData = Base64.decode(pushMsg.body, Base64.DEFAULT);
                pushMsg.body = new String(originData);
                // These messages get an empty PushInfo, unlike reliable messages, whose PushInfo
                // is filled by buildPushInfo.
                pushMsg._local_pushInfo = new CSPush.PushInfo();

                result.add(pushMsg);
                LogUtils.i(LOG_TAG, "parsePushMsg=" + pushMsg.toString());
                updateSeq(pushMsg.room_seq);

            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.i(LOG_TAG, "parsePushMsg error=" + e.toString() +
                        (e.getCause() != null ? " cause=" + e.getCause().toString() : ""));

            }
        }

        Collections.sort(result);
        // The sorted batch goes to dispatchPushMsgs, not into the reliable pending lists.
        dispatchPushMsgs(result);
    }


    /**
     * What counts as a duplicate depends on PushMsgInfo's equals and hashCode; the LinkedHashSet
     * keeps the first occurrence and the existing order, and the list object is refilled in place.
     */
    private void removeDuplicates(List<PushMsgInfo> pushMsgInfoList) {
        LinkedHashSet lhs = new LinkedHashSet();
        lhs.addAll(pushMsgInfoList);
        pushMsgInfoList.clear();
        pushMsgInfoList.addAll(lhs);
    }

    /**
     * Raises roomMaxSeq from now_max_seq, parses the section's messages as dimension 1 and then
     * either flushes the held list or adds new messages through EduPushManager's de-duplication.
     * For example, a hole pull with no msg_list while seq 12 is held unhandled and lastRoomSeq is
     * 10 sorts and notifies that held message.
     */
    private void handleRoomReliableRsp(JSONObject data, final boolean isLost) {
        if (data == null || !data.has("room_reliable_rsp")
                ) {
            return;
        }

        EduLog.e(LOG_TAG, "发现房间维度可靠消息");

        JsonObject roomReliableObject = new JsonParser().parse(data.optJSONObject("room_reliable_rsp").toString()).getAsJsonObject();
        PullMessageRsp.RoomReliableRsp roomReliableRsp = new PullMessageRsp.RoomReliableRsp();
        if (roomReliableObject.has("now_max_seq")) {
            roomReliableRsp.now_max_seq = roomReliableObject.get("now_max_seq").getAsLong();
            updateRoomSeq(roomReliableObject.get("now_max_seq").getAsLong());
        }
        final List<PushMsgInfo> pushMsgInfos = parseMsgArray(roomReliableObject, isLost, 1);

        // For normal and suffix pulls an empty batch returns before the held list is even
        // filtered.
        if (!isLost && pushMsgInfos.isEmpty()) {
            // 不是空洞拉取，如果当前拿到的没有新的消息,不处理
            return;
        }
        filterHandled(roomPushMsgs);

        if (roomPushMsgs.isEmpty() && pushMsgInfos.isEmpty()) {
            // 这次拉取不需要处理
            return;
        }

        // Only a hole pull can reach this branch with no new messages, so isLost is always true in
        // it.
        if (pushMsgInfos.isEmpty()) {
            // 需要处理，但是不需要等待去重
            Collections.sort(roomPushMsgs);
            removeDuplicates(roomPushMsgs);
            CSPush.continueNotify(roomPushMsgs, isLost);
        } else {
            // 等待去重
            EduPushManager.getInstance().deduplicateRoomSeq(pushMsgInfos, new PushDeduplicationCallback() {
                @Override
                public void onDeduplicated(List<PushMsgInfo> result) {
                    roomPushMsgs.addAll(result);
                    Collections.sort(roomPushMsgs);
                    removeDuplicates(roomPushMsgs);
                    // 触发通知
                    CSPush.continueNotify(roomPushMsgs, isLost);
                }
            });
        }
    }

    /**
     * Keeps messages that are not handled and whose room_seq is above the last notified seq for
     * their dimension: dimType 1 uses lastRoomSeq and any other value uses lastPersonalSeq.
     * Example: lastRoomSeq 20 with room messages 19 unhandled, 21 handled and 22 unhandled keeps
     * only 22. A null list is ignored.
     */
    private void filterHandled(List<PushMsgInfo> pushMsgInfoList) {
        if (pushMsgInfoList == null) {
            return;
        }
        List<PushMsgInfo> notHandledMsg = new ArrayList<>();
        for (PushMsgInfo msgInfo : pushMsgInfoList) {
            if (msgInfo.dimType == 1) {
                if (!msgInfo.isHandled && msgInfo.room_seq > CSPush.lastRoomSeq) {
                    notHandledMsg.add(msgInfo);
                }
            } else {
                if (!msgInfo.isHandled && msgInfo.room_seq > CSPush.lastPersonalSeq) {
                    notHandledMsg.add(msgInfo);
                }
            }
        }
        pushMsgInfoList.clear();
        pushMsgInfoList.addAll(notHandledMsg);
    }

    /**
     * Looks only at isHandled, not at the CSPush last seqs, so it can be true for a list that
     * filterHandled would then empty.
     */
    private boolean hasUnhandled(List<PushMsgInfo> pushMsgInfoList) {
        if (pushMsgInfoList == null) {
            return false;
        }
        List<PushMsgInfo> notHandledMsg = new ArrayList<>();
        for (PushMsgInfo msgInfo : pushMsgInfoList) {
            if (!msgInfo.isHandled) {
                return true;
            }
        }
        return false;
    }

    /**
     * Personal counterpart of handleRoomReliableRsp: raises personalMaxSeq, parses messages as
     * dimension 2 and uses deduplicatePersonalSeq; the same early returns apply.
     */
    private void handlePersonalReliableRsp(JSONObject data, final boolean isLost) {
        if (data == null || !data.has("user_reliable_rsp")) {
            return;
        }

        EduLog.e(LOG_TAG, "发现个人维度可靠消息");

        JsonObject personReliableObject = new JsonParser().parse(data.optJSONObject("user_reliable_rsp").toString()).getAsJsonObject();
        PullMessageRsp.UserReliableRsp personReliableRsp = new PullMessageRsp.UserReliableRsp();
        if (personReliableObject.has("now_max_seq")) {
            personReliableRsp.now_max_seq = personReliableObject.get("now_max_seq").getAsLong();
            updatePersonalSeq(personReliableObject.get("now_max_seq").getAsLong());
        }

        final List<PushMsgInfo> pushMsgInfos = parseMsgArray(personReliableObject, isLost, 2);

        if (!isLost && pushMsgInfos.isEmpty()) {
            // 不是空洞拉取，如果当前拿到的没有新的消息,不处理
            return;
        }
        filterHandled(personPushMsgs);
        if (personPushMsgs.isEmpty() && pushMsgInfos.isEmpty()) {
            // 这次拉取不需要处理
            return;
        }

        // As in the room handler, only a hole pull reaches this branch, so isLost is true here.
        if (pushMsgInfos.isEmpty()) {
            // 需要处理，但是不需要等待去重
            Collections.sort(personPushMsgs);
            removeDuplicates(personPushMsgs);
            CSPush.continueNotify(personPushMsgs, isLost);
        } else {
            // 等待去重
            EduPushManager.getInstance().deduplicatePersonalSeq(pushMsgInfos, new PushDeduplicationCallback() {
                @Override
                public void onDeduplicated(List<PushMsgInfo> result) {
                    personPushMsgs.addAll(result);
                    Collections.sort(personPushMsgs);
                    removeDuplicates(personPushMsgs);
                    CSPush.continueNotify(personPushMsgs, isLost);
                }
            });
        }
    }

    private boolean hasRoomLost() {
        return hasLostMsgs(roomPushMsgs, roomMaxSeq);
    }

    private boolean hasPersonalLost() {
        return hasLostMsgs(personPushMsgs, personalMaxSeq);
    }

    /**
     * Any gap the checker reports counts as a hole; when the max seq is 0 the result is always
     * false.
     */
    private boolean hasLostMsgs(List<PushMsgInfo> pushMsgInfoList, long maxSeq) {
        List<Long> lostSeqList = findLostSeqs(pushMsgInfoList, maxSeq, false);
        return lostSeqList.size() > 0;
    }

    @Override
    public boolean isLostPushMsg(int type) {
        // 2:个人维度, 其他:房间维度
        return type == 2 ?
                hasPersonalLost() :
                hasRoomLost();
    }

    @Override
    public void reset() {
        hasFetched = false;
        setLastTimeIntervalSecond(getDefaultIntervalInSecond());
        maxSeq = 0;
        personalMaxSeq = 0;
        roomMaxSeq = 0;
        roomPushMsgs.clear();
        personPushMsgs.clear();
    }

    /**
     * 解析可靠型协议的对象
     *
     * @param jsonObject    保存所有可靠型推送的对象
     * @param isLostRequest 是否是空洞拉取
     * @param dimType       消息维度, 1:房间, 2:个人
     * @return 解析出的消息列表
     */
    private List<PushMsgInfo> parseMsgArray(JsonObject jsonObject, boolean isLostRequest, int dimType) {
        // For each entry the Base64 body is decoded once to replace body with its text and once
        // more to parse the bytes as PbWnsElement.Elements. Every element is copied into a
        // UniAttribute, and the keys pushtype, timestamp, trace_id and room_id also fill message
        // fields. Any exception, such as bad Base64, a bad protobuf or a non-numeric pushtype,
        // drops only that entry. Counters are updated only when msg_list is present.
        List<PushMsgInfo> msgInfoList = new LinkedList<>();
        if (jsonObject.has("msg_list")) {
            JsonArray msgArray = jsonObject.getAsJsonArray("msg_list");
            for (JsonElement element : msgArray) {
                try {
                    PushMsgInfo pushMsg = gson.fromJson(element, PushMsgInfo.class);
                    if (pushMsg != null) {
                        EduLog.e(LOG_TAG, "pushMsg-->" + pushMsg.toString());
                        byte[] data = Base64.decode(pushMsg.body, Base64.DEFAULT);
                        pushMsg.body = new String(Base64.decode(pushMsg.body, Base64.DEFAULT));
                        CSPush.PushInfo pushInfo = new CSPush.PushInfo();
                        PbWnsElement.Elements pbWnsElements = new PbWnsElement.Elements();
                        pbWnsElements.mergeFrom(data);
                        //组装unipush
                        UniAttribute uinAttribute = new UniAttribute();
                        uinAttribute.setEncodeName("UTF-8");
                        for (PbWnsElement.Element element1 : pbWnsElements.elements.get()) {
                            EduLog.e(LOG_TAG, "element:" + element1.key.get() + ":" + element1.value.get());
                            uinAttribute.put(element1.key.get(), element1.value.get());
                            if (element1.key.get().equals("pushtype")) {
                                pushMsg.cmd = Integer.parseInt(element1.value.get());
                            }

                            if (element1.key.get().equals("timestamp")) {
                                pushMsg.timestamp = Long.parseLong(element1.value.get());
                            }
                            if (element1.key.get().equals("trace_id")) {
                                pushMsg.trace_id = element1.value.get();
                            }
                            if (element1.key.get().equals("room_id")) {
                                pushMsg.room_id = Long.parseLong(element1.value.get());
                            }
                        }
                        // The cost is measured from the element timestamp, or from the value Gson
                        // parsed when no timestamp key is present.
                        if (isLostRequest) {
                            ReliablePushReport.getInstance().costTimeReport(pushMsg.timestamp, ReliablePushReport.COST_TYPE_LOST_PULL);
                        } else {
                            ReliablePushReport.getInstance().costTimeReport(pushMsg.timestamp, ReliablePushReport.COST_TYPE_SUFFIX_PULL);
                        }
                        // filterHandled uses dimType to choose which CSPush last seq to compare
                        // against.
                        pushMsg.dimType = dimType;
                        pushMsg._local_pushInfo = buildPushInfo(uinAttribute, pushInfo);
                        msgInfoList.add(pushMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (isLostRequest) {
                ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.LOST_PULL_MSG_COUNT, msgInfoList.size());//空洞拉取成功总包数
                // Computed for each section against the combined requested count: with 3 room and
                // 1 personal holes requested, a section returning 4 messages gives 0 and counts as
                // resolved, while one returning 3 gives 1 and counts as unresolved.
                int reportInfo = lostRoomCount + lostPersonCount - msgInfoList.size();
                ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.LOST_PULL_DIFF_COUNT, reportInfo);
                if (reportInfo == 0) {
                    ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.LOST_PULL_RESOLVED);
                } else {
                    ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.LOST_PULL_UNRESOLVED);//空洞拉取没有解决空洞的次数
                }

            } else {
                ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.SUFFIX_PULL_MSG_COUNT, msgInfoList.size());//后缀拉取总包数
            }
        }
        return msgInfoList;
    }


    /**
     * Encodes the attribute and decodes it into a fresh UniAttribute, then reads values back from
     * that copy as strings. msg_seq_num becomes the message seq, or -1 when it is absent, empty or
     * not numeric. Keys whose values cannot be read as a string are skipped, and fromChannel is
     * added after all message keys.
     */
    private CSPush.PushInfo buildPushInfo(UniAttribute uniAttribute, CSPush.PushInfo pushInfo) {
        UniAttribute tempAttr = new UniAttribute();
        tempAttr.setEncodeName("UTF-8");
        tempAttr.decode(uniAttribute.encode());
        long msgSeq = -1;
        try {
            String strMsgSeq = (String) tempAttr.get("msg_seq_num");
            if (!TextUtils.isEmpty(strMsgSeq)) {
                msgSeq = Long.parseLong(strMsgSeq);
            }

        } catch (Exception e) {
            EduLog.dumpStack(e);
        }

        PushMsgData pushMsgData = new PushMsgData(0, msgSeq);
        for (String key : tempAttr.getKeySet()) {
            try {
                String value = (String) tempAttr.get(key);
                pushMsgData.put(key, value);

            } catch (Exception e) {
                EduLog.dumpStack(e);
            }
        }
        // 标识从wns拉取
        pushMsgData.put("fromChannel", "WNS_CHANNEL");

        // Fills the PushInfo passed in and returns that same object.
        pushInfo.setPushMsgData(pushMsgData);
        return pushInfo;
    }
}
