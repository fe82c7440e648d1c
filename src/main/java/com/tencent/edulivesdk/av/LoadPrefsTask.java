/*
 * Runnable that snapshots every entry of the private "AV_SDK" shared preferences into a new
 * HashMap. It stores that map as the context's enterRoomFlags, replacing the previous map.
 */
package com.tencent.edulivesdk.av;

import android.content.SharedPreferences;

import java.util.HashMap;

class LoadPrefsTask implements Runnable {

	final AbstractAVContext context;

	LoadPrefsTask(AbstractAVContext context) {
		this.context = context;
	}

	@Override
	public void run() {
		SharedPreferences sharedPreferences = this.context.context.getSharedPreferences("AV_SDK", 0);
		this.context.enterRoomFlags = new HashMap<>(sharedPreferences.getAll());
	}
}
