package com.tencent.k12.libs.executeonce.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 无对象的情况下，只保证方法只被执行一次。
 * 有对象的情况下，只保证某一对象的某一方法只执行一次。
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface ExecuteOnce {
}
