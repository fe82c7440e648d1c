/*
 * Wraps the verification-code steps of the WNS client, which are submitting a code and requesting
 * a fresh one. It also passes new code data to a single registered listener on the UI thread. The
 * listener is read when the posted task runs, not when the update is posted.
 */
package com.tencent.k12.kernel.login.action;

import android.text.TextUtils;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.misc.LoginAuthCallback;
import com.tencent.k12.kernel.protocol.WnsClientWrapper;

/**
 * 验证码方式登陆封装类
 */
public class VerifyCodeLogin {
	private static final String TAG = "VerifyCodeLogin";
	
	/**
	 * Holds only one listener; registering another replaces it, and unregistering sets it to null.
	 */
	IVerifyCodeUpdate updateListener = null;
	
	public interface  IVerifyCodeUpdate {
		public void onUpdated(byte[] data, String dataType);
	}
	
	/**
	 * 注册验证码更新监听器
	 */
	public void registerVerifyCodeUpdateListener(IVerifyCodeUpdate updateListener) {
		this.updateListener = updateListener;
	}
	
	/**
	 * 注销验证码更新监听器
	 */
	public void unregisterVerifyCodeUpdateListener() {
		this.updateListener = null;
	}
	/**
	 * 验证码更新
	 */
	public void updateVerifyCode(byte[] data, String dataType) {
		// Posts to the UI thread handler, so onUpdated always runs on the UI thread, after this
		// call has returned.
		ThreadMgr.getInstance().getUIThreadHandler().post(new VerifyCodeUpdateTask(data, dataType));
	}
	
	/**
	 * 登陆验证码方式登陆
	 */
	public void login(String uid, String verifyCode, LoginAuthCallback  callback) {
		// A null uid or code throws IllegalArgumentException. An empty code sends nothing, and the
		// callback is not called here.
		if (verifyCode==null || uid== null) {
			LogUtils.e(TAG, "accountId == null || verifyCode== null");
			throw new IllegalArgumentException("null pointer");
		}
		if (!TextUtils.isEmpty(verifyCode)) {
			// The code is encoded with the platform default charset.
			WnsClientWrapper.getInstance().getWnsClient().authSubmitCode(uid, verifyCode.getBytes(),callback); 
		}
	}
	
	
	public void refreshVerifyCode(String uid, LoginAuthCallback callback) {
		WnsClientWrapper.getInstance().getWnsClient().authRefreshCode(uid, callback);
	}
	
	class VerifyCodeUpdateTask implements Runnable {
		private byte[] data;
        private String dataType;

        public VerifyCodeUpdateTask(byte[] data, String type) {
                this.data = data;
                this.dataType = type;
        }
        @Override
        public void run() {
                // If the listener was unregistered before this task ran, the update is dropped.
                if (updateListener != null)
                        updateListener.onUpdated(data, dataType);
        }
	}
}
