/*
 * Receives storage method calls on a Flutter channel and hands the arguments and result to the
 * storage manager, choosing the preferences or database handler by method name.
 */
package com.tencent.mjflutter;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

class StorageMethodHandler implements MethodChannel.MethodCallHandler {
    final MJFlutterStorageManager storageManager;
    StorageMethodHandler(MJFlutterStorageManager manager) { storageManager = manager;   }
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        String methodName = call.method;
        Object arguments = call.arguments;
        // Other method names are ignored and get no reply.
        if(methodName.equals("SharedPreferences"))
        {
            storageManager.handleSharedPreferences(arguments, result);
        }
        else if(methodName.equals("Database"))
        {
            storageManager.handleDatabase(arguments, result);
        }
    }
}
