/*
 * Keeps one replaceable account-info handler and a bucket of account-change listeners. Each getter
 * forwards to the handler once one has been set, and falls back to the values in the class comment
 * before that. notifyAccountChange copies the registered listeners into a HashSet, then calls
 * onLogin with the previous uin, or onLogout, on each of them.
 */
package com.tencent.edu.framework.account;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.edu.framework.component.PersistentAppComponent;
import com.tencent.edu.utils.ListenerBucket;

import java.util.HashSet;
import java.util.Set;

/**
 * Forwards account queries to the injected handler. Until one is set, both login types return
 * DEFAULT_LOGIN_TYPE and uin, cookie and the tickets return null.
 */
public class EduAccountManager extends PersistentAppComponent implements IAccountManager {
    private final ListenerBucket<IAccountChangeListener> listenerBucket = new ListenerBucket<>();
    @Nullable
    private IAccountInfoHandler infoHandler;

    @Override
    public void setIAccountInfoHandler(@NonNull IAccountInfoHandler infoHandler) {
        // Replaces any earlier handler. From then on every getter reads from it instead of the
        // defaults.
        this.infoHandler = infoHandler;
    }

    @Override
    public int getLoginType() {
        if (infoHandler == null) {
            return IAccountInfoHandler.DEFAULT_LOGIN_TYPE;
        }
        return infoHandler.getLoginType();
    }

    /**
     * 原始登录类型
     */
    @Override
    public int getOriginLoginType() {
        if (infoHandler == null) {
            return IAccountInfoHandler.DEFAULT_LOGIN_TYPE;
        }
        return infoHandler.getOriginLoginType();
    }

    @Override
    public String getUin() {
        if (infoHandler == null) {
            return null;
        }
        return infoHandler.getUin();
    }

    @Override
    public String getCookie() {
        if (infoHandler == null) {
            return null;
        }
        return infoHandler.getCookie();
    }

    @Override
    public String getA2Key() {
        if (infoHandler == null) {
            return null;
        }
        return infoHandler.getA2Key();
    }

    @Override
    public String getSKey() {
        if (infoHandler == null) {
            return null;
        }
        return infoHandler.getSKey();
    }

    @Override
    public void addAccountChangeListener(IAccountChangeListener action) {
        listenerBucket.add(action);
    }

    @Override
    public void removeAccountChangeListener(IAccountChangeListener action) {
        listenerBucket.remove(action);
    }

    @Override
    public void notifyAccountChange(boolean isLogin, String oldUin) {
        // Listeners are called from a copy, so a listener that adds or removes listeners inside
        // its callback does not change the set being walked. They run in HashSet order, not in the
        // order they were added.
        final Set<IAccountChangeListener> listeners = new HashSet<>(listenerBucket.get());
        if (listeners.size() > 0) {
            for (IAccountChangeListener action : listeners) {
                // The oldUin argument only reaches onLogin; a logout ignores it.
                if (isLogin) {
                    action.onLogin(oldUin);
                } else {
                    action.onLogout();
                }
            }
        }
    }
}
