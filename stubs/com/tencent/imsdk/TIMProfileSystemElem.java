package com.tencent.imsdk;

/** Stand-in for the IM SDK's TIMProfileSystemElem: a system notice; the in-process service sends none. */
public class TIMProfileSystemElem extends TIMElem {
}
