package com.tencent.wns.service;

import com.tencent.k12stub.server.StubServer;
import com.tencent.wns.data.AccountInfo;

/**
 * Stand-in hook for the app's servers: the WNS stand-in hands each request (command name and
 * body bytes) and each account sign-in to it. Both default to the server stand-in, StubServer;
 * with handler null a request fails with NO_SERVER, with signIn null a sign-in is refused.
 */
public final class ServerHook {

    /** The WNS code of a request that no server answered. */
    public static final int NO_SERVER = 528;

    public interface Handler {
        /** The answer's body, or a Failure carrying the code the caller gets. */
        byte[] handle(String command, byte[] body) throws Failure;
    }

    public interface SignIn {
        /** The account that the name and credentials stand for, or null to refuse. */
        AccountInfo signIn(String nameAccount, byte[] credentials, int loginType);
    }

    public static class Failure extends Exception {
        public final int code;

        public Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static volatile Handler handler = StubServer.INSTANCE;

    public static volatile SignIn signIn = StubServer.INSTANCE;

    public static byte[] call(String command, byte[] body) throws Failure {
        Handler h = handler;
        if (h == null) {
            throw new Failure(NO_SERVER, "no server for " + command);
        }
        return h.handle(command, body);
    }

    public static AccountInfo signIn(String nameAccount, byte[] credentials, int loginType) {
        SignIn s = signIn;
        return s == null || nameAccount == null ? null : s.signIn(nameAccount, credentials, loginType);
    }
}
