/*
 * Broadcast receiver that turns wired-headset plug events and Bluetooth headset connection events
 * into one of four status codes for a single optional listener. With the no-argument constructor
 * there is no listener, so events are only logged.
 */
package com.tencent.k12.module.audiovideo.controller;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.edu.utils.IntentUtils;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.protocol.IBaseListener;

public class EarphoneStatusReceiver extends BroadcastReceiver {

    private IEarphoneStatusChangeListener listener;

    public static final int EARPHONE_UNPLUGGED = 0;
    public static final int EARPHONE_PLUGGED = 1;
    public static final int BLUETOOTH_DISCONNECTED = 2;
    public static final int BLUETOOTH_CONNECTED = 3;

    public interface IEarphoneStatusChangeListener extends IBaseListener {
        void onStatusChanged(int status);
    }

    public EarphoneStatusReceiver(){
        super();
    }

    public EarphoneStatusReceiver(IEarphoneStatusChangeListener listener){
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // For Bluetooth, the intent's extras are ignored and the default adapter is asked for the
        // headset profile's current state. Any state other than disconnected, such as connecting,
        // is reported as BLUETOOTH_CONNECTED.
        if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_DISCONNECTED) {
                LogUtils.i("EarphoneStatusReceiver", "蓝牙耳机未连接");
                if (listener != null){
                    listener.onStatusChanged(BLUETOOTH_DISCONNECTED);
                }
            } else {
                LogUtils.i("EarphoneStatusReceiver", "蓝牙耳机已连接");
                if (listener != null){
                    listener.onStatusChanged(BLUETOOTH_CONNECTED);
                }
            }
        } else if (Intent.ACTION_HEADSET_PLUG.equalsIgnoreCase(action)) {
            // A missing state extra, or a value other than 0 or 1, produces no callback.
            if (intent.hasExtra("state")) {
                if (IntentUtils.safeGetIntFromIntent("state", 0, intent) == 0) {
                    LogUtils.i("EarphoneStatusReceiver", "耳机未插入");
                    if (listener != null) {
                        listener.onStatusChanged(EARPHONE_UNPLUGGED);
                    }
                } else if (IntentUtils.safeGetIntFromIntent("state", 0, intent) == 1) {
                    LogUtils.i("EarphoneStatusReceiver", "耳机已插入");
                    if (listener != null) {
                        listener.onStatusChanged(EARPHONE_PLUGGED);
                    }
                }
            }
        }
    }
}
