package com.tencent.imsdk;

/** Stand-in for the IM SDK's TIMGroupTipsGroupInfoType. */
public enum TIMGroupTipsGroupInfoType {
    ModifyName, ModifyNotification, ModifyCustom
}
