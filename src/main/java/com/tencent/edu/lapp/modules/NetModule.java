/*
 * Exposes a "Net" component whose exported getNetworkType call reads the current network type from
 * the framework's net-state monitor and turns it into a text label. It hands that label to the
 * caller's success callback, then signals completion.
 */
package com.tencent.edu.lapp.modules;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.lapp.core.Exported;
import com.tencent.edu.lapp.core.FuncUtil;
import com.tencent.edu.lapp.core.IExportedMap;
import com.tencent.edu.lapp.core.IFunction;
import com.tencent.edu.lapp.core.impl.ExportedComponent;
import com.tencent.edu.lapp.core.impl.JSONExportedMap;

/**
 * 网络信息.
 */
public class NetModule extends ExportedComponent {
    public NetModule() {
        super("Net");
    }

    @SuppressWarnings("unused")
    @Exported("getNetworkType")
    public void getNetworkType(IExportedMap request, IFunction complete) {
        // 通知网络状态
        int networkType = EduFramework.getNetStateMonitor().getNetworkType();
        IExportedMap result = new JSONExportedMap();
        // Maps the monitor's integer code to a label: 1 is wifi, 2 is 2g, 3 is 3g, 4 is 4g and 5
        // is cable. Any other value, such as 0 or a negative number, reports "none".
        switch (networkType) {
            case 1:
                result.put("networkType", "wifi");
                break;
            case 2:
                result.put("networkType", "2g");
                break;
            case 3:
                result.put("networkType", "3g");
                break;
            case 4:
                result.put("networkType", "4g");
                break;
            case 5:
                result.put("networkType", "cable");
                break;
            default:
                result.put("networkType", "none");
                break;
        }

        // The success callback is taken from the request map. The result is always reported to
        // success before complete is invoked.
        IFunction success = request.getFunction("success");
        FuncUtil.invoke(success, result);
        FuncUtil.invoke(complete);
    }

}
