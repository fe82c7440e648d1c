/*
 * Default registry that builds the QQ, WeChat, phone and fast-login processors in its constructor,
 * indexing each both by int type and in insertion order. Building it creates the QQ processor, so
 * OEDMediator must already hold the adapter and application.
 */
package com.tencent.k12.kernel.login2.tinylogin.factory;

import android.util.SparseArray;

import com.tencent.k12.kernel.login2.tinylogin.ILoginProcessor;
import com.tencent.k12.kernel.login2.tinylogin.fast.OEDFastLoginProcessor;
import com.tencent.k12.kernel.login2.tinylogin.phone.OEDPhoneLoginProcessor;
import com.tencent.k12.kernel.login2.tinylogin.qq.OEDQQLoginProcessor;
import com.tencent.k12.kernel.login2.tinylogin.wechat.OEDWXLoginProcessor;

import java.util.ArrayList;
import java.util.List;

public class OEDDefaultProcessorFactory implements IOEDCustomFactory {
    public static final int TYPE_QQ = 0;
    public static final int TYPE_WX = 1;
    public static final int TYPE_PHONE = 2;
    public static final int TYPE_FAST = 3;

    private final SparseArray<ILoginProcessor> processorsByType = new SparseArray<>();
    private final List<ILoginProcessor> processorList = new ArrayList<>();

    public OEDDefaultProcessorFactory() {
        registerProcessor(TYPE_QQ, new OEDQQLoginProcessor());
        registerProcessor(TYPE_WX, new OEDWXLoginProcessor());
        registerProcessor(TYPE_PHONE, new OEDPhoneLoginProcessor());
        registerProcessor(TYPE_FAST, new OEDFastLoginProcessor());
    }

    @Override
    public void registerProcessor(int key, ILoginProcessor processor) {
        // Registering an existing key replaces its map entry but the list keeps both objects, so
        // getAllProcessor can then return more entries than there are keys.
        processorsByType.put(key, processor);
        processorList.add(processor);
    }

    @Override
    public ILoginProcessor getProcessorByType(int key) {
        // Returns null for a key that was never registered.
        return processorsByType.get(key);
    }

    @Override
    public List<ILoginProcessor> getAllProcessor() {
        // Hands out the internal list itself, so changes made by callers alter the registry.
        return processorList;
    }
}
