package com.tencent.imsdk;

/** Stand-in for the IM SDK: TIMSNSSystemElem. */
public class TIMSNSSystemElem {
}
