package com.tencent.imsdk;

/** Stand-in for the IM SDK's TIMGroupSystemElem: a system notice; the in-process service sends none. */
public class TIMGroupSystemElem extends TIMElem {
}
