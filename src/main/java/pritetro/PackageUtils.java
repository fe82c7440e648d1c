/*
 * Static helpers that query the package and activity managers: they look up installed packages,
 * hash a package's first signing certificate, read version names, find running processes and the
 * current process name, and convert epoch times to local day boundaries. Lookups swallow failures
 * and return null, "", "0" or false instead of throwing, so callers have to check for those
 * values.
 */
package pritetro;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import tmsdk.common.TMDUALSDKContext;

public class PackageUtils {
    /**
     * Any failure, including a package that is not installed, yields null.
     */
    public static PackageInfo getPackageInfoOrNull(Context context, String packageName, int flags) {
        try {
            return context.getPackageManager()
                          .getPackageInfo(packageName, flags);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Checks three sources in turn and stops at the first hit: the running app process list, then
     * the output of the ps command, then the running services list.
     */
    public static boolean isProcessRunning(Context context, String processName) {
        if (context == null || processName == null) {
            return false;
        }
        boolean running = false;

        ActivityManager am = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                // Process names are compared ignoring case here and in the service check, but
                // exactly in the ps check.
                if (processName.equalsIgnoreCase(info.processName)) {
                    running = true;
                    break;
                }
            }
        }

        if (!running) {
            // fall back to looking the process up in the ps output
            int pid = -1;
            InputStreamReader reader = null;
            BufferedReader in = null;
            try {
                Process p = Runtime.getRuntime().exec("ps");
                // The output is read first; ps is waited for once the stream is closed.
                reader = new InputStreamReader(p.getInputStream());
                in = new BufferedReader(reader);

                String line;
                // Reading stops at end of output or at the first empty line, since
                // TextUtils.isEmpty is true for both null and "".
                while (!TextUtils.isEmpty(line = in.readLine())) {
                    String[] columns = line.split("[\\s]+");
                    // Only rows that split into exactly nine columns are considered; column 1 is
                    // read as the pid and column 8 as the process name.
                    if (columns.length != 9) {
                        continue;
                    }
                    if (columns[8].equals(processName)) {
                        pid = Integer.parseInt(columns[1]);
                        break;
                    }
                }
                in.close();
                p.waitFor();
            } catch (Throwable e) {
            } finally {
                try {
                    reader.close();
                    in.close();
                } catch (Throwable e) {}
            }

            // A pid is recorded only for a matching row, so any positive value means the process
            // was found.
            if (pid > 0) {
                running = true;
            }
        }

        if (!running) {
            try {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(
                        Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningServiceInfo> serviceInfos =
                        activityManager.getRunningServices(Integer.MAX_VALUE);
                for (ActivityManager.RunningServiceInfo info : serviceInfos) {
                    if (info != null && processName.equalsIgnoreCase(info.process)) {
                        running = true;
                        break;
                    }
                }
            } catch (Throwable e) {}
        }

        return running;
    }

    public static String getSignatureMd5(Context context, String packageName) {
        // Returns "" for an empty name or a package that cannot be read, and otherwise 32
        // uppercase hex characters.
        String md5 = "";
        if (TextUtils.isEmpty(packageName)) {
            return md5;
        }

        try {
            PackageInfo packageInfo = getPackageInfoOrNull(context, packageName,
                    PackageManager.GET_SIGNATURES);
            if (packageInfo != null) {
                // 获取签名数组
                Signature[] signatureArr = packageInfo.signatures;
                MessageDigest mdTemp = MessageDigest.getInstance("MD5");
                // Only the first signature is hashed; when there is none, the digest covers empty
                // input and still yields 32 characters.
                if (signatureArr != null && signatureArr.length > 0) {
                    mdTemp.update(signatureArr[0].toByteArray());
                }
                byte[] digests = mdTemp.digest();
                // 定义字符表示16进制数
                char STR[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                               'A', 'B', 'C', 'D', 'E', 'F' };
                // 定义字符数组,数组的长度为digests.length*2
                char str[] = new char[digests.length * 2];
                // k表示字符数组str的下标
                int k = 0;
                for (int i = 0; i < digests.length; i++) {// i表示digests的下标
                    // A byte is sign-extended to int before the shift, so & 0xf keeps just one
                    // nibble: 0xA7 is -89, (-89 >>> 4) & 0xf = 0xA and -89 & 0xf = 7, giving "A7".
                    byte byte0 = digests[i]; // 获取digests中的每个元素
                    // 获取该元素的高四位的表示
                    str[k++] = STR[byte0 >>> 4 & 0xf];
                    // 获取该元素的低四位的表示
                    str[k++] = STR[byte0 & 0xf];
                }
                md5 = new String(str);
            }
        } catch (Throwable e) {}
        return md5;
    }

    public static String getVersionName(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageInfoOrNull(context, packageName,
                                          PackageManager.GET_SERVICES);
        } catch (Throwable e) {}
        // A missing package or an empty versionName gives "0", which fails any ">=" rule in
        // DualRule.matchesVersion because it has fewer than two parts.
        return packageInfo != null && !TextUtils.isEmpty(packageInfo.versionName) ?
                packageInfo.versionName.trim() : "0";
    }

    /**
     * Local midnight in the default time zone. HOUR_OF_DAY, HOUR and AM_PM are all cleared because
     * any one left set would still fix the hour.
     */
    public static long getDayStartMillis(long timestamp) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(timestamp);
        calendar.clear(Calendar.HOUR_OF_DAY);
        calendar.clear(Calendar.HOUR);
        calendar.clear(Calendar.AM_PM);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        return calendar.getTimeInMillis();
    }

    public static long getTimeOfDayMillis() {
        long timestamp = System.currentTimeMillis();
        long dayStart = getDayStartMillis(timestamp);
        // Milliseconds since local midnight; at 13:30:00 this is 13.5 * 3,600,000 = 48,600,000.
        return timestamp - dayStart;
    }

    public static String getCurrentProcessName() {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager)
                    TMDUALSDKContext.getApplicaionContext()
                                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();

            if (infos == null) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                // Matches this process's pid against the running list; returns null when the list
                // is null, when no entry matches or when an Exception is thrown.
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
