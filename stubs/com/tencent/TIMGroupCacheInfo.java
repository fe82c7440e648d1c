package com.tencent;

/** Stand-in for the IM SDK (old TIM API): TIMGroupCacheInfo. */
public class TIMGroupCacheInfo {
}
