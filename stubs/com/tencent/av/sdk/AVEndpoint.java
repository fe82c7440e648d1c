package com.tencent.av.sdk;

/** Stand-in for the Tencent AV SDK's AVEndpoint: a member of the room. */
public class AVEndpoint {

    public static abstract class RequestViewListCompleteCallback {
        protected void OnComplete(String[] identifierList, AVView[] views, int result, String msg) {
        }
    }

    public static abstract class CancelAllViewCompleteCallback {
        protected void OnComplete(int result) {
        }
    }

    /** The older view request: views come back as asked; no video arrives for them. */
    public static int requestViewList(final String[] identifiers, final AVView[] views, int count,
                                      final RequestViewListCompleteCallback callback) {
        AVMain.post(new Runnable() {
            @Override
            public void run() {
                callback.OnComplete(identifiers, views, 0, "");
            }
        });
        return 0;
    }

    /**
     * Unlike the SDK call, no view is cancelled here: it only reports success on the main looper,
     * and the frame task started by AVRoomMulti.requestViewList keeps running.
     */
    public static int cancelAllView(final CancelAllViewCompleteCallback callback) {
        AVMain.post(new Runnable() {
            @Override
            public void run() {
                callback.OnComplete(0);
            }
        });
        return 0;
    }

    private final String id;
    boolean cameraVideo;
    boolean screenVideo;
    boolean mediaVideo;

    AVEndpoint(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public boolean hasCameraVideo() {
        return cameraVideo;
    }

    public boolean hasScreenVideo() {
        return screenVideo;
    }

    public boolean hasMediaVideo() {
        return mediaVideo;
    }
}
