/*
 * Hub for Flutter-to-native method calls. registerMethodListener binds each module/method key on
 * one engine to a small listener class holding this manager. Listeners such as
 * ExamRegisterListener call back into its package-visible methods, which read loosely typed
 * HashMap arguments, keep a default for each key that is absent or of another type, and then cache
 * an exam, send a report or write a log. invokeFlutterMethod goes the other way, passing a call
 * straight to MJFlutter.
 */
package com.tencent.k12.flutter.Manager;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.courselesson.CourseLessonListDataMgr;
import com.tencent.k12.module.courselesson.TaskExaminationMemoryCache;
import com.tencent.k12.module.gotoclass.CourseViewReporter;
import com.tencent.mjflutter.MJFlutter;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class FlutterMethodMgr {

    private final String tag = "FlutterMethodMgr";
    private static FlutterMethodMgr instance = null;

    private FlutterMethodMgr() {

    }

    /**
     * Double-checked lazy creation; the lock is on this class, the same lock FlutterGradeMgr,
     * FlutterLogMgr, FlutterLoginMgr and FlutterNavigatorMgr take.
     */
    public static FlutterMethodMgr getInstance() {
        if(instance == null) {
            synchronized (FlutterMethodMgr.class) {
                if(instance == null) {
                    instance = new FlutterMethodMgr();
                }
            }
        }

        return instance;
    }

    /**
     * Native-to-Flutter direction: args and result are passed to MJFlutter unchanged, and both may
     * be null.
     */
    public void invokeFlutterMethod(String engineName, String moduleName, String methodName, @Nullable Object args, @Nullable MethodChannel.Result result) {
        MJFlutter.getInstance().invokeMJFlutterMethod(engineName, moduleName, methodName, args, result);
    }

    public void registerMethodListener(String engineName) {
        // An empty or null engine name registers nothing.
        if(TextUtils.isEmpty(engineName)) return;

        // 考试注册
        registerMethod(engineName, "exam", "exam_register", new ExamRegisterListener(this));
        // 数据上报
        registerMethod(engineName, "report", "data_report", new ReportEventListener(this));
        // 错误上报
        registerMethod(engineName, "report", "error_report", new ReportErrorListener(this));
        registerMethod(engineName, "public", "network", new NetworkTypeListener(this));
        // 跳转好评
        registerMethod(engineName, "comment", "jump_good_rate", new ShowGuideListener(this));
        // 获取cookie
        registerMethod(engineName, "cookie", "get_cookie", new GeneralCookieListener(this));
        // 展示一个toast
        registerMethod(engineName, "common", "show_native_toast", new ShowToastListener(this));
        // 获取app信息
        registerMethod(engineName, "appinfo", "get_app_info", new VersionInfoListener(this));
        // 跳转微信小程序
        registerMethod(engineName, "wechat", "jump_wechat_min_program", new JumpMiniProgramListener(this));
        // 弹出加微信弹窗
        registerMethod(engineName, "wechat", "add_more_wechat_program", new AddWechatListener(this));
        // 是否开启购物车
        registerMethod(engineName, "homepage", "get_cart_is_enable", new CartEnableListener(this));
        // 点击首页福利按钮
        registerMethod(engineName, "homepage", "show_welfare", new WelfareButtonListener(this));
        registerMethod(engineName, "homepage", "update_introduce_info", new IntroStrListener(this));
    }

    private void registerMethod(String engineName, String moduleName, String methodName, MJFlutter.IMJFlutterMethodListener listener) {
        // Joins module and method with a slash, so exam plus exam_register gives the key
        // exam/exam_register, the same form FlutterGradeMgr and FlutterParamMgr spell out by hand.
        MJFlutter.getInstance().registerCommonMethodListener(engineName, moduleName + "/" + methodName, listener);
    }

    /**
     * Builds an ExaminationNode from a Flutter map and caches it by courseId and taskId. Keys that
     * are absent or of the wrong type keep their defaults ("0" for the numeric strings). A string
     * given for taskId, startTime, endTime, userStartTime or limitTime must be decimal, because
     * Long.parseLong throws NumberFormatException otherwise and nothing here catches it.
     */
    void saveExamination(Object args) {
        // Defaults used when a key is missing or mistyped; the "0" strings keep Long.parseLong
        // below from failing when nothing was given.
        int courseId = 0;
        String taskId = "0";
        String examName = "";
        String startTime = "0";
        String endTime = "0";
        String limitTime = "0";
        String userStartTime = "0";
        int state = 0;
        int score = 0;
        Map<String, Object> rets = new HashMap();

        // Arguments that are not a HashMap skip all reads, yet an ExaminationNode of defaults is
        // still cached under course 0 and task 0.
        if (args instanceof HashMap) {
            Map<String, Object> params = (HashMap) args;

            // Only a boxed Integer is taken, so a courseId sent as a String or Long keeps 0.
            if (params.get("courseId") instanceof Integer) {
                // 取得课程ID
                courseId = (Integer) params.get("courseId");
            }
            if (params.get("taskId") instanceof String) {
                // 取得任务ID
                taskId = (String) params.get("taskId");
            }
            if (params.get("examName") instanceof String) {
                // 取得考试名称
                examName = (String) params.get("examName");
            }
            if (params.get("startTime") instanceof String) {
                // 考试开始时间
                startTime = (String) params.get("startTime");
            }
            if (params.get("endTime") instanceof String) {
                // 考试结束时间
                endTime = (String) params.get("endTime");
            }
            if (params.get("limitTime") instanceof String) {
                // 考试限时
                limitTime = (String) params.get("limitTime");
            }
            if (params.get("state") instanceof Integer) {
                // 考试状态
                state = (Integer) params.get("state");
            }
            if (params.get("score") instanceof Integer) {
                // 得分
                score = (Integer) params.get("score");
            }
            if (params.get("userStartTime") instanceof String) {
                // 用户开始考试时间
                userStartTime = (String) params.get("userStartTime");
            }
        }
        // Example: startTime "1700" and limitTime "60" become 1700 and 60, and limitTime is stored
        // as the node's duration.
        CourseLessonListDataMgr.ExaminationNode examinfo = new CourseLessonListDataMgr.ExaminationNode();
        examinfo.name = examName;
        examinfo.startTime = Long.parseLong(startTime);
        examinfo.endTime = Long.parseLong(endTime);
        examinfo.userStartTime = Long.parseLong(userStartTime);
        examinfo.duration = Long.parseLong(limitTime);
        examinfo.state = state;
        examinfo.score = score;

        // The cache key is the int course id plus the task id parsed to long, so taskId "42" gives
        // 42.
        TaskExaminationMemoryCache.put(courseId, Long.parseLong(taskId), examinfo);
    }

    /**
     * Sends one analytics report chosen by eventName: pageview, expose or click. Any other name,
     * an empty one, or arguments that are not a HashMap send nothing.
     */
    final void reportEvent(Object args) {
        String eventName = "";
        String page = "";
        String module = "";
        String position = "";
        String referPage = "";
        String referModule = "";
        String referPosition = "";
        Map<String, Object> rets = new HashMap();

        if (args instanceof HashMap) {
            Map<String, Object> params = (HashMap) args;

            if (params.get("eventName") instanceof String) {
                // 事件类型
                eventName = (String) params.get("eventName");
            }
            if (params.get("page") instanceof String) {
                page = (String) params.get("page");
            }
            if (params.get("module") instanceof String) {
                module = (String) params.get("module");
            }
            if (params.get("position") instanceof String) {
                position = (String) params.get("position");
            }
            if (params.get("referPage") instanceof String) {
                referPage = (String) params.get("referPage");
            }
            if (params.get("referModule") instanceof String) {
                referModule = (String) params.get("referModule");
            }
            if (params.get("referPosition") instanceof String) {
                referPosition = (String) params.get("referPosition");
            }

            // pageview uses page and referPage, expose adds module, and click adds module and
            // position; each attaches the extra fields from buildReportParams and passes "app" for
            // the first two init arguments and true last.
            if (eventName.equals("pageview")) {
                CourseViewReporter.PageViewBuilder().init("app", "app", page, true)
                        .setReferPage(referPage)
                        .addParam(buildReportParams(params))
                        .report();
            } else if (eventName.equals("expose")) {
                CourseViewReporter.ExposeBuilder().init("app", "app", page, module, true)
                        .addParam(buildReportParams(params))
                        .report();
            } else if (eventName.equals("click")) {
                // Example: eventName click, page home, module banner and position 2 give
                // init("app", "app", "home", "banner", "2", true).
                CourseViewReporter.ClickBuilder().init("app", "app", page, module, position, true)
                        .addParam(buildReportParams(params))
                        .report();
            }
        }
    }

    /**
     * Logs a Flutter error through LogUtils.k when inProduction is true or absent; a false flag,
     * or arguments that are not a HashMap, log nothing.
     */
    final void reportError(Object args) {
        boolean isProductionEnv = true;
        // Placeholder texts keep the log line readable when error or stack is missing.
        String error = "error is null";
        String stack = "stack is null";
        Map<String, Object> rets = new HashMap();

        if (args instanceof HashMap) {
            Map<String, Object> params = (HashMap) args;

            if (params.get("inProduction") instanceof Boolean) {
                // 是否是生产环境
                isProductionEnv = (Boolean) params.get("inProduction");
            }
            if (params.get("error") instanceof String) {
                // 错误信息
                error = (String) params.get("error");
            }
            if (params.get("stack") instanceof String) {
                // 错误的调用栈
                stack = (String) params.get("stack");
            }

            if (isProductionEnv) {
                // Example: error "boom" with no stack logs "error: boom", then " stack: stack is
                // null" on the next line.
                LogUtils.k("FlutterErrorReport", "error: " + error + "\n stack: " + stack);
            }
        }
    }

    /**
     * Copies the optional report fields into a String map. Integer fields (subject, courseId,
     * subCourseId, duration) become decimal strings, String fields are copied as is, and a field
     * of any other type is left out.
     */
    private HashMap<String, String> buildReportParams(Map<String, Object> params) {
        HashMap<String, String> reportParams = new HashMap<>();

        // Example: subject 3 and termId "7" give {subject="3", termId="7"}, while a subject sent
        // as "3" is dropped.
        if (params.get("subject") instanceof Integer) {
            reportParams.put("subject", (((Integer) params.get("subject")).toString()));
        }
        // 课程id
        if (params.get("courseId") instanceof Integer) {
            reportParams.put("courseId", (((Integer) params.get("courseId")).toString()));
        }
        // 子课程id
        if (params.get("subCourseId") instanceof Integer) {
            reportParams.put("subCourseId", (((Integer) params.get("subCourseId")).toString()));
        }
        // 学期id
        if (params.get("termId") instanceof String) {
            reportParams.put("termId", (String) params.get("termId"));
        }
        // 任务id
        if (params.get("taskId") instanceof String) {
            reportParams.put("taskId", (String) params.get("taskId"));
        }
        // 老师uin
        if (params.get("teacherUin") instanceof String) {
            reportParams.put("teacherUin", (String) params.get("teacherUin"));
        }
        if (params.get("playType") instanceof String) {
            reportParams.put("playType", (String) params.get("playType"));
        }
        if (params.get("duration") instanceof Integer) {
            reportParams.put("duration", (((Integer) params.get("duration")).toString()));
        }

        // 扩展参数
        if (params.get("ext") instanceof String) {
            reportParams.put("ext", (String) params.get("ext"));
        }
        // 扩展字段
        if (params.get("ext1") instanceof String) {
            reportParams.put("ext1", (String) params.get("ext1"));
        }
        if (params.get("ext2") instanceof String) {
            reportParams.put("ext2", (String) params.get("ext2"));
        }
        return reportParams;
    }
}
