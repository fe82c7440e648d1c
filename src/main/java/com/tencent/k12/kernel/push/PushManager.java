/*
 * Holds the current room id and decides whether a push belongs to that room. filterPushByRoomId
 * returns true, meaning the push matches, when either the push's room_id or the stored id is
 * empty. Otherwise it requires exact string equality, so filtering takes effect only after
 * setRoomId.
 */
package com.tencent.k12.kernel.push;

import android.text.TextUtils;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.utils.LogUtils;

public class PushManager {
    private final String TAG = "PushManager";
    private static volatile PushManager instance;
    private String roomId;

    public PushManager() {

    }

    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                instance = new PushManager();
            }
        }
        return instance;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Example with current room "100": push room "100" gives true, "200" gives false, and a push
     * with no room_id gives true.
     */
    public boolean filterPushByRoomId(PushMsgData pushData) {
        String pushRoomId = pushData.get("room_id");
        if (TextUtils.isEmpty(pushRoomId) || TextUtils.isEmpty(roomId)) {
            LogUtils.e(TAG, "roomId or pushRoomId is null or empty");
            return true;
        } else {
            LogUtils.i(TAG, "currentRoomId:" + roomId);
            return roomId.equals(pushRoomId);
        }
    }
}
