package com.tencent.edu.proto.wns;

/**
 * Whether a WNS command needs the login ticket. intType prefixes the request's authority, so the
 * same command sent with and without the ticket gets different request ids.
 */
public enum AuthType {
    WithoutAuth(0),
    WithAuth(1),
    EitherAuth(2);

    public final int intType;

    AuthType(int intType) {
        this.intType = intType;
    }
}
