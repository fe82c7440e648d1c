/*
 * Static entry points that start an anonymous login or an anonymous push registration, each
 * through the shared WNS client with a fresh callback.
 */
package com.tencent.k12.kernel.login.action;

import com.tencent.k12.kernel.protocol.WnsClientWrapper;

public class AnonymousLogin {
	private static final String TAG = "AnonymousLogin";

	private AnonymousLogin() {
	}

	public static void login() {
		WnsClientWrapper.getInstance().loginAnonymous(new AnonymousLoginCallback());
	}

	public static void register() {
		WnsClientWrapper.getInstance().registerAnonymous(new AnonymousPushRegisterCallback(), null);
	}
}
