package com.tencent.imsdk;

/** Stand-in for the IM SDK: TIMTextElem. */
public class TIMTextElem {
}
