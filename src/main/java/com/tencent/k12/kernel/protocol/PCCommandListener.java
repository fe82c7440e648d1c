/*
 * Links the PC transfer channel to the app. When the PC connects, it sets the window title,
 * declares the controls and list categories the PC side shows, and then requests the response map.
 * Commands and control changes from the PC are not run on the calling thread. They are posted to
 * the UI thread handler as PCCommandTask and PCControlCommandTask.
 */
package com.tencent.k12.kernel.protocol;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.kernel.KernelConfig;

final class PCCommandListener implements AndroidToWindowsTransfer.IPCCommandListener {
    @Override
    public void onConnectedToPC() {
        AndroidToWindowsTransfer.init_SetTitle("K12-Android版");
        // This checkbox starts checked only when wnsEnvType is 1; the other two controls start
        // unchecked.
        AndroidToWindowsTransfer.init_AddControl("enter_wns_test_env", AndroidToWindowsTransfer.CONTROL_TYPE.TYPE_CHECKBOX, KernelConfig.DebugConfig.wnsEnvType == 1);
        AndroidToWindowsTransfer.init_AddControl("keep_screen_on", AndroidToWindowsTransfer.CONTROL_TYPE.TYPE_CHECKBOX, false);
        AndroidToWindowsTransfer.init_AddControl("open_dev_setting", AndroidToWindowsTransfer.CONTROL_TYPE.TYPE_BUTTON, false);
        AndroidToWindowsTransfer.init_AddListCategory("wns", true);
        AndroidToWindowsTransfer.init_AddListCategory("data_report", false);
        AndroidToWindowsTransfer.init_AddListCategory("js_call", true);
        AndroidToWindowsTransfer.init_AddListCategory("event_mgr", false);
        AndroidToWindowsTransfer.sendCmdTOPC("get_rsp_map", " ");
    }

    @Override
    public void onRecvPCCommand(String cmd, String param) {
        ThreadMgr.getInstance().getUIThreadHandler().post(new PCCommandTask(this, cmd, param));
    }

    @Override
    public void onRecvPCControlCommand(String control, boolean checked) {
        // The control names declared in onConnectedToPC must match the exact names compared in
        // PCControlCommandTask.run.
        ThreadMgr.getInstance().getUIThreadHandler().post(new PCControlCommandTask(this, control, checked));
    }
}
