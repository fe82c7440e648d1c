package com.tencent.imsdk;

/** Stand-in for the IM SDK: TIMElem. */
public class TIMElem {
}
