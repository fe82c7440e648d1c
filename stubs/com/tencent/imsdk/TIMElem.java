package com.tencent.imsdk;

/** Stand-in for the IM SDK's TIMElem: one element of a message. */
public abstract class TIMElem {
}
