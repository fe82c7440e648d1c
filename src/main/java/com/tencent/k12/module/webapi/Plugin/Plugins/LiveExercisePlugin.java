/*
 * Handles exam and exercise requests from pages shown inside the classroom or live-player
 * activity, choosing the action by key. Each key accepts only certain activity types, and a wrong
 * or null activity or an unknown key returns false so the manager keeps looking. A matched key
 * returns true even when no data was found. Exam data is looked up in the live player's exam
 * helper by the "exam_id" field of the JSON argument, and results go back as plain strings rather
 * than JSON.
 */
package com.tencent.k12.module.webapi.Plugin.Plugins;

import android.app.Activity;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.txvideoplayer.classlive.exam.ExamAnnexController;
import com.tencent.k12.module.txvideoplayer.widget.TXVideoPlayerLiveActivity;
import com.tencent.k12.module.webapi.Plugin.Base.IReactAndWebPluginBase;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveExercisePlugin implements IReactAndWebPluginBase {
    @Override
    public boolean callNativeMethord(Activity activity, String key, String jsonInfo, CallBack callback) {

        // finishExercise works only in the classroom activity, and the page receives a fixed
        // confirmation text.
        if (key.equals("finishExercise")) {
            LogUtils.d("LiveExercisePlugin", key);
            if (activity != null && activity instanceof ClassroomActivity) {
                ClassroomActivity activity_ = (ClassroomActivity) activity;
                activity_.webRequestFinishExercise();
                if (callback != null) {
                    callback.onResult("finishExersice successful");
                }
            } else {
                return false;
            }
        } else if (key.equals("getStudentExam")) {
            LogUtils.d("LiveExercisePlugin", key);
            if (activity != null && activity instanceof TXVideoPlayerLiveActivity) {
                TXVideoPlayerLiveActivity activity_ = (TXVideoPlayerLiveActivity) activity;
                try {
                    // Malformed jsonInfo throws here; the exception is only printed, the callback
                    // is never invoked, and the method still returns true.
                    JSONObject jsonObject = new JSONObject(jsonInfo);
                    // optString gives "" when exam_id is absent, and that empty id is passed to
                    // the controller as is.
                    String exam_id = jsonObject.optString("exam_id");
                    // A missing exam helper or a missing controller leaves exam_content null, and
                    // the callback then receives null.
                    ExamAnnexController examDataController = (activity_.getExamHelper() != null) ? activity_.getExamHelper().getExamDataController() : null;
                    String exam_content = null;
                    if (examDataController != null) {
                        exam_content = examDataController.getExamContent(exam_id);
                    }
                    if (callback != null) {
                        callback.onResult(exam_content);
                    }
                    LogUtils.d("LiveExercisePlugin", "exam_content = %s", exam_content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                return false;
            }
        } else if (key.equals("getExamAnswer")) {
            LogUtils.d("LiveExercisePlugin", key);
            if (activity != null && activity instanceof TXVideoPlayerLiveActivity) {
                TXVideoPlayerLiveActivity activity_ = (TXVideoPlayerLiveActivity) activity;

                try {
                    // As above, bad JSON is only printed, the page gets no reply, and the key
                    // still counts as handled.
                    JSONObject jsonObject = new JSONObject(jsonInfo);
                    String exam_id = jsonObject.optString("exam_id");
                    ExamAnnexController examDataController = (activity_.getExamHelper() != null) ? activity_.getExamHelper().getExamDataController() : null;
                    String exam_answer = null;
                    if (examDataController != null) {
                        exam_answer = examDataController.getExamAnswer(exam_id);
                    }
                    if (callback != null) {
                        callback.onResult(exam_answer);
                    }
                    LogUtils.d("LiveExercisePlugin", "exam_answer = %s", exam_answer);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                return false;
            }
        } else if (key.equals("hideExamPage")) {
            // hideExamPage is accepted in both activity types; the inner branch picks which
            // activity's method to call.
            if (activity != null && (activity instanceof ClassroomActivity || activity instanceof TXVideoPlayerLiveActivity)) {
                if (activity instanceof ClassroomActivity) {
                    ClassroomActivity activity_ = (ClassroomActivity) activity;
                    activity_.webRequestHideexercise();
                } else if (activity instanceof TXVideoPlayerLiveActivity) {
                    TXVideoPlayerLiveActivity activity_ = (TXVideoPlayerLiveActivity) activity;
                    activity_.webRequestHideexercise();
                }
                if (callback != null) {
                    callback.onResult("hideExamPage successful");
                }
            } else {
                return false;
            }

        } else if (key.equals("getExamExtData")) {
            // getExamExtData works only in the classroom activity; whatever it returns, null
            // included, goes straight to the page.
            if (activity != null && activity instanceof ClassroomActivity) {
                ClassroomActivity activity_ = (ClassroomActivity) activity;
                String extData = activity_.getExamExtData();
                if (callback != null) {
                    callback.onResult(extData);
                }
            } else {
                return false;
            }
        } else if (key.equals("hideSmallerButton")) {
            // hideSmallerButton accepts the same two activity types as hideExamPage.
            if (activity != null && (activity instanceof ClassroomActivity || activity instanceof TXVideoPlayerLiveActivity)) {

                if (activity instanceof ClassroomActivity) {
                    ClassroomActivity activity_ = (ClassroomActivity) activity;
                    activity_.hideSmallerButton();
                } else if (activity instanceof TXVideoPlayerLiveActivity) {
                    TXVideoPlayerLiveActivity activity_ = (TXVideoPlayerLiveActivity) activity;
                    activity_.hideSmallerButton();
                }
                if (callback != null) {
                    // Unlike hideExamPage, this key replies with null instead of a confirmation
                    // text.
                    callback.onResult(null);
                }
            } else {
                return false;
            }

        } else {
            // Unknown keys are left for later plugins.
            return false;
        }

        // Reached only after a key was handled; true stops the manager's search.
        return true;
    }
}
