package com.tencent.tiny.push;

/** Stand-in for the Tiny SDK's reliable-pull bundle keys. */
public final class TinyReliableConstants {
    public static final String roomId = "roomId";
    public static final String classId = "classId";
    public static final String uid = "uid";
}
