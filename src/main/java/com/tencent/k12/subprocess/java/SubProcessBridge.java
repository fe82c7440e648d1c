/*
 * Static holders for the two AIDL interfaces: the main-process interface, set when the service
 * connects, and the local callback object that is handed to it.
 */
package com.tencent.k12.subprocess.java;

import com.tencent.k12.subprocess.aidl.MainCallSubInterface;
import com.tencent.k12.subprocess.aidl.SubCallMainInterface;

public class SubProcessBridge {

    private final static String TAG = "SubProcessBridge";

    public static SubCallMainInterface subCallMainInterface;

    public static MainCallSubInterface mainCallSubInterface = new MainProcessCallHandler();
}
