/*
 * Contract for a registry of login processors keyed by an int type, with lookup by key and a
 * listing of all.
 */
package com.tencent.k12.kernel.login2.tinylogin.factory;

import com.tencent.k12.kernel.login2.tinylogin.ILoginProcessor;

import java.util.List;

public interface IOEDCustomFactory {
    void registerProcessor(int key, ILoginProcessor processor);

    ILoginProcessor getProcessorByType(int key);

    List<ILoginProcessor> getAllProcessor();
}
