package com.tencent.imsdk;

/** Stand-in for the IM SDK: TIMConnListener. */
public interface TIMConnListener {
}
