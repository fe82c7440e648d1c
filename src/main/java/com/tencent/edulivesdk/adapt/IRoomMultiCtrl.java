package com.tencent.edulivesdk.adapt;

import com.tencent.av.sdk.AVEndpoint;
import com.tencent.av.sdk.AVQualityStats;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVView;

/**
 * Room-level control over the AVRoomMulti: role changes, view requests, quality stats and custom
 * data.
 */
public interface IRoomMultiCtrl {
    /**
     * 改变角色到上麦者
     *
     * @param option 配置项
     */
    void changeRoleToSpeaker(final ILiveConfig option, final IEduLive.IAVCallback callback);

    /**
     * 改变角色到下麦者
     *
     * @param option 配置项
     */
    void changeRoleToAudience(final ILiveConfig option, final IEduLive.IAVCallback callback);

    AVRoomMulti getAVRoomMulti();

    /**
     * 获取房间 id
     *
     * @return 房间 id
     */
    long getRoomId();

    /**
     * 获取音视频质量统计对象
     *
     * @return 音视频质量统计对象
     */
    AVQualityStats getAVQualityStats();

    /**
     *  请求 View 列表
     *
     * @param identifiers 目标用户 identifiers
     * @param views view 列表
     * @param videoSrcType 视频源类型
     * @param callback 回调接口
     */
    void requestViewList(String[] identifiers, AVView[] views, int videoSrcType, final RequestViewListCallback callback);


    /**
     * 请求 View 列表回调
     */
    public interface RequestViewListCallback {
        /**
         * failNumber is the count of failed requests, and result is the overall code. identifiers
         * and views match the arrays that were requested.
         */
        void onComplete(String[] identifiers, AVView views[], int result, int failNumber, String errMsg);
    }

    /**
     * 填充用户自定义数据
     *
     * @param customData 用户自定义数据
     *
     * @return 错误号
     */
    int fillCustomData(final CustomData customData);

    void cancelAllView();

    /**
     * The private no-arg constructor means instances outside come only from the two-argument
     * constructor. The fields are package-private.
     */
    static class CustomData {
        byte[] data;
        int pushMode;

        private CustomData() {
        }

        public CustomData(byte[] data, int pushMode) {
            // Keeps the caller's array by reference, not a copy.
            this.data = data;
            this.pushMode = pushMode;
        }

        public byte[] getData() {
            return data;
        }

        public int getPushMode() {
            return pushMode;
        }
    }

    /**
     * Looks up the room endpoint by uin.
     */
    AVEndpoint getEndpointById(String uin);
}
