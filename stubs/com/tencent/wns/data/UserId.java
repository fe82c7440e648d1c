package com.tencent.wns.data;

/** Stand-in for the WNS SDK's UserId: a user name with its numeric id. */
public class UserId {

    public final String name;
    public final long id;

    public UserId(String name, long id) {
        this.name = name;
        this.id = id;
    }
}
