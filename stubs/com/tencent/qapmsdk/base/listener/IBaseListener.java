package com.tencent.qapmsdk.base.listener;

/**
 * Stand-in for QAPM's plugin listener type.
 */
public interface IBaseListener {
}
