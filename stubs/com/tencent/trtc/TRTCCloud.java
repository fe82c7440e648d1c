package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the TRTC SDK's TRTCCloud: no media flows (a device and a renderer are not
 * rebuilt). Entering, switching and leaving rooms, roles, camera, mic and publishing succeed, and
 * the listener hears of it on the main looper, as from the SDK. Clouds of this process that are
 * in the same room see each other enter, leave and send SEI messages.
 */
public class TRTCCloud {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<Integer, Set<TRTCCloud>> ROOMS = new HashMap<>();
    private static TRTCCloud shared;

    private volatile TRTCCloudListener listener;
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private final TXDeviceManager deviceManager = new TXDeviceManager();
    private int roomId = -1;
    private String userId;
    private boolean localVideo;
    private boolean localAudio;

    /**
     * The context argument is ignored in this stub, whereas the SDK uses it to set up the shared
     * instance.
     */
    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (shared == null) {
            shared = new TRTCCloud();
        }
        return shared;
    }

    public static synchronized void destroySharedInstance() {
        if (shared != null) {
            shared.exitRoom();
            shared = null;
        }
    }

    public TRTCCloud createSubCloud() {
        return new TRTCCloud();
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    private interface Event {
        void fire(TRTCCloudListener l);
    }

    private void post(final Event event) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                TRTCCloudListener l = listener;
                if (l != null) {
                    event.fire(l);
                }
            }
        });
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        final long start = SystemClock.elapsedRealtime();
        userId = params.b;
        join(params.d);
        post(new Event() {
            public void fire(TRTCCloudListener l) {
                // Entry never fails here, so onEnterRoom always gets a positive time of at least 1
                // ms, whereas the SDK passes a negative error code when entry fails.
                l.onEnterRoom(Math.max(1L, SystemClock.elapsedRealtime() - start));
            }
        });
    }

    public void switchRoom(TRTCCloudDef.TRTCSwitchRoomConfig config) {
        leave();
        join(config.a);
        post(new Event() {
            public void fire(TRTCCloudListener l) {
                l.onSwitchRoom(0, "");
            }
        });
    }

    public void exitRoom() {
        boolean wasIn = roomId >= 0;
        leave();
        if (wasIn) {
            post(new Event() {
                public void fire(TRTCCloudListener l) {
                    l.onExitRoom(0);
                }
            });
        }
    }

    private void join(int room) {
        Set<TRTCCloud> others;
        synchronized (ROOMS) {
            roomId = room;
            Set<TRTCCloud> members = ROOMS.get(room);
            if (members == null) {
                members = new HashSet<>();
                ROOMS.put(room, members);
            }
            others = new HashSet<>(members);
            members.add(this);
        }
        for (final TRTCCloud other : others) {
            final String otherId = other.userId;
            post(new Event() {
                public void fire(TRTCCloudListener l) {
                    l.onRemoteUserEnterRoom(otherId);
                    l.onUserVideoAvailable(otherId, other.localVideo);
                    l.onUserAudioAvailable(otherId, other.localAudio);
                }
            });
            final String myId = userId;
            other.post(new Event() {
                public void fire(TRTCCloudListener l) {
                    l.onRemoteUserEnterRoom(myId);
                }
            });
        }
    }

    private void leave() {
        Set<TRTCCloud> others = new HashSet<>();
        synchronized (ROOMS) {
            Set<TRTCCloud> members = ROOMS.get(roomId);
            if (members != null) {
                members.remove(this);
                others.addAll(members);
            }
            roomId = -1;
        }
        final String myId = userId;
        for (TRTCCloud other : others) {
            other.post(new Event() {
                public void fire(TRTCCloudListener l) {
                    l.onRemoteUserLeaveRoom(myId, 0);
                }
            });
        }
    }

    private Set<TRTCCloud> others() {
        synchronized (ROOMS) {
            Set<TRTCCloud> members = ROOMS.get(roomId);
            Set<TRTCCloud> result = members == null ? new HashSet<TRTCCloud>() : new HashSet<>(members);
            result.remove(this);
            return result;
        }
    }

    private void tellOthersVideo(final boolean available) {
        localVideo = available;
        final String myId = userId;
        for (TRTCCloud other : others()) {
            other.post(new Event() {
                public void fire(TRTCCloudListener l) {
                    l.onUserVideoAvailable(myId, available);
                }
            });
        }
    }

    private void tellOthersAudio(final boolean available) {
        localAudio = available;
        final String myId = userId;
        for (TRTCCloud other : others()) {
            other.post(new Event() {
                public void fire(TRTCCloudListener l) {
                    l.onUserAudioAvailable(myId, available);
                }
            });
        }
    }

    public void switchRole(int role) {
        post(new Event() {
            public void fire(TRTCCloudListener l) {
                l.onSwitchRole(0, "");
            }
        });
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        tellOthersVideo(true);
        post(new Event() {
            public void fire(TRTCCloudListener l) {
                l.onCameraDidReady();
                l.onSendFirstLocalVideoFrame(0);
            }
        });
    }

    public void stopLocalPreview() {
        tellOthersVideo(false);
    }

    public void muteLocalVideo(boolean mute) {
        tellOthersVideo(!mute);
    }

    public void startLocalAudio(int quality) {
        tellOthersAudio(true);
        post(new Event() {
            public void fire(TRTCCloudListener l) {
                l.onMicDidReady();
                l.onSendFirstLocalAudioFrame();
            }
        });
    }

    public void stopLocalAudio() {
        tellOthersAudio(false);
    }

    public void startScreenCapture(TRTCCloudDef.TRTCVideoEncParam encParam, TRTCCloudDef.TRTCScreenShareParams shareParams) {
        post(new Event() {
            public void fire(TRTCCloudListener l) {
                l.onScreenCaptureStarted();
            }
        });
    }

    public void stopScreenCapture() {
        post(new Event() {
            public void fire(TRTCCloudListener l) {
                l.onScreenCaptureStopped(0);
            }
        });
    }

    public void startPublishing(String streamId, int streamType) {
        post(new Event() {
            public void fire(TRTCCloudListener l) {
                l.onStartPublishing(0, "");
            }
        });
    }

    public boolean sendSEIMsg(final byte[] data, int repeatCount) {
        final String myId = userId;
        for (TRTCCloud other : others()) {
            other.post(new Event() {
                public void fire(TRTCCloudListener l) {
                    l.onRecvSEIMsg(myId, data);
                }
            });
        }
        // This always returns true here, whereas the SDK returns false when it refuses the
        // message, for example one that is too large or sent too often.
        return true;
    }

    /** Nothing is drawn: remote views stay blank. */
    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId, int streamType) {
    }

    public void snapshotVideo(String userId, int streamType, final TRTCCloudListener.TRTCSnapshotListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // The snapshot is always null here, whereas the SDK hands over a Bitmap of the
                // user's current video frame.
                listener.onSnapshotComplete(null);
            }
        });
    }

    public void setLocalVideoRenderListener(int pixelFormat, int bufferType, TRTCCloudListener.TRTCVideoRenderListener listener) {
    }

    public void setRemoteVideoRenderListener(String userId, int pixelFormat, int bufferType,
                                             TRTCCloudListener.TRTCVideoRenderListener listener) {
    }

    public void setLocalVideoProcessListener(int pixelFormat, int bufferType, TRTCCloudListener.TRTCVideoFrameListener listener) {
    }

    public void setAudioFrameListener(TRTCCloudListener.TRTCAudioFrameListener listener) {
    }

    public void setLocalRenderParams(TRTCCloudDef.TRTCRenderParams params) {
    }

    public void setRemoteRenderParams(String userId, int streamType, TRTCCloudDef.TRTCRenderParams params) {
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam params) {
    }

    public void setVideoEncoderMirror(boolean mirror) {
    }

    public void setVideoEncoderRotation(int rotation) {
    }

    public void setGSensorMode(int mode) {
    }

    public void muteAllRemoteVideoStreams(boolean mute) {
    }

    public void muteAllRemoteAudio(boolean mute) {
    }

    public void enableAudioVolumeEvaluation(int intervalMs) {
    }

    public void enableCustomVideoCapture(boolean enable) {
    }

    public void sendCustomVideoData(int streamType, TRTCCloudDef.TRTCVideoFrame frame) {
    }

    public String callExperimentalAPI(String json) {
        return "";
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }
}
