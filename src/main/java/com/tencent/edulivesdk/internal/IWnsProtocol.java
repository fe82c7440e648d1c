/*
 * Declares the calls the live SDK makes through a pluggable protocol layer: fetching room
 * privilege keys and sending heartbeats. Each call answers asynchronously through a one-method
 * callback that carries an error code, a message and a response object. The nested classes are
 * plain field holders for those responses: an older key response, a TRTC key response and the
 * heartbeat reply. The older key call and its callback are marked deprecated; the overload taking
 * roleType and liveType answers with the TRTC response.
 */
package com.tencent.edulivesdk.internal;

import com.tencent.edulivesdk.session.RequestInfo;

public interface IWnsProtocol{

    /**
     * Response of the deprecated key call. Unlike the TRTC response, it carries uin, tinyId,
     * enabled and a TX cloud flag.
     */
    class TlsPrivilegeKeyRsp {
        public int sdkAppId;
        public int teacherVideoRoomId;
        public int groupVideoRoomId;
        public String userSig;
        public int accountType;
        public long teacherUin;
        public long teacherTinyId;
        public long authBits;
        public int roomType;
        public int roomMode;
        public boolean enabled;
        public byte[] keyBytes;
        public boolean isTxCloud;
        public long uin;
        public long tinyId;
        public int useSpeedOut;
    }

    class TRtcTlsPrivilegeKeyRsp {
        public int type;
        @Override
        public String toString() {
            // Prints every field except keyBytes.
            return "TRtcTlsPrivilegeKeyRsp{" +
                    "type=" + type +
                    ", roleType=" + roleType +
                    ", userSig='" + userSig + '\'' +
                    ", authBits=" + authBits +
                    ", privilegeKey='" + privilegeKey + '\'' +
                    "，teacherPrivilegeKey='" + teacherPrivilegeKey + '\'' +
                    ", sdkAppId=" + sdkAppId +
                    ", accountType=" + accountType +
                    ", teacherUin=" + teacherUin +
                    ", teacherTinyId=" + teacherTinyId +
                    ", roomType=" + roomType +
                    ", roomMode=" + roomMode +
                    ", teacherVideoRoomId=" + teacherVideoRoomId +
                    ", groupVideoRoomId=" + groupVideoRoomId +
                    ", useSpeedOut=" + useSpeedOut +
                    ", mainStreamId='" + mainStreamId + '\'' +
                    ", auxStreamId='" + auxStreamId + '\'' +
                    '}';
        }

        public int roleType;
        public String userSig;
        public long authBits;
        public byte[] keyBytes;
        public String privilegeKey;
        public String teacherPrivilegeKey;
        public int sdkAppId;
        public int accountType;
        public long teacherUin;
        public long teacherTinyId;
        public int roomType;
        public int roomMode;
        public int teacherVideoRoomId;
        public int groupVideoRoomId;
        public int useSpeedOut;
        public String mainStreamId;
        public String auxStreamId;
    }

    class HeartbeatRsp{
        /**
         * HeartbeatResultCallback reads this as seconds, multiplying it by 1000 and flooring the
         * result at 30000 ms.
         */
        public int nextLatency;
    }

    interface IGetTRtcTlsPrivilegeKeyCallback {
        void onComplete(int errCode, String errMsg, TRtcTlsPrivilegeKeyRsp rspData);
    }

    @Deprecated
    interface IGetTlsPrivilegeKeyCallback {
        void onComplete(int errCode, String errMsg, TlsPrivilegeKeyRsp rspData);
    }

    interface IHeartbeatCallback {
        /**
         * HeartbeatResultCallback reads rspData only when errCode is 0.
         */
        void onComplete(int errCode, String errMsg, HeartbeatRsp rspData);
    }

    @Deprecated
    void getTlsPrivilegeKey(int sdkAppId, int accountType, String deviceId, long appId,
                            int cloudType, IWnsProtocol.IGetTlsPrivilegeKeyCallback callback);

    /**
     * Answers through IGetTRtcTlsPrivilegeKeyCallback. Here accountType and roleType are long,
     * while the deprecated overload takes accountType as an int.
     */
    void getTlsPrivilegeKey(int sdkAppId, long appId, int cloudType,
                            long accountType, String deviceId, long roleType, int liveType,
                            IWnsProtocol.IGetTRtcTlsPrivilegeKeyCallback callback);

    void doHeartbeat(int liveType, int userType, RequestInfo requestInfo, IHeartbeatCallback callback);
}
