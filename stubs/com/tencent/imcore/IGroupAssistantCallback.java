package com.tencent.imcore;

/** Stand-in for the IM SDK core (imcore): IGroupAssistantCallback. */
public class IGroupAssistantCallback {
}
