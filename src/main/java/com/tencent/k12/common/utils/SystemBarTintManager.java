package com.tencent.k12.common.utils;

/**
 * 状态栏着色管理。页面只持有它的引用，没有调用其方法
 */
public class SystemBarTintManager {
}
