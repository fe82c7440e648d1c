package com.tencent.av.sdk;

import com.tencent.k12stub.server.StubServer;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Tencent AV SDK's AVRoomMulti: the room entered. Role changes, view requests
 * and custom data succeed at once. Its members are the local user and, while the server stand-in
 * has a teacher live in the room, the teacher with the camera on; the camera views asked for get
 * a blank frame about once a second through the context's renderer until they are cancelled or
 * the room is left.
 */
public class AVRoomMulti {

    public interface EventListener {
        void onEnterRoomComplete(int result, String errInfo);

        void onExitRoomComplete();

        void onRoomDisconnect(int error, String errorInfo);

        void onEndpointsUpdateInfo(int event, String[] updateList);

        void onPrivilegeDiffNotify(int type);

        void onSemiAutoRecvCameraVideo(String[] identifiers);

        void onSemiAutoRecvScreenVideo(String[] identifiers);

        void onSemiAutoRecvMediaFileVideo(String[] identifiers);

        void onCameraSettingNotify(int width, int height, int fps);

        void onRoomEvent(int type, int subType, Object data);

        void onDisableAudioIssue();

        void onHwStateChangeNotify(boolean isEncoder, boolean isMainVideo, boolean switchToSoft, String identifier);

        void onSwitchRoomComplete(int result, String msg);

        void onRecvCustomData(AVCustomData customData, String identifier);

        void onStuckReport(long tinyId, int type, int param1, long param2);
    }

    /** The older room listener. */
    public static abstract class Delegate {
        protected void onEnterRoomComplete(int result) {
        }

        protected void onExitRoomComplete(int result) {
        }

        protected void onEndpointsUpdateInfo(int eventId, String[] updateList) {
        }

        protected void onPrivilegeDiffNotify(int privilege) {
        }
    }

    public interface RequestViewListCompleteCallback {
        void OnComplete(String[] identifierList, AVView[] views, int result, int roomStatus, String msg);
    }

    public static class AVCustomData {
        private final byte[] data;
        private final int pushMode;

        public AVCustomData(byte[] data, int pushMode) {
            this.data = data;
            this.pushMode = pushMode;
        }

        public byte[] getData() {
            return data;
        }
    }

    public static class AVChangeRoleInfo {
        final String role;

        public AVChangeRoleInfo(Builder builder) {
            role = builder.role;
        }

        public static class Builder {
            final String role;

            public Builder(String role) {
                this.role = role;
            }

            /**
             * The auth bits and buffer are dropped here, while the SDK's builder passes them with
             * the role change; the change succeeds either way.
             */
            public Builder auth(long authBits, byte[] authBuffer) {
                return this;
            }
        }
    }

    public static class ChangeRoomInfo {
        final int roomId;

        public ChangeRoomInfo(Builder builder) {
            roomId = builder.roomId;
        }

        public static class Builder {
            final int roomId;

            public Builder(int roomId) {
                this.roomId = roomId;
            }

            /**
             * Auth is dropped here as well, unlike the SDK's builder; switchRoom reads only the
             * room id.
             */
            public Builder auth(long authBits, byte[] authBuffer) {
                return this;
            }
        }
    }

    public static class EnterRoomParam {
        public int relationId;
        public long authBits;
        public byte[] authBuffer;
        public String controlRole;
        public int audioCategory;
        public boolean autoCreateRoom;

        public EnterRoomParam(int relationId, long authBits, byte[] authBuffer, String controlRole, int audioCategory,
                              boolean autoCreateRoom) {
            this.relationId = relationId;
            this.authBits = authBits;
            this.authBuffer = authBuffer;
            this.controlRole = controlRole;
            this.audioCategory = audioCategory;
            this.autoCreateRoom = autoCreateRoom;
        }

        protected EnterRoomParam(Builder builder) {
            this(builder.relationId, builder.authBits, builder.authBuffer, builder.controlRole, builder.audioCategory,
                    builder.autoCreateRoom);
        }

        public static class Builder {
            protected int relationId;
            protected long authBits;
            protected byte[] authBuffer;
            protected String controlRole;
            protected int audioCategory;
            protected boolean autoCreateRoom;

            public Builder(int relationId) {
                this.relationId = relationId;
            }

            public Builder auth(long authBits, byte[] authBuffer) {
                this.authBits = authBits;
                this.authBuffer = authBuffer;
                return this;
            }

            public Builder authEncryptionType(int type) {
                return this;
            }

            public Builder avControlRole(String role) {
                controlRole = role;
                return this;
            }

            public Builder audioCategory(int category) {
                audioCategory = category;
                return this;
            }

            public Builder autoCreateRoom(boolean autoCreate) {
                autoCreateRoom = autoCreate;
                return this;
            }

            /**
             * isEnableMic, isEnableSpeaker, videoRecvMode and screenRecvMode, like
             * authEncryptionType above, return the builder without keeping their value, so the
             * built param carries none of them; the SDK's builder keeps these settings for
             * entering the room.
             */
            public Builder isEnableMic(boolean enable) {
                return this;
            }

            public Builder isEnableSpeaker(boolean enable) {
                return this;
            }

            public Builder videoRecvMode(int mode) {
                return this;
            }

            public Builder screenRecvMode(int mode) {
                return this;
            }

            public EnterRoomParam build() {
                return new EnterRoomParam(this);
            }
        }
    }

    private static final int CAMERA = 1;
    private static final int FRAME_INTERVAL_MS = 1000;
    private static final int FRAME_WIDTH = 640;
    private static final int FRAME_HEIGHT = 360;

    private final AVContext context;
    private final int roomId;
    private final Map<String, AVEndpoint> endpoints = new HashMap<>();
    private final AVQualityStats stats = new AVQualityStats();
    final EventListener listener;
    /** The teacher in the room with the camera on, or null. */
    final String teacherId;
    /** The views asked for by the last requestViewList, identifier by identifier. */
    private String[] viewIds = new String[0];
    private AVView[] views = new AVView[0];
    private final Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            // stops once the room is left or its views are cancelled
            if (context.getRoom() != AVRoomMulti.this || viewIds.length == 0) {
                return;
            }
            for (int i = 0; i < viewIds.length; i++) {
                AVEndpoint endpoint = endpoints.get(viewIds[i]);
                if (views[i].videoSrcType == CAMERA && endpoint != null && endpoint.cameraVideo
                        && context.renderMgr != null) {
                    context.renderMgr.onFrame(viewIds[i], CAMERA, FRAME_WIDTH, FRAME_HEIGHT);
                }
            }
            AVMain.postDelayed(this, FRAME_INTERVAL_MS);
        }
    };

    AVRoomMulti(AVContext context, int roomId, String selfId, EventListener listener) {
        this.context = context;
        this.roomId = roomId;
        this.listener = listener;
        if (selfId != null) {
            endpoints.put(selfId, new AVEndpoint(selfId));
        }
        teacherId = StubServer.liveTeacher(roomId);
        if (teacherId != null) {
            AVEndpoint teacher = new AVEndpoint(teacherId);
            teacher.cameraVideo = true;
            endpoints.put(teacherId, teacher);
        }
    }

    /** The teacher enters, then turns the camera on (endpoints events 1 and 3), as the SDK tells a member entering. */
    void announceTeacher() {
        if (teacherId != null && listener != null) {
            AVMain.post(new Runnable() {
                @Override
                public void run() {
                    listener.onEndpointsUpdateInfo(1, new String[]{teacherId});
                    listener.onEndpointsUpdateInfo(3, new String[]{teacherId});
                }
            });
        }
    }

    public long getRoomId() {
        return roomId;
    }

    public AVEndpoint getEndpointById(String identifier) {
        return endpoints.get(identifier);
    }

    public int changeAVControlRole(String role, AVCallback callback) {
        AVMain.ok(callback);
        return 0;
    }

    public int changeAVControlRoleWithRoleInfo(AVChangeRoleInfo info, AVCallback callback) {
        AVMain.ok(callback);
        return 0;
    }

    /** Views come back as asked; they replace the views asked for before, and frames go to them from now on. */
    public int requestViewList(final String[] identifiers, final AVView[] views, int count,
                               final RequestViewListCompleteCallback callback) {
        AVMain.post(new Runnable() {
            @Override
            public void run() {
                callback.OnComplete(identifiers, views, 0, 0, "");
            }
        });
        viewIds = new String[count];
        this.views = new AVView[count];
        System.arraycopy(identifiers, 0, viewIds, 0, count);
        System.arraycopy(views, 0, this.views, 0, count);
        AVMain.remove(frameTask);
        AVMain.post(frameTask);
        return 0;
    }

    public int cancelAllView(AVCallback callback) {
        viewIds = new String[0];
        views = new AVView[0];
        AVMain.remove(frameTask);
        AVMain.ok(callback);
        return 0;
    }

    /**
     * The data is dropped and 0 is returned; unlike the SDK, nothing is sent to the room and no
     * member gets onRecvCustomData.
     */
    public int fillCustomData(AVCustomData data) {
        return 0;
    }

    public AVQualityStats getAVQualityStats() {
        return stats;
    }

    /**
     * Gives only the room id and the member count, unlike the SDK's tips, which report the link's
     * quality.
     */
    public String getQualityTips() {
        return "roomId=" + roomId + " members=" + endpoints.size();
    }
}
