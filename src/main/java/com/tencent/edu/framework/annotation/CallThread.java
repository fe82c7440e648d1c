/*
 * Runtime-retained method annotation that names the thread an asynchronous callback is dispatched
 * on, with THREAD_UI or THREAD_ANY as its value.
 */
package com.tencent.edu.framework.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @brief 用于修饰异步回调函数分发的线程
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CallThread {
    // 回调在UI线程中执行
    String THREAD_UI = "UI";

    // 回调可在任意线程中执行
    String THREAD_ANY = "ANY";

    String value();     // 回调执行的线程
}
