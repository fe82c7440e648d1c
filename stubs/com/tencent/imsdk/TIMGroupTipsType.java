package com.tencent.imsdk;

/** Stand-in for the IM SDK's TIMGroupTipsType. */
public enum TIMGroupTipsType {
    Join, Quit, ModifyGroupInfo
}
