/*
 * Pulls push messages over HTTP and hands them to CSPush in sequence order, tracking the highest
 * sequence numbers seen for the room and personal dimensions. getPullRequest picks a first, suffix
 * or lost (hole) pull, and sendPullRequest builds a JSON body from the ids given to setInfo and
 * those sequence numbers, then posts it with a PullRequestCallback that carries the request type.
 * The resulting PullResponse comes back through fetchPullResponse. The response is parsed into
 * PushMsgInfo batches that are cached in roomMsgList and personalMsgList, filtered against
 * CSPush's handled sequences, then sorted and deduplicated. Static flags in BasePushFetcher
 * (isRunning, isWaitingLost, isLostHandled, lastPullRoomSeq, lastPullPersonalSeq) and
 * ReliablePushReport counters are shared with the rest of the push code. The server's
 * time_interval drives the polling interval, and failed pulls stretch it.
 */
package com.tencent.k12.kernel.push.reliablePushNew;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qq.jce.wup.UniAttribute;
import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.edu.utils.EduLog;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.kernel.KernelConfig;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.push.PushLogUtils;
import com.tencent.k12.kernel.push.ReliablePushReport;
import com.tencent.k12.kernel.push.model.PullMessageReq;
import com.tencent.k12.kernel.push.model.PullMessageRsp;
import com.tencent.k12.kernel.push.model.PushMsgInfo;
import com.tencent.pbpush.PbWnsElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import okhttp3.Response;

import org.json.JSONObject;

public class EduPushFetcher extends BasePushFetcher {

    // 请求类型：空洞拉取 / 后缀拉取 / 首次拉取
    public static final int REQ_TYPE_LOST = 0;
    public static final int REQ_TYPE_SUFFIX = 1;
    public static final int REQ_TYPE_FIRST = 2;

    // getPullRequest 的入参：0 为正常拉取，其余为拉取空洞消息
    public static final int PULL_LOST = 1;
    public static final int PULL_NORMAL = 0;

    private static final String     TAG = "EduPushFetcher";


    /**
     * Set only after a response parses with retcode 0, so normal pulls stay REQ_TYPE_FIRST until
     * then; reset() clears it.
     */
    private boolean hasFetched;


    public int classId;
    /**
     * Highest room_seq seen through updateSeq; sent as room_seq in every request.
     */
    private long maxSeq;
    /**
     * Highest now_max_seq per dimension; sent as the reliable seq and used as the upper bound when
     * searching for lost seqs.
     */
    private long personalMaxSeq;
    private long roomMaxSeq;

    /**
     * Added to the default interval in triggerFallback, e.g. a 5 second default becomes 7.
     */
    private static final int DEFAULT_RETRY_LIMIT = 2;

    //房间维度消息列表(维护在此，返回给调用者)
    private List<PushMsgInfo>       roomMsgList = new LinkedList<>();
    //个人推送消息列表
    private List<PushMsgInfo> personalMsgList = new LinkedList<>();

    /**
     * Used only to deserialize msg_list entries; the request body is serialized with a plain Gson
     * in sendPullRequest.
     */
    private Gson                    gson        = new GsonBuilder().setExclusionStrategies(new UnderscoreFieldExclusionStrategy(this)).create();

    /**
     * Sizes of the lost-seq arrays sent in the last lost pull; parseMsgList subtracts the pulled
     * count from their sum to report missed messages.
     */
    int  roomLostCount = 0;
    int personalLostCount = 0;

    private String bizId;
    /**
     * Parsed with Long.parseLong in buildPullRequest, so it must be numeric once non-empty.
     */
    private String roomIdStr;

    @Override
    public void setInfo(String bizId, String room_id_str, int class_id) {
        this.bizId = bizId;
        this.roomIdStr = room_id_str;
        this.classId = class_id;
    }

    /**
     * Chosen once when the fetcher is constructed; a debug value of 0 selects the first endpoint.
     */
    private String                  pullUrl               = KernelConfig.DebugConfig.d == 0 ? "https://pull.fudao.qq.com/base_pull" : "https://testpull.ke.qq.com/base_pull";

    private PushMissingMsgChecker   missingMsgChecker   = new PushMissingMsgChecker();

    /**
     * 更新当前最大seq
     * @param seq pushmsgInfo里的room_seq
     */
    @Override
    public void updateSeq(long seq) {
        LogUtils.i(TAG, "updateSeq mMaxSeq=" + maxSeq + " seq=" + seq);
        // Monotonic: an older or repeated seq never lowers maxSeq.
        maxSeq = Math.max(maxSeq, seq);
    }


    /**
     * 在子线程发起拉取
     */
    @Override
    public void fetch() {
        // Keeps the network request off the caller's thread.
        ThreadMgr.getInstance().executeOnSubThread1(new PullRequestTask(this));
    }

    @Override
    public void getPullRequest(int pullType){
        // Any value other than PULL_NORMAL is treated as a lost pull, and unlike normal pulls it
        // is sent even without an account id.
        if (pullType != PULL_NORMAL) {
            EduLog.e(EduPushFetcher.TAG, "拉取空洞消息");
            ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.holePullCount);
            sendPullRequest(REQ_TYPE_LOST);
        } else {
            int type = REQ_TYPE_FIRST;
            if (hasFetched) {
                type = REQ_TYPE_SUFFIX;
                EduLog.d(EduPushFetcher.TAG, "后缀拉取开始");
            }
            // Normal pulls need a logged-in account, because buildPullRequest uses the account id
            // as uid.
            if (!TextUtils.isEmpty(KernelUtil.getAccountId())) {
                sendPullRequest(type);
            }
        }
    }

    @Override
    public void fetchPullResponse(PullResponse response) {

        handleResponse(response);

        if(response.pullType == REQ_TYPE_LOST) {
            // handleResponse sets isLostHandled to false for lost pulls, so the cached lists are
            // dispatched again here unless something set it back to true during handling.
            if (!isLostHandled) {
                dispatchPushInLost();
            }
            isWaitingLost = false;
        }
    }

    /**
     * 处理拉取到的响应
     * @param pullResponse
     */
    void handleResponse(PullResponse pullResponse) {
        // Lost pulls clear isRunning, which sendPullRequest set, before anything else; a null
        // response ends handling here only for lost pulls.
        if (pullResponse.pullType == REQ_TYPE_LOST) {
            isLostHandled = false;
            ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.holeRpcSuccessCount);
            LogUtils.i("monitor_wyr", "空洞rpc拉取成功量");
            BasePushFetcher.isRunning = false;
            if (pullResponse.response == null) {
                return;
            }
        } else {
            ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.suffixRpcSuccessCount);
            LogUtils.i("monitor_wyr", "后缀rpc拉取成功量");
        }
        if (pullResponse.response.body() != null) {
            try {
                // An OkHttp body can be read only once, so the string is kept and parsed from here
                // on.
                String result = pullResponse.response.body().string();
                if (TextUtils.isEmpty(result)) {
                    LogUtils.i(TAG, "onResponse: body is empty");
                    return;
                }
                LogUtils.i(TAG, "origin data:" + result);
                JSONObject res = new JSONObject(result);
                // optInt yields 0 when retcode is absent, so a missing code counts as success; a
                // non-zero code lengthens the polling interval.
                int retCode = res.optInt("retcode");
                if (retCode != 0) {
                    // 请求失败
                    LogUtils.i(TAG, "request failed, retcode=" + retCode);
                    triggerFallback();
                    return;
                }
                boolean isContinueNotify = false;
                JSONObject rspStr = res.optJSONObject("result");
                // Lost pulls skip the interval update and the plain msg_list, and deliver their
                // reliable sections through continueNotify.
                if(pullResponse.pullType == REQ_TYPE_LOST) {
                    isContinueNotify = true;
                }else {
                    handleTimeInterval(rspStr);
                    //处理旧接入推送消息
                    parsePushMsgs(rspStr);
                }
                dispatchReliableRsp(rspStr, isContinueNotify);
                hasFetched = true;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(EduPushFetcher.TAG, "parse error=" + e.toString() +
                        (e.getCause() != null ? (" cause=" + e.getCause().toString()) : ""), e);
                // Malformed JSON or any parse failure also lengthens the interval, and hasFetched
                // keeps its old value.
                triggerFallback();
            }
        } else {
            LogUtils.i(TAG, "onResponse: body is null");
        }
    }

    private void sendPullRequest(int reqType) {
        if (reqType == REQ_TYPE_LOST) {
            // The request counter is bumped before the parameter check, so skipped requests are
            // counted too.
            ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.holeRequestCount);
        } else {
            ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.suffixRequestCount);
        }
        if (TextUtils.isEmpty(bizId) || TextUtils.isEmpty(roomIdStr)) {
            LogUtils.i(TAG, "no request param");
            return;
        }
        String url = pullUrl;
        LogUtils.i(TAG, "request url=" + url);

        //设置请求的个人维度和房间维度最大的seq
        if (reqType == REQ_TYPE_LOST) {
            // Snapshots the current maxima as the last pulled seqs; the two lost-seq checks below
            // may raise them.
            BasePushFetcher.isRunning = true;
            BasePushFetcher.lastPullPersonalSeq = personalMaxSeq;
            BasePushFetcher.lastPullRoomSeq = roomMaxSeq;
        }

        // The reliable sub-requests are built after the snapshot, and building them in lost mode
        // also refreshes roomLostCount and personalLostCount.
        PullMessageReq req = buildPullRequest();
        req.room_reliable_req = buildRoomReliableReq(reqType);
        req.user_reliable_req = buildUserReliableReq(reqType);

        //如果房间维度有丢失的seq，用其中最大的更新房间维度的拉取seq
        if(req.room_reliable_req.lost_seq_arr != null && req.room_reliable_req.lost_seq_arr.size() != 0) {
            // The size check guards Collections.max, which throws on an empty list. With
            // lastPullRoomSeq at 10 and lost seqs [7, 9], the value stays 10; only a lost seq
            // above 10 replaces it.
            long maxRoomDisPush = (long) Collections.max(req.room_reliable_req.lost_seq_arr);
            if(maxRoomDisPush > BasePushFetcher.lastPullRoomSeq) {
               BasePushFetcher.lastPullRoomSeq = maxRoomDisPush;
            }
            LogUtils.i(TAG,"firstMaxRoomDisPush:" + BasePushFetcher.lastPullRoomSeq);
        }

        //如果个人维度有丢失的seq，用其中最大的更新个人维度的拉取seq
        if(req.user_reliable_req.lost_seq_arr != null && req.user_reliable_req.lost_seq_arr.size() != 0) {
            List<Long> lost_seq_arr = req.user_reliable_req.lost_seq_arr;
            // Records how many personal seqs this request asks for.
            PushLogUtils.pendingSeqs.add(req.user_reliable_req.lost_seq_arr.size());
            long maxPersonDisPush = Collections.max(lost_seq_arr);
            if(maxPersonDisPush > BasePushFetcher.lastPullPersonalSeq) {
                BasePushFetcher.lastPullPersonalSeq = maxPersonDisPush;
            }
            LogUtils.i(TAG,"firstMaxPersonDisPush:" + BasePushFetcher.lastPullPersonalSeq);
        }

        Gson gson = new Gson();
        String post = gson.toJson(req);
        EduLog.e(EduPushFetcher.TAG, post);
        // Sent asynchronously; the callback keeps reqType so the response can take the lost or
        // suffix branch.
        OkHttpUtil.getInstance().httpPost(url, post, new PullRequestCallback(this,reqType));
    }

    /**
     * Re-dispatches the cached lists after a lost pull: stale entries are dropped, the rest are
     * sorted and deduplicated, then passed to continueNotify with the last pulled seq as the
     * limit. Exceptions are logged and swallowed.
     */
    public void dispatchPushInLost() {
        try {
            //房间维度消息
            filterStaleMsgs(roomMsgList);
            if (!roomMsgList.isEmpty()) {
                Collections.sort(roomMsgList);
                removeDuplicates(roomMsgList);
                // Same list reference, not a copy, so CSPush receives the live cache.
                List<PushMsgInfo> tempRoomList = roomMsgList;
                CSPush.continueNotify(tempRoomList,true, BasePushFetcher.lastPullRoomSeq, BasePushFetcher.pullTypeRoom);
            }

            //个人消息
            if (!personalMsgList.isEmpty()) {
                // The personal list is filtered only when it is non-empty, and the method returns
                // early if filtering empties it.
                filterStaleMsgs(personalMsgList);
                if (personalMsgList.isEmpty()) return;
                Collections.sort(personalMsgList);
                removeDuplicates(personalMsgList);
                CSPush.continueNotify(personalMsgList,true, BasePushFetcher.lastPullPersonalSeq, BasePushFetcher.pullTypePersonal);
            }
        } catch (Exception e) {
            LogUtils.e("EduPushFetcher", "error=" + e.toString(), e);
        }
    }





    /**
     * 拉取失败，触发退火策略：拉取间隔设为默认间隔加2秒
     */
    final void triggerFallback() {
        EduLog.d(EduPushFetcher.TAG, "触发退火策略");
        // Goes through notifyIntervalChanged just like a server-supplied interval.
        notifyIntervalChanged(getDefaultIntervalInSecond() + DEFAULT_RETRY_LIMIT);
    }


    /**
     * 处理推送消息
     *
     * @param rspStr
     */
    private void dispatchReliableRsp(JSONObject rspStr, boolean isContinue) {

        // Room messages are handled before personal ones.
        handleRoomReliableRsp(rspStr, isContinue);
        handleUserReliableRsp(rspStr, isContinue);

    }


    /**
     * 构建拉取请求
     */
    private PullMessageReq buildPullRequest() {
        PullMessageReq req = new PullMessageReq();
        req.biz_id = bizId;
        // Throws NumberFormatException for a non-numeric room id; sendPullRequest checks only for
        // emptiness.
        req.room_id = Long.parseLong(roomIdStr);
        req.room_seq = maxSeq;
        req.room_seq_str = String.valueOf(req.room_seq);
        req.platform = 1; // android平台
        req.version = VersionUtils.getVersionCode(); // 版本号
        req.class_id = classId;
        if (!TextUtils.isEmpty(KernelUtil.getAccountId())) {
            req.uid = Long.parseLong(KernelUtil.getAccountId());
        }
        req.last_time_interval = getLastTimeIntervalSecond();
        return req;
    }

    /**
     * 外部主动触发拉取
     */
    @Override
    public void fetchLostPushMsg() {
        // Posted to the UI thread handler rather than sent directly.
        ThreadMgr.getInstance().getUIThreadHandler().post(new PullRequestNotifyTask(this));
    }

    @Override
    public List<PushMsgInfo> getRoomPushMsgInfo() {
        // Returns the live cache, so callers that add to or clear the list change what later pulls
        // see.
        return roomMsgList;
    }

    @Override
    public List<PushMsgInfo> getPersonPushMsgInfo() {
        return personalMsgList;
    }


    /**
     * 更新房间维度最大的seq
     * @param seq
     */
    @Override
    public void updateRoomSeq(long seq){
        // Only raises the value, so a now_max_seq below the current one is ignored.
        roomMaxSeq = Math.max(roomMaxSeq,seq);
        EduLog.d(EduPushFetcher.TAG, "当前房间维度最大的seq:" + roomMaxSeq);
    }

    /**
     * 更新个人维度最大的seq
     * @param seq
     */
    @Override
    public void updatePersonalSeq(long seq){
        personalMaxSeq = Math.max(personalMaxSeq,seq);
        EduLog.d(EduPushFetcher.TAG, "当前个人维度最大的seq:" + personalMaxSeq);
    }



    /**
     * 计算个人维度请求参数
     * @param req_type
     * @return
     */
    private PullMessageReq.UserReliableReq buildUserReliableReq(int req_type) {

        PullMessageReq.UserReliableReq user_req = new PullMessageReq.UserReliableReq();
        // Suffix pulls send an empty lost list and lost pulls send the computed gaps; a first pull
        // leaves lost_seq_arr as the constructor set it, which is why sendPullRequest null-checks
        // it.
        user_req.user_reliable_seq = personalMaxSeq;

        if (req_type == REQ_TYPE_SUFFIX) {
            user_req.lost_seq_arr = new ArrayList<>();
        } else if (req_type == REQ_TYPE_LOST){
            user_req.lost_seq_arr = findLostSeqs(personalMsgList, personalMaxSeq, true);
            // Updated only for lost pulls, so the previous count persists through suffix pulls.
            personalLostCount = user_req.lost_seq_arr.size();
        }


        user_req.req_type = req_type;
        return user_req;
    }

    /**
     * 计算房间维度请求参数
     * @param req_type
     * @return
     */
    private PullMessageReq.RoomReliableReq buildRoomReliableReq(int req_type) {
        PullMessageReq.RoomReliableReq room_req = new PullMessageReq.RoomReliableReq();
        room_req.room_reliable_seq = roomMaxSeq;

        if (req_type == REQ_TYPE_SUFFIX) {
            room_req.lost_seq_arr = new ArrayList<>();
        } else if (req_type == REQ_TYPE_LOST) {
            room_req.lost_seq_arr = findLostSeqs(roomMsgList, roomMaxSeq, true);
            roomLostCount = room_req.lost_seq_arr.size();
        }


        room_req.req_type = req_type;
        return room_req;
    }

    /**
     * 查找丢失的消息序列
     */
    private List<Long> findLostSeqs(List<PushMsgInfo> cacheList, long maxSeq, boolean logReport) {
        // An unset max (0) or a null cache means there is nothing to compare against, so no seqs
        // are reported and the counter is not touched.
        if(cacheList == null || maxSeq == 0) {
            return new ArrayList<>();
        }
        // Every call that gets past the guard adds the cache size, including calls from
        // isLostPushMsg.
        ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.holePullCount,cacheList.size());
        return missingMsgChecker.findMissingMsgSeqs(cacheList, maxSeq);

    }



    /**
     * Reads result.time_interval and max_time_interval with a 2 second floor. A missing
     * time_interval (0) becomes 2, and a max_time_interval of 1 sets the default to 2. A max of 0
     * or a missing max leaves the default unchanged.
     */
    private void handleTimeInterval(JSONObject rspStr) {
        if (rspStr == null) {
            return;
        }
        long parseInterval = rspStr.optLong("time_interval");
        long maxInterval = rspStr.optLong("max_time_interval");
        LogUtils.i(TAG, "parseInterval=" + parseInterval + " maxInterval=" + maxInterval);
        // 最小保底2秒
        long interval = Math.max(parseInterval, 2);

        if (maxInterval > 0) {
            setDefaultInterval(Math.max(maxInterval, 2));
        }

        // Stored so the next request echoes it back as last_time_interval.
        setLastTimeIntervalSecond(interval);
        notifyIntervalChanged(interval);
    }

    /**
     * Handles the plain result.msg_list. The org.json array is re-parsed into a Gson tree, each
     * body is Base64-decoded into a String, and each message gets an empty PushInfo. maxSeq and
     * CSPush.maxHandledSeq are raised to each room_seq. Entries that fail to parse are logged and
     * skipped, and the rest are sorted before dispatch.
     */
    private void parsePushMsgs(JSONObject rspStr) {
        if (rspStr == null || !rspStr.has("msg_list")) {
            return;
        }
        List<PushMsgInfo> msglist = new ArrayList<>();
        JsonParser parser = new JsonParser();
        JsonArray pushMsgs = parser.parse(rspStr.optJSONArray("msg_list").toString()).getAsJsonArray();
        for (JsonElement msg : pushMsgs) {
            try {
                PushMsgInfo info = gson.fromJson(msg, PushMsgInfo.class);
                byte[] bodyByte = Base64.decode(info.body, Base64.DEFAULT);
                // Uses the platform default charset.
                info.body = new String(bodyByte);
                com.tencent.k12.kernel.push.CSPush.PushInfo csPushInfo = new com.tencent.k12.kernel.push.CSPush.PushInfo();
                info._local_pushInfo = csPushInfo;
                msglist.add(info);
                LogUtils.i(TAG, "parsePushMsg=" + info.toString());
                updateSeq(info.room_seq);
                if (info.room_seq > CSPush.maxHandledSeq) {
                    CSPush.maxHandledSeq = info.room_seq;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.i(TAG, "parsePushMsg error=" + e.toString() +
                        (e.getCause() != null ? (" cause=" + e.getCause().toString()) : ""));
            }
        }
        Collections.sort(msglist);
        //排完序，顺序分发
        dispatchMsgs(msglist);

    }


    /**
     * 去除重复的消息
     *
     */
    private void removeDuplicates(List<PushMsgInfo> pushList) {
        // Keeps the first of each equal group in iteration order (by PushMsgInfo equals/hashCode),
        // so a list sorted beforehand stays sorted. The list is rewritten in place.
        LinkedHashSet<PushMsgInfo> set = new LinkedHashSet<PushMsgInfo>();
        set.addAll(pushList);
        pushList.clear();
        pushList.addAll(set);
    }


    /**
     * 解析可靠房间维度消息
     *
     * @param rspStr
     */
    private void handleRoomReliableRsp(JSONObject rspStr, boolean isContinueNotify) {
        // Reads result.room_reliable_rsp. now_max_seq raises roomMaxSeq, and msg_list entries are
        // parsed as dimension 1. A suffix pull caches the batch and raises a tip via disPush; a
        // lost pull merges the batch and calls continueNotify.
        if (rspStr == null) {
            return;
        }
        if (!rspStr.has("room_reliable_rsp")) {
            return;
        }
        EduLog.e(EduPushFetcher.TAG, "发现房间维度可靠消息");
        // Converts the org.json object into a Gson tree for parseMsgList.
        JsonObject rsp = (new JsonParser()).parse(rspStr.optJSONObject("room_reliable_rsp").toString()).getAsJsonObject();
        PullMessageRsp.RoomReliableRsp r = new PullMessageRsp.RoomReliableRsp();
        if (rsp.has("now_max_seq")) {
            r.now_max_seq = rsp.get("now_max_seq").getAsLong();
            updateRoomSeq(rsp.get("now_max_seq").getAsLong());
        }


        List<PushMsgInfo> pushMsgInfoList = parseMsgList(rsp, isContinueNotify, 1);

        // The cache is trimmed before the new batch is appended, so the new entries themselves are
        // not filtered here.
        filterStaleMsgs(roomMsgList);

        //后缀拉取：有新消息时加入缓存并下发拉取提示
        if(!isContinueNotify) {
            //没有新消息，直接返回
            if(pushMsgInfoList.isEmpty()) {
                return;
            }
            roomMsgList.addAll(pushMsgInfoList);
            removeDuplicates(personalMsgList);
            //这里的动画触发，不需要等到相关的seq的push到达才下发动画，直接把拉请求那个tips消息下发
            CSPush.disPush(1,3,r.now_max_seq);

        }else {

            roomMsgList.addAll(pushMsgInfoList);
            //排序
            Collections.sort(roomMsgList);
            //去重
            removeDuplicates(roomMsgList);
            //筛选符合条件的seq 然后通知上层
            List<PushMsgInfo> tempRoomList  = roomMsgList;
            CSPush.continueNotify(tempRoomList,isContinueNotify,BasePushFetcher.lastPullRoomSeq, BasePushFetcher.pullTypeRoom);

        }

    }


    /**
     * Keeps entries whose room_seq is at least CSPush's handled maximum for their dimension.
     * dimType 1 is compared with maxRoomSeq and any other value with maxPersonalSeq. With
     * maxRoomSeq 20, room seq 19 is dropped while 20 and 21 stay. The list is rewritten in place
     * so holders of the reference see the result.
     */
    private void filterStaleMsgs(List<PushMsgInfo> pushMsgInfoList) {
        if (pushMsgInfoList == null) {
            return;
        }
        List<PushMsgInfo> filtered = new ArrayList<>();
        for (PushMsgInfo info : pushMsgInfoList) {
            if (info.dimType == 1) {
                if (info.room_seq >= CSPush.maxRoomSeq) {
                    filtered.add(info);
                }
            } else {
                if (info.room_seq >= CSPush.maxPersonalSeq) {
                    filtered.add(info);
                }
            }
        }
        pushMsgInfoList.clear();
        pushMsgInfoList.addAll(filtered);
    }

    /**
     * 解析可靠用户维度消息
     *
     * @param rspStr
     */

    private void handleUserReliableRsp(JSONObject rspStr, boolean isContinueNotify) {

        // Mirror of handleRoomReliableRsp for result.user_reliable_rsp: it uses dimension 2,
        // personalMaxSeq and personalMsgList.
        if (rspStr == null) {
            return;
        }
        if (!rspStr.has("user_reliable_rsp")) {
            return;
        }
        EduLog.e(EduPushFetcher.TAG, "发现个人维度可靠消息");
        JsonObject rsp = (new JsonParser()).parse(rspStr.optJSONObject("user_reliable_rsp").toString()).getAsJsonObject();
        PullMessageRsp.UserReliableRsp r = new PullMessageRsp.UserReliableRsp();


        if (rsp.has("now_max_seq")) {
            r.now_max_seq = rsp.get("now_max_seq").getAsLong();
            updatePersonalSeq(rsp.get("now_max_seq").getAsLong());
        }

        List<PushMsgInfo>  pushMsgInfoList = parseMsgList(rsp,isContinueNotify, 2);

        filterStaleMsgs(personalMsgList);

        //后缀拉取：有新消息时加入缓存并下发拉取提示
        if(!isContinueNotify) {
            //没有新消息，直接返回
            if(pushMsgInfoList.isEmpty()) {
                return;
            }
            personalMsgList.addAll(pushMsgInfoList);
            removeDuplicates(personalMsgList);
            CSPush.disPush(2,3,r.now_max_seq);

        }else {
            //空洞拉取：合并到本地缓存，排序去重后通知上层
            personalMsgList.addAll(pushMsgInfoList);
            //排序
            Collections.sort(personalMsgList);
            //去重
            removeDuplicates(personalMsgList);
            CSPush.continueNotify(personalMsgList,isContinueNotify,BasePushFetcher.lastPullPersonalSeq, BasePushFetcher.pullTypePersonal);
        }

    }

    private boolean hasRoomLostMsg() {
        return hasLostMsgs(roomMsgList, roomMaxSeq);
    }

    private boolean hasPersonalLostMsg() {
        return hasLostMsgs(personalMsgList, personalMaxSeq);
    }

    /**
     * Also bumps holePullCount through findLostSeqs whenever the max seq is non-zero.
     */
    private boolean hasLostMsgs(List<PushMsgInfo> msglist, long maxsequence) {
        return findLostSeqs(msglist, maxsequence, false).size() > 0;
    }

    @Override
    public boolean isLostPushMsg(int pullType) {

        // Only 2 selects the personal dimension; every other value checks the room dimension.
        if(pullType == 2) {
            return hasPersonalLostMsg();
        }
        return hasRoomLostMsg();

    }

    @Override
    public void reset() {
        // Clears per-session state only. The BasePushFetcher static flags and the lost counts are
        // left as they are; EduPushManager.stop resets the flags.
        hasFetched = false;
        setLastTimeIntervalSecond(getDefaultIntervalInSecond());
        maxSeq = 0;
        personalMaxSeq = 0;
        roomMaxSeq = 0;
        roomMsgList.clear();
        personalMsgList.clear();

    }


    /**
     * Turns each msg_list entry into a PushMsgInfo. The Base64 body is kept as a String and also
     * parsed as protobuf Elements, whose pairs fill a UniAttribute. The pushtype, timestamp,
     * trace_id and room_id keys populate the message fields. Any exception (Base64, protobuf,
     * number parsing) drops just that entry.
     */
    private List<PushMsgInfo>  parseMsgList(JsonObject rsp, boolean isContinueNotify,int dim) {
        List<PushMsgInfo> pushMsgInfos = new LinkedList<>();

        if(!rsp.has("msg_list")) return pushMsgInfos;

        //解析可靠消息请求回来的msg_list
        for(JsonElement msg : rsp.getAsJsonArray("msg_list")) {
            try {
                PushMsgInfo info = gson.fromJson(msg, PushMsgInfo.class);
                if(info == null) {
                    continue;
                }
                byte[] bodyByte = Base64.decode(info.body, Base64.DEFAULT);
                info.body = new String(Base64.decode(info.body, Base64.DEFAULT));

                // Tag保存原始数据
                com.tencent.k12.kernel.push.CSPush.PushInfo csPushInfo = new com.tencent.k12.kernel.push.CSPush.PushInfo();
                PbWnsElement.Elements elements = new PbWnsElement.Elements();
                elements.mergeFrom(bodyByte);
                UniAttribute rawData = new UniAttribute();
                rawData.setEncodeName("UTF-8");
                // A non-numeric pushtype, timestamp or room_id throws, so the whole entry is
                // skipped.
                for (PbWnsElement.Element element : elements.elements.get()) {
                    rawData.put(element.key.get(), element.value.get());
                    if (element.key.get().equals("pushtype")) {
                        info.cmd = Integer.parseInt(element.value.get());
                    }
                    if (element.key.get().equals("timestamp")) {
                        info.timestamp = Long.parseLong(element.value.get());
                    }
                    if (element.key.get().equals("trace_id")) {
                        info.trace_id = element.value.get();
                    }
                    if (element.key.get().equals("room_id")) {
                        //把room_id转换为long型
                        info.room_id = Long.parseLong(element.value.get());
                    }
                }
                //根据拉取类型上报送达耗时
                if (isContinueNotify) {
                    ReliablePushReport.getInstance().costTimeReport(info.timestamp,ReliablePushReport.costTypeHolePull);
                    // from marks the source: 2 for a lost pull, 1 for a suffix pull.
                    info.from = 2;

                } else {
                    ReliablePushReport.getInstance().costTimeReport(info.timestamp,ReliablePushReport.costTypeSuffixPull);
                    info.from = 1;
                }
                info.dimType = dim;
                csPushInfo = attachPushData(rawData, csPushInfo);
                info._local_pushInfo = csPushInfo;


                pushMsgInfos.add(info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (isContinueNotify) {

            ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.holePulledMsgCount,pushMsgInfos.size());
            // With 3 room and 2 personal seqs requested and 4 messages parsed, the result is 1, so
            // the pull counts as partial; 0 counts as all pulled.
            int reliableLostSeqs = roomLostCount + personalLostCount - pushMsgInfos.size();
            ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.holeMissedMsgCount,reliableLostSeqs);
            if (reliableLostSeqs == 0) {
                ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.holeAllPulledCount);
            } else {
                ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.holePartPulledCount);
            }
        } else {
            ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.suffixPulledMsgCount,pushMsgInfos.size());
        }

        return pushMsgInfos;

    }


    /**
     * Pairs the OkHttp Response with the request type; for lost pulls the response may be null.
     */
    class PullResponse {

        PullResponse(Response response, int pullTpe) {
            this.response = response;
            this.pullType = pullTpe;
        }

        Response response;
        int pullType; // 拉取类型
    }

    /**
     * Decodes the encoded map into a fresh UniAttribute and reads msg_seq_num as the seq, which
     * stays -1 when missing or unparsable. Every value is then copied as a String into
     * PushMsgData, and values that fail the cast are logged and skipped.
     */
    private com.tencent.k12.kernel.push.CSPush.PushInfo attachPushData(UniAttribute constData, com.tencent.k12.kernel.push.CSPush.PushInfo pushInfo) {
        UniAttribute pushProtocol = new UniAttribute();
        pushProtocol.setEncodeName("UTF-8");
        pushProtocol.decode(constData.encode());
        long seq = -1;
        try {
            String strSeq = (String) pushProtocol.get("msg_seq_num");
            if (!TextUtils.isEmpty(strSeq)) {
                seq = Long.parseLong(strSeq);
            }
        } catch (Exception e) {
            EduLog.dumpStack(e);
        }
        PushMsgData messageData = new PushMsgData(0, seq);
        Set<String> keys = pushProtocol.getKeySet();
        for (String key : keys) {
            try {
                String value = (String) pushProtocol.get(key);
                messageData.put(key, value);
            } catch (Exception e) {
                EduLog.dumpStack(e);
            }
        }
        // Added after the copied keys.
        messageData.put("fromChannel", "WNS_CHANNEL");
        pushInfo.setPushMsgData(messageData);
        return pushInfo;
    }


}
