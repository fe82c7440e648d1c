package com.tencent.edu.protocol;

/**
 * Sends requests of one protocol over its channel.
 */
public interface IRequestExecutor {
    void execute(ICSRequest request, IExecuteListener listener);
}
