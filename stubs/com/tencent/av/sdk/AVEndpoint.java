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
