package com.tencent.imsdk;

/** Stand-in for the IM SDK: TIMCustomElem. */
public class TIMCustomElem {
}
