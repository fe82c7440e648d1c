package com.tencent.imsdk;

/** Stand-in for the IM SDK's TIMSNSSystemElem: a system notice; the in-process service sends none. */
public class TIMSNSSystemElem extends TIMElem {
}
