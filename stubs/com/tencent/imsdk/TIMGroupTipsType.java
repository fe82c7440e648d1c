package com.tencent.imsdk;

/** Stand-in for the IM SDK: TIMGroupTipsType. */
public class TIMGroupTipsType {
}
