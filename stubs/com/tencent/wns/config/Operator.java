package com.tencent.wns.config;

/** Stand-in for the WNS SDK's Operator: the network operator of a server address. */
public enum Operator {
    Unknown
}
