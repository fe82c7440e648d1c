package com.tencent.av.channel;

/** Stand-in for the Tencent AV SDK's AVAppChannel: the app's own signalling for the AV room. */
public interface AVAppChannel {

    interface CsCmdCallback {
        void onSuccess(byte[] data);

        void onError(int code, String msg);
    }

    interface IdToIdCallback {
        void onSuccess(String[] identifiers, long[] tinyIds);

        void onError(int code, String msg);
    }

    boolean requestAppCmd(byte[] data, int roomId, CsCmdCallback callback);

    boolean tinyIdToIdentifier(long[] tinyIds, IdToIdCallback callback);
}
