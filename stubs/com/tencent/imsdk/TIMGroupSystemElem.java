package com.tencent.imsdk;

/** Stand-in for the IM SDK: TIMGroupSystemElem. */
public class TIMGroupSystemElem {
}
