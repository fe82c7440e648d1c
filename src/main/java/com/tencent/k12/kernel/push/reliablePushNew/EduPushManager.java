/*
 * Process-wide singleton that forwards every call to one EduPushService, created together with a
 * default EduPushFetcher on first getInstance. The instance covers fetcher setup, start and stop,
 * pull requests and responses, seq updates, deduplication and the cached message lists. stop also
 * resets BasePushFetcher's static pull flags.
 */
package com.tencent.k12.kernel.push.reliablePushNew;

import com.tencent.k12.kernel.push.model.PushMsgInfo;

import java.util.List;

public class EduPushManager {

    private EduPushService pushService;

    public static EduPushManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private EduPushManager() {
        pushService = new EduPushService();

        // setPushFetcher can later replace this default.
        pushService.setFetcher(new EduPushFetcher());
    }

    public void setPushFetcher(BasePushFetcher fetcher) {
        pushService.setFetcher(fetcher);
    }



    /**
     * 设置拉取需要的信息
     * @param bizId
     * @param room_id_str
     * @param class_id
     */
    public void setFetchInfo(String bizId,String room_id_str,int class_id) {
        pushService.setFetcherInfo(bizId,room_id_str,class_id);
    }

    public void setPushDispatcher(IPushDispatch pushDispatcher) {
        pushService.setPushDispatcher(pushDispatcher);
    }


    public void start() {
        pushService.start();
    }

    public void stop() {
        //每次停止之前，把正在拉取过程中的拉取状态标志初始化
        BasePushFetcher.isRunning = false;
        BasePushFetcher.isWaitingLost = false;
        if (pushService == null) {
            return;
        }
        pushService.stop();
    }

    public void deduplicate(List<PushMsgInfo> list, PushDeduplicationCallback callback) {
        pushService.deduplate(list, callback);
    }

    public void deduplicateRoomSeq(List<PushMsgInfo> list, PushDeduplicationCallback callback) {
        pushService.deduplicateRoomSeq(list, callback);
    }

    public void deduplicatePersonalSeq(List<PushMsgInfo> list, PushDeduplicationCallback callback) {
        pushService.deduplicatePersonalSeq(list, callback);
    }


    public void fetchPullResponse(EduPushFetcher.PullResponse pullResponse) {
        pushService.fetchPullResponse(pullResponse);
    }

    public void getPullRequest(int pullType) {
        pushService.getPullRequest(pullType);
    }

    public void fetchLostPushMsg() {
        // Goes through the service's delayed task instead of calling the fetcher directly.
        pushService.postDelayFetchLostPushTask();
    }

    public void updateSeq(long seq) {
        pushService.updateSeq(seq);
    }

    public void updateRoomSeq(long seq) {
        pushService.updateRoomSeq(seq);
    }

    public void updatePersonalSeq(long seq) {
        pushService.updatePersonalSeq(seq);
    }

    public boolean isLostPushMsg(int pullType) {
        return pushService.isLostPushMsg(pullType);
    }

    public List<PushMsgInfo> getRoomPushMsgInfo() {
        return pushService.getRoomPushMsgInfo();
    }

    public void addToRoomPushMsgList(List<PushMsgInfo> pushMsgInfoList) {
        // Appends directly to whatever list the service returns, so it changes a cache only when
        // the service returns that cache itself.
        getRoomPushMsgInfo().addAll(pushMsgInfoList);
    }

    public List<PushMsgInfo> getPersonMsgInfo() {
        return pushService.getPersonMsgInfo();
    }

    public void addToPersonalPushMsgList(List<PushMsgInfo> pushMsgInfoList) {
        getPersonMsgInfo().addAll(pushMsgInfoList);
    }


    public PushDeduplicator getPushDeduplicator() {
        return pushService.getPushDeduplicator();
    }


    /**
     * The holder class is initialized on first access, which gives lazy, thread-safe creation
     * through JVM class initialization.
     */
    private static class SingletonHolder {
        private static EduPushManager INSTANCE = new EduPushManager();
    }


}
