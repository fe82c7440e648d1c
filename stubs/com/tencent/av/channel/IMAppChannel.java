package com.tencent.av.channel;

/**
 * Stand-in for the Tencent AV SDK's IMAppChannel: the app channel that rides on the IM SDK.
 * Here a tiny id stands for itself as identifier, and no AV server answers app commands.
 */
public abstract class IMAppChannel implements AVAppChannel {

    @Override
    public boolean requestAppCmd(byte[] data, int roomId, CsCmdCallback callback) {
        callback.onError(-1, "no AV server");
        return false;
    }

    @Override
    public boolean tinyIdToIdentifier(long[] tinyIds, IdToIdCallback callback) {
        String[] identifiers = new String[tinyIds.length];
        for (int i = 0; i < tinyIds.length; i++) {
            identifiers[i] = String.valueOf(tinyIds[i]);
        }
        callback.onSuccess(identifiers, tinyIds);
        return true;
    }
}
