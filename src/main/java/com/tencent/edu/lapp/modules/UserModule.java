/*
 * Exposes the current account to script code as the "User" component. getUserInfo reads the login
 * type, uin, a2 key and skey from the framework account manager, nests them under "userInfo",
 * passes that to the caller's success function and then calls complete.
 */
package com.tencent.edu.lapp.modules;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.account.IAccountManager;
import com.tencent.edu.lapp.core.Exported;
import com.tencent.edu.lapp.core.FuncUtil;
import com.tencent.edu.lapp.core.IExportedMap;
import com.tencent.edu.lapp.core.IFunction;
import com.tencent.edu.lapp.core.impl.ExportedComponent;
import com.tencent.edu.lapp.core.impl.JSONExportedMap;

public class UserModule extends ExportedComponent {

    public UserModule() {
        super("User");
    }

    @Override
    protected final boolean isAsyncSupported() {
        // Returning true marks this component as supporting async calls.
        return true;
    }

    /**
     * 获取用户信息
     */
    @Exported("getUserInfo")
    public void getUserInfo(IExportedMap args, IFunction complete) {
        IExportedMap map = new JSONExportedMap();
        IAccountManager mgr = EduFramework.getAccountManager();
        map.put("accountType", mgr.getLoginType());
        map.put("uin", mgr.getUin());
        map.put("a2", mgr.getA2Key());
        map.put("skey", mgr.getSKey());

        IExportedMap ret = new JSONExportedMap();
        ret.put("userInfo", map);
        // 调用 success 回调
        FuncUtil.invoke(args.getFunction("success"), ret);
        // complete runs after success and with no arguments, so a caller can count on success
        // having fired first.
        FuncUtil.invoke(complete);
    }
}
