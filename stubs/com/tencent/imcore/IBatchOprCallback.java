package com.tencent.imcore;

/** Stand-in for the IM SDK core (imcore): IBatchOprCallback. */
public class IBatchOprCallback {
}
