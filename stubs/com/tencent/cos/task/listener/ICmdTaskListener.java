package com.tencent.cos.task.listener;

/**
 * Stand-in for COS's callback of a command (stat, delete) request.
 */
public interface ICmdTaskListener extends ITaskListener {
}
