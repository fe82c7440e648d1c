package com.tencent.av.sdk;

import android.content.Context;
import android.view.SurfaceHolder;

import com.tencent.av.opengl.GraphicRendererMgr;

/**
 * Stand-in for the Tencent AV SDK's AVContext (a device and a renderer are not rebuilt). Starting
 * the context and entering, switching and leaving a room succeed; the listener or callback the
 * code gives hears of it on the main looper, in the SDK's order, then of the members already in
 * the room. The room's frames go to the renderer manager set here.
 */
public class AVContext {

    public static class Config {
        public String identifier;
        public String account_type;
        public int sdk_app_id;
        public String app_id_at3rd;
    }

    public static class StartParam {
        public String identifier;
        public String accountType;
        public int sdkAppId;
        public String appIdAt3rd;
        public int engineCtrlType;
    }

    /** The older start/stop callbacks. */
    public static abstract class StartContextCompleteCallback {
        protected void OnComplete(int result) {
        }
    }

    public static abstract class StopContextCompleteCallback {
        protected void OnComplete() {
        }
    }

    private final AVAudioCtrl audioCtrl = new AVAudioCtrl();
    private final AVVideoCtrl videoCtrl = new AVVideoCtrl();
    private final AVCustomSpearEngineCtrl spearEngineCtrl = new AVCustomSpearEngineCtrl();
    private String identifier;
    private volatile AVRoomMulti room;
    GraphicRendererMgr renderMgr;

    public static AVContext createInstance(Context context) {
        return new AVContext();
    }

    public static AVContext createContext(Config config) {
        AVContext context = new AVContext();
        context.identifier = config.identifier;
        return context;
    }

    public void start(StartParam param, AVCallback callback) {
        identifier = param.identifier;
        AVMain.ok(callback);
    }

    public int startContext(Context context, final StartContextCompleteCallback callback) {
        AVMain.post(new Runnable() {
            @Override
            public void run() {
                callback.OnComplete(0);
            }
        });
        return 0;
    }

    public int stop() {
        room = null;
        return 0;
    }

    public int stopContext(final StopContextCompleteCallback callback) {
        room = null;
        AVMain.post(new Runnable() {
            @Override
            public void run() {
                callback.OnComplete();
            }
        });
        return 0;
    }

    public void destroy() {
        room = null;
    }

    public void onDestroy() {
        destroy();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void setAppVersion(String version) {
    }

    public void setRenderMgr(GraphicRendererMgr mgr) {
        renderMgr = mgr;
    }

    public void setRenderMgrAndHolder(GraphicRendererMgr mgr, SurfaceHolder holder) {
        renderMgr = mgr;
    }

    public AVAudioCtrl getAudioCtrl() {
        return audioCtrl;
    }

    public AVVideoCtrl getVideoCtrl() {
        return videoCtrl;
    }

    public AVCustomSpearEngineCtrl getCustomSpearEngineCtrl() {
        return spearEngineCtrl;
    }

    public AVRoomMulti getRoom() {
        return room;
    }

    public int enterRoom(final AVRoomMulti.EventListener listener, AVRoomMulti.EnterRoomParam param) {
        room = new AVRoomMulti(this, param.relationId, identifier, listener);
        AVMain.post(new Runnable() {
            @Override
            public void run() {
                listener.onEnterRoomComplete(0, "");
                if (identifier != null) {
                    listener.onEndpointsUpdateInfo(1, new String[]{identifier});
                }
            }
        });
        room.announceTeacher();
        return 0;
    }

    /**
     * Unlike the SDK, which keeps telling the delegate about members and exit, this stub tells the
     * delegate only that entering succeeded. The room keeps no listener, so it sends no endpoint
     * events and announces no teacher. On that room, switchRoom returns -1 and exitRoom reports
     * nothing.
     */
    public int enterRoom(int roomType, final AVRoomMulti.Delegate delegate, AVRoomMulti.EnterRoomParam param) {
        room = new AVRoomMulti(this, param.relationId, identifier, null);
        AVMain.post(new Runnable() {
            @Override
            public void run() {
                delegate.onEnterRoomComplete(0);
            }
        });
        return 0;
    }

    public int switchRoom(AVRoomMulti.ChangeRoomInfo info) {
        final AVRoomMulti old = room;
        if (old == null || old.listener == null) {
            return -1;
        }
        room = new AVRoomMulti(this, info.roomId, identifier, old.listener);
        AVMain.post(new Runnable() {
            @Override
            public void run() {
                old.listener.onSwitchRoomComplete(0, "");
            }
        });
        room.announceTeacher();
        return 0;
    }

    public int exitRoom() {
        final AVRoomMulti old = room;
        room = null;
        if (old != null && old.listener != null) {
            AVMain.post(new Runnable() {
                @Override
                public void run() {
                    old.listener.onExitRoomComplete();
                }
            });
        }
        return 0;
    }
}
