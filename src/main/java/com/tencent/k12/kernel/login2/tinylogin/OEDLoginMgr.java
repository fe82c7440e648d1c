/*
 * Singleton entry point for TinyLogin logins. init stores the application and adapter in
 * OEDMediator, and until it runs doLogin fails at once while the getters return -1 or null. On the
 * first doLogin that gets past its checks, it creates the default factory if none was set and one
 * shared TinyLogin on the adapter's channel, then injects that TinyLogin into every processor the
 * factory lists. Each call then picks the processor for the type, keeps it as current and hands
 * the login to it.
 */
package com.tencent.k12.kernel.login2.tinylogin;

import android.app.Application;
import android.os.Bundle;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login2.tinylogin.adapter.IOEDCustomAdapter;
import com.tencent.k12.kernel.login2.tinylogin.adapter.OEDMediator;
import com.tencent.k12.kernel.login2.tinylogin.factory.IOEDCustomFactory;
import com.tencent.k12.kernel.login2.tinylogin.factory.OEDDefaultProcessorFactory;
import com.tencent.tinylogin.TinyLogin;

import java.util.List;

/**
 * <p>
 * TinyLogin登录管理
 */
public final class OEDLoginMgr {

    private static final String TAG = "K12ChannelOEDLoginMgr";
    private static OEDLoginMgr instance;
    private IOEDCustomFactory factory;
    /**
     * volatile so a flag set by init is visible to doLogin and the getters on other threads.
     */
    private volatile boolean inited = false;

    /**
     * Replaced by each doLogin that passes the init and channel checks, and set to null when no
     * processor matches the type.
     */
    private ILoginProcessor processor;
    private TinyLogin tinyLogin;

    public static OEDLoginMgr getInstance() {
        if (instance == null) {
            instance = new OEDLoginMgr();
        }

        return instance;
    }

    private OEDLoginMgr() {
    }

    public void init(Application application, IOEDCustomAdapter adapter) {
        OEDMediator.setApplication(application);
        OEDMediator.setAdapter(adapter);

        inited = true;
    }

    /**
     * 设置自定义的工厂类
     */
    public void setIOEDCustomFactory(IOEDCustomFactory factory) {
        this.factory = factory;
    }

    /**
     * 执行登录方法
     */
    public void doLogin(int type, Bundle bundle, LoginCallback listener) {
        if (!inited) {
            LogUtils.e(TAG, "do login %s error, has not inited", type);
            listener.onLoginFail(type, 0, LoginError.ERROR_NOT_INITED, String.format("do login %s error, has not inited", type));
            return;
        }

        // This exit fails the login through the listener and leaves the factory and TinyLogin
        // unchanged, so a later call starts over.
        if (OEDMediator.getAdapter().getTinyChannel() == null) {
            LogUtils.e(TAG, "tiny channel is null type %s", type);
            listener.onLoginFail(type, 0, LoginError.ERROR_FAILED, String.format("tiny channel is null type %s", type));
            return;
        }

        if (factory == null) {
            factory = new OEDDefaultProcessorFactory();
        }

        // TinyLogin is created and bound only once, so a factory given to setIOEDCustomFactory
        // after this first binding does not have its processors bound.
        if (tinyLogin == null) {
            tinyLogin = new TinyLogin();
            tinyLogin.setTinyChannel(OEDMediator.getAdapter().getTinyChannel());
            bindTinyLogin(factory, tinyLogin);
        }

        processor = factory.getProcessorByType(type);
        if (processor == null) {
            LogUtils.e(TAG, "Processor %s not found", type);
            listener.onLoginFail(type, 0, LoginError.ERROR_FAILED,
                    String.format("Processor %s not found,must register in OEDCustomFactory", type));
            return;
        }

        processor.doLogin(bundle, listener);
    }

    /**
     * 获取当前登录的类型
     */
    public int getCurrentLoginType() {
        // Returns -1 before init, or when no doLogin has yet selected a processor.
        if (!inited) {
            return -1;
        }

        if (processor == null) {
            return -1;
        }

        return processor.geType();
    }

    /**
     * 根据类型获取Processor
     */
    public ILoginProcessor getProcessorByType(int type) {
        if (!inited) {
            return null;
        }

        // Creates the default factory just as doLogin does, but it does not create or bind
        // TinyLogin.
        if (factory == null) {
            factory = new OEDDefaultProcessorFactory();
        }

        return factory.getProcessorByType(type);
    }

    /**
     * 必须绑定TinyLogin的对象到所有的Processor中
     */
    private void bindTinyLogin(IOEDCustomFactory factory, TinyLogin tinyLogin) {
        List<ILoginProcessor> processorList = factory.getAllProcessor();
        // When the list is null or empty nothing is bound. tinyLogin is still kept, so the binding
        // does not run again on later calls.
        if (processorList == null || processorList.isEmpty()) {
            return;
        }

        for (ILoginProcessor processor : processorList) {
            processor.setTinyLogin(tinyLogin);
        }
    }

    /**
     * 是否初始化
     */
    public boolean hasInit() {
        return inited;
    }
}
