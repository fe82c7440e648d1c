/*
 * Opens a mail composer addressed to the given recipients; when no app handles the mailto: send
 * intent, the first address is copied to the clipboard and a toast tells the user. A null or empty
 * array does nothing.
 */
package com.tencent.k12.common.utils;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.edu.webview.util.toastcompat.ToastUtil;
import com.tencent.k12.R;
import com.tencent.k12.kernel.AppRunTime;

/**
 * 发送邮件
 */
public class EmailUtils {
	public static void composeEmailCopyOnFailure(String[] addresses) {
		if ((addresses == null) || (addresses.length < 1)) {
			return;
		}

        Application application = AppRunTime.getInstance().getApplication();
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_EMAIL, addresses);
		// The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is required for
		// starting an activity from it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		if(intent.resolveActivity(application.getPackageManager()) != null){
			application.startActivity(intent);
		} else{
			ClipboardManager clipboard = (ClipboardManager) application.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clipData = ClipData.newPlainText("bad information reporting email",addresses[0]);
			clipboard.setPrimaryClip(clipData);
			ToastUtil.showToast(application.getApplicationContext(),
                    application.getResources().getString(R.string.report_bad_information_email_copy_tip));
		}
	}

}
