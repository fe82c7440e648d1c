package com.tencent.imsdk;

/** Stand-in for the IM SDK's TIMGroupTipsElemGroupInfo: one changed group field. */
public class TIMGroupTipsElemGroupInfo {
    private final TIMGroupTipsGroupInfoType type;

    public TIMGroupTipsElemGroupInfo(TIMGroupTipsGroupInfoType type) {
        this.type = type;
    }

    public TIMGroupTipsGroupInfoType getType() {
        return type;
    }
}
