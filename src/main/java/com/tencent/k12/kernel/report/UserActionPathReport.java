/*
 * Keeps a bounded stack of visited pages and the actions taken on them, and reports the whole path
 * as an "action_path" event each time it changes. The head of the LinkedList is the newest page:
 * pushPath adds to it and addAction extends it, while buildPathString walks from the oldest entry
 * to the newest. The start time is taken on the first build and is reset only when the exit-app
 * path is pushed.
 */
package com.tencent.k12.kernel.report;

import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelUtil;

import java.util.LinkedList;

/**
 * 用户行为路径上报
 *
 * p=起始时间戳（秒）@页面.操作&操作-页面.操作...
 * 路径按进入顺序由早到晚排列，以 "-" 分隔；
 * 同一页面的首个操作以 "." 连接，之后的操作以 "&" 连接。
 */
public class UserActionPathReport {
    static final String TAG = "UserActionPathReport";
    public static final String INDEX = "index";
    public static final String COURSE = "course";
    public static final String SIGN_BTN = "signbtn";
    public static final String PAY = "pay";
    public static final String SIGN_OK = "signok";
    public static final String SIGN_FAILED = "signfaile";
    public static final String EXIT_APP = "exitapp";
    public static final String PUSH = "push";
    /**
     * -2 marks the size as unset; initMaxPathSize turns it, or 0, into 20 on the first push.
     */
    private static int maxPathSize = -2;
    static LinkedList<String> pathStack = new LinkedList<>();
    private static long pathStartTime = 0;  // 首次上报时设置，退出应用时重置

    /**
     * 添加用户路径上的某个操作
     * @param action 当前页面上的操作
     */
    public static void addAction(String action) {
        // Ignored when no page has been pushed yet.
        if (TextUtils.isEmpty(action) || pathStack.isEmpty()) {
            return;
        }
        // 获取栈顶页面信息
        String topPath = pathStack.getFirst();
        String newAction;
        // The first action joins with "." and later ones with "&": top "index" plus "pay" gives
        // "index.pay", and then "signbtn" gives "index.pay&signbtn".
        int i = topPath.indexOf('.');
        if(i == -1) {
            newAction = topPath + "." + action;
        } else {
            newAction = topPath + "&" + action;
        }
        pathStack.set(0, newAction);
        reportPath();
    }

    /**
     * 入栈操作 : 将path 放入到path栈中
     * @param page 要存放的页面信息
     * @param action 页面上的一次操作
     */
    public static void pushPath(String page, String action) {
        String path = page + "." + action;
        pushPath(path);
    }

    /**
     * 主要进行一次进栈的动作
     * @param path 当前页面的路径
     */
    public static void pushPath(String path)
    {
        initMaxPathSize();
        if (maxPathSize <= 0) {
            return;
        }

        if (!pathStack.isEmpty()) {  // 防止重复汇报
            String path2 = pathStack.getFirst();
            if(path2.equals(path)){
                return;
            }
        }

        pathStack.push(path);

        // Once the stack exceeds 20 entries the oldest is dropped, so the 21st push removes the
        // first page.
        if (pathStack.size() > maxPathSize) {
            pathStack.removeLast();
        }

        // 开始上报
        reportPath();
        // 如果是退出应用，则清除重置开始时间
        if(path.equals(EXIT_APP)) {
            // Cleared after the report, so the exit path itself is still sent. Only an exact
            // "exitapp" path matches, not "exitapp.x" from the two-argument overload.
            pathStack.clear();
            pathStartTime = 0;
        }
    }

    private static void initMaxPathSize() {
        if (maxPathSize == -2 || maxPathSize == 0) {
            maxPathSize = 20;
        }
    }

    private static void reportPath() {
        String p = buildPathString();
        LogUtils.i(TAG, "Report:" + p);
        if (TextUtils.isEmpty(p)) {
            return;
        }
        Report.customDataBulider()
                .addParam("p", p)
                .submit("action_path");
    }

    public static void doReoprt() {
        reportPath();
    }

    static String buildPathString(){
        // Timestamp in seconds, fixed at the first build; even an empty stack yields "T@", where T
        // is that timestamp.
        if(pathStartTime == 0) {
            pathStartTime = KernelUtil.currentTimeMillis()/1000;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(String.valueOf(pathStartTime));
        sb.append("@");
        // Iterates from the tail (oldest) to the head (newest), joined by "-": the stack
        // [course.signbtn, index] gives "T@index-course.signbtn".
        for (int i = pathStack.size() - 1;  i >= 0; i--) {
            sb.append(pathStack.get(i));
            if (i > 0) {
                sb.append("-");
            }
        }
        return sb.toString();
    }

    /**
     * Empties the stack but keeps pathStartTime, so the next report reuses the same start time.
     */
    public static void clearPath() {
        LogUtils.i(TAG, "clearOldCache path");
        pathStack.clear();
    }

    /**
     * Returns the newest entry with its actions, or an empty string when nothing has been pushed.
     */
    public static String getCurrentPathAndAction() {
        if (pathStack.size() > 0) {
            return pathStack.getFirst();
        }
        return "";
    }
}
