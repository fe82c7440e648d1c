/*
 * Handles grade updates, message timestamps and opening the personal center page. The grade and
 * timestamp are parsed from the JSON and their notifiers posted to the UI thread handler, and the
 * timestamp is also written to the user store under "timestamp". No key replies through the
 * callback.
 */
package com.tencent.k12.module.webapi.Plugin.Plugins;

import android.app.Activity;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.webapi.Plugin.Base.IReactAndWebPluginBase;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenterPlugin implements IReactAndWebPluginBase {
    @Override
    public boolean callNativeMethord(final Activity activity, final String key, String jsonInfo, CallBack callback) {
        if (key.equals("setGrade")) {
            try {
                JSONObject jsonObject = new JSONObject(jsonInfo);
                final String grade = jsonObject.getString("grade");
                // The notifier is posted rather than run here, so it runs later on the UI thread.
                ThreadMgr.getInstance().getUIThreadHandler().post(new GardeUpdateNotifier(this, grade));  // 切换到ui线程执行
            } catch (JSONException e) {
                // A missing grade or malformed JSON leaves the call unclaimed, so later plugins
                // see it.
                return false;
            }
        } else if (key.equals("msgTimestamp")) {
            try {
                JSONObject jsonObject = new JSONObject(jsonInfo);
                // getLong fails on a missing or non-numeric timestamp, returning false before
                // anything is stored or posted.
                final long timestamp = jsonObject.getLong("timestamp");
                UserDB.writeUserValueAsync(null, "timestamp", String.valueOf(timestamp));
                ThreadMgr.getInstance().getUIThreadHandler().post(new MsgWebNotifier(this, timestamp));  // 切换到ui线程执行
            } catch (JSONException e) {
                return false;
            }
        } else if (key.equals("goPersonalPage")) {
            // Opens the page by its local name and needs no JSON argument.
            LocalUri.openPage("personalcenter");
        }
        else {
            return false;
        }
        return true;
    }
}
