package com.tencent.imsdk;

/** Stand-in for the IM SDK: TIMProfileSystemElem. */
public class TIMProfileSystemElem {
}
