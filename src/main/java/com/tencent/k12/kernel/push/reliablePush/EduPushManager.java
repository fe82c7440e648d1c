/*
 * Exposes one process-wide instance that forwards push setup, start and stop, deduplication,
 * sequence updates and lost-message fetching to a single EduPushService it owns. The instance is
 * built lazily through a holder class and installs an EduPushFetcher on construction, so callers
 * only need setFetchInfo and setPushDispatcher before start. setPushFetcher may swap the fetcher,
 * which registers the service's interval listener on the new one.
 */
package com.tencent.k12.kernel.push.reliablePush;

import com.tencent.k12.kernel.push.model.PushMsgInfo;

import java.util.List;

/**
 * 教育推送管理器
 * 可靠推送的去重、缺失重传逻辑的公共接口
 */
public class EduPushManager {

    private EduPushService pushService = new EduPushService();

    public static EduPushManager getInstance() {
        // The holder class is initialised on the first call here, so the JVM's
        // class-initialisation rules create exactly one instance even when threads race.
        return EduPushManager.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static EduPushManager instance = new EduPushManager();
    }

    private EduPushManager() {
        setPushFetcher(new EduPushFetcher());
    }

    public void setPushFetcher(BasePushFetcher fetcher) {
        pushService.setPushFetcher(fetcher);
    }

    public void setFetchInfo(String bizId, String roomId, int classId) {
        pushService.setFetchInfo(bizId, roomId, classId);
    }

    public void setPushDispatcher(IPushDispatch dispatcher) {
        pushService.setPushDispatcher(dispatcher);
    }

    public void start() {
        pushService.start();
    }

    public void stop() {
        // Clears the static flag on BasePushFetcher before the service stops, so it affects every
        // fetcher instance, not only the current one.
        BasePushFetcher.fetching = false;
        pushService.stop();
    }

    public void deduplicate(List<PushMsgInfo> originData,
                            PushDeduplicationCallback callback) {
        pushService.deduplicate(originData, callback);
    }

    public void deduplicateRoomSeq(List<PushMsgInfo> originData, PushDeduplicationCallback callback) {
        pushService.deduplicateRoomSeq(originData, callback);
    }

    public void deduplicatePersonalSeq(List<PushMsgInfo> originData, PushDeduplicationCallback callback) {
        pushService.deduplicatePersonalSeq(originData, callback);
    }

    public void fetchLostPushMsg() {
        // Does not fetch immediately: the service schedules the lost-message fetch about 2 seconds
        // later on its message thread.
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

    public boolean isLostPushMsg(int type) {
        return pushService.isLostPushMsg(type);
    }

    /**
     * 获取房间消息
     *
     * @return 房间消息
     */
    public List<PushMsgInfo> getRoomPushMsgInfo() {
        return pushService.getRoomPushMsgInfo();
    }

    public void addToRoomPushMsgList(List<PushMsgInfo> pushMsgInfoList) {
        // Appends to the list the fetcher returns; if the service has no fetcher that list is a
        // fresh empty one, so the added messages are dropped.
        getRoomPushMsgInfo().addAll(pushMsgInfoList);
    }

    /**
     * 获取人对人消息信息
     *
     * @return 人对人消息信息
     */
    public List<PushMsgInfo> getPersonMsgInfo() {
        return pushService.getPersonMsgInfo();
    }

    /**
     * 添加到人对人消息队列
     *
     * @param pushMsgInfoList 人对人消息信息
     */
    public void addToPersonalPushMsgList(List<PushMsgInfo> pushMsgInfoList) {
        getPersonMsgInfo().addAll(pushMsgInfoList);
    }
}
