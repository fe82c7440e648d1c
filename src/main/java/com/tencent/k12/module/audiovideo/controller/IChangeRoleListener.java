/*
 * Callback for a role switch: a typed result on success, or a code and message on error.
 */
package com.tencent.k12.module.audiovideo.controller;

public interface IChangeRoleListener<T> {
    void onComplete(int action, T param);
    void onError(int err, String errMsg);
}
