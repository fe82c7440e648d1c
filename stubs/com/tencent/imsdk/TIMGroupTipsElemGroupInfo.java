package com.tencent.imsdk;

/** Stand-in for the IM SDK: TIMGroupTipsElemGroupInfo. */
public class TIMGroupTipsElemGroupInfo {
}
