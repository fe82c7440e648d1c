package com.tencent.imsdk;

/** Stand-in for the IM SDK: TIMGroupTipsGroupInfoType. */
public class TIMGroupTipsGroupInfoType {
}
