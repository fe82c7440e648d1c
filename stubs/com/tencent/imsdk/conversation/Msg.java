package com.tencent.imsdk.conversation;

/** Stand-in for the IM SDK: Msg. */
public class Msg {
}
