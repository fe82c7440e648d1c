package com.tencent.imsdk;

/** Stand-in for the IM SDK: TIMGroupTipsElem. */
public class TIMGroupTipsElem {
}
