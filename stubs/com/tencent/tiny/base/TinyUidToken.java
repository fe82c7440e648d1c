package com.tencent.tiny.base;

/** Stand-in for the Tiny SDK's TinyUidToken: the user id and token the channel signs in with. */
public class TinyUidToken {

    public final String uid;
    public final int tokenType;
    public final int tokenSubType;
    public final byte[] token;
    public final byte[] reqData;

    public TinyUidToken(String uid, int tokenType, int tokenSubType, byte[] token, byte[] reqData) {
        this.uid = uid;
        this.tokenType = tokenType;
        this.tokenSubType = tokenSubType;
        this.token = token;
        this.reqData = reqData;
    }

    public TinyUidToken(String uid, int tokenType, byte[] token, byte[] reqData) {
        this(uid, tokenType, 0, token, reqData);
    }

    /** Type 3 is the anonymous token. */
    public boolean isAnonymous() {
        return tokenType == 3;
    }
}
