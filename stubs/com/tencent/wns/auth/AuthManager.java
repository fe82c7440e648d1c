package com.tencent.wns.auth;

import com.tencent.wns.oauth.ConcreteOAuthClient;

import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the WNS SDK's AuthManager: the code-based sign-ins in progress, by code. */
public final class AuthManager {

    private static final AuthManager INSTANCE = new AuthManager();
    private final ConcurrentHashMap<String, ConcreteOAuthClient> clients = new ConcurrentHashMap<>();

    public static AuthManager getInstance() {
        return INSTANCE;
    }

    public void addClient(String code, ConcreteOAuthClient client) {
        clients.put(code, client);
    }
}
