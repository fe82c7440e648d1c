/*
 * Replies to JavaScript by converting each argument into a type the React Native callback accepts.
 * It then invokes the callback with the converted arguments in their original order.
 */
package com.tencent.edu.rn.bridge.old;

import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.tencent.edu.lapp.core.Argument;
import com.tencent.edu.lapp.core.IExportedArray;
import com.tencent.edu.lapp.core.IExportedMap;
import com.tencent.edu.lapp.core.IFunction;
import com.tencent.edu.utils.EduLog;

/**
 * 特殊接口对参数要进行一次转换，不能简单的返回JSON
 */
class ArgConvertingFunction implements IFunction {
	private final Callback callback;

	ArgConvertingFunction(Callback callback) {
		this.callback = callback;
	}

	@Override
	public int getId() {
		// Fixed at 0; unlike CallbackFunction, no id is put in front of the reply.
		return 0;
	}

	@Override
	public void invoke(Object... arguments) {
		try {
			if (arguments != null && arguments.length > 0) {
				Object[] validArgs = new Object[arguments.length];
				for (int i = 0; i < arguments.length; i++) {
					Object arg = arguments[i];
					if (arg instanceof IExportedMap) {
						validArgs[i] = ReactValueConverter.toWritableMap((IExportedMap) arg);
					} else if (arg instanceof IExportedArray) {
						validArgs[i] = ReactValueConverter.toWritableArray((IExportedArray) arg);
					} else if (arg instanceof IFunction) {
						validArgs[i] = ((IFunction) arg).getId();
					} else if (arg instanceof Long || arg instanceof Float) {
						validArgs[i] = Argument.toDouble(arg, 0.0);
					} else {
						validArgs[i] = arg;
					}
				}
				callback.invoke(validArgs);
			} else {
				// Null or empty arguments are passed through unconverted.
				callback.invoke(arguments);
			}
		} catch (Exception ex) {
			// Conversion or invocation failures are logged with their stack trace and not
			// rethrown.
			EduLog.e("react-native", Log.getStackTraceString(ex));
		}
	}
}
