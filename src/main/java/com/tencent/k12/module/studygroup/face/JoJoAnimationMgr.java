/*
 * Shows the JoJo prompt beside a student's view using two lazily created ImageViews inside
 * parentView (an APNG character and a wording bubble), plus sounds and exposure reports.
 * changeJoJoState hands a new state to JoJoStateChangeRunnable on the UI thread. layoutViews sizes
 * and places the views for a state; playAnimation fills them and schedules hideTask after 4 s;
 * closeJoJoAnimation plays the matching end animation, and HideJoJoViewsTask hides the views 1 s
 * later. The course ids are static, so every instance and the static reportJoJoEnable report the
 * same pair. The constructor registers an event observer and loads sounds, and onDestroy undoes
 * both.
 */
package com.tencent.k12.module.studygroup.face;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.studygroup.live.centerarea.SGStudentView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

/**
 * JoJo 提示动画与音效管理
 */
public class JoJoAnimationMgr {

    private final String logTag = "JoJoAnimationMgr";
    // 曝光上报的 ext 取值
    private final int exposeExtStroke = 1;
    /**
     * Together with exposeExtStroke, these are the ext values in exposure reports: the start and
     * stroke prompts both send 1, missing sends 2 and close sends 3.
     */
    private final int exposeExtMissing = 2;
    private final int exposeExtClose = 3;
    /**
     * Read by closeJoJoAnimation to choose which end animation to play.
     */
    int state;
    ViewGroup parentView;
    ImageView jojoImageView;
    ImageView wordingView;
    private SoundPoolHelper soundPlayer;
    Context context;
    /**
     * Static, so setCourseInfo on any instance changes the ids in every later report, including
     * those from the static reportJoJoEnable.
     */
    private static long subCourseId;
    private static int courseId;

    public JoJoAnimationMgr(ViewGroup layout, Context context) {
        this.parentView = layout;
        this.context = context;

        // The helper accepts at most 4 loads, so after these three, one more sound could still be
        // added; any load after that is ignored.
        soundPlayer = new SoundPoolHelper(4, 3)
                .load(context, "jojo_stroke", R.raw.jojo_stroke)
                .load(context, "jojo_close", R.raw.jojo_close)
                .load(context, "jojo_missing", R.raw.jojo_missing);

        // eventObserver is a field initializer, which Java runs before this constructor body, so
        // it is already set here. onDestroy removes it under the same event key.
        EventMgr.getInstance().addEventObserver("event_os_switch_group", eventObserver);
    }

    public void setSGStudentView(SGStudentView studentView) {
        this.studentView = studentView;
    }

    /**
     * 切换 JoJo 的状态
     *
     * @param st 新的状态
     */
    public void changeJoJoState(int st) {
        // Posting keeps all view work on the UI thread, whatever thread reports the new state.
        ThreadMgr.postToUIThread(new JoJoStateChangeRunnable(this, st));
    }

    public void setCourseInfo(int cId, long subCId) {
        courseId = cId;
        subCourseId = subCId;
    }

    /**
     * Counts close and missing prompts together for the life of this instance. layoutViews changes
     * the bubble width from the second prompt on, and playAnimation switches to the final wording
     * from the third.
     */
    int promptCount = 0;

    /**
     * Both position arrays are read as x at index 0 and y at index 1; their difference is the
     * student view's offset inside parentView. The layout params are cast to
     * FrameLayout.LayoutParams, so parentView must hand out that type when addView assigns default
     * params.
     */
    final void layoutViews(int[] studentViewPos, int[] parentViewPos, int state) {
        if (wordingView == null) {
            wordingView = new ImageView(context);
            parentView.addView(wordingView);
        }
        if (jojoImageView == null) {
            jojoImageView = new ImageView(context);
            jojoImageView.setScaleType(ImageView.ScaleType.FIT_END);
            parentView.addView(jojoImageView);
        }
        // Both views are shown again on every layout, undoing an earlier HideJoJoViewsTask; the
        // missing state then hides the character again.
        jojoImageView.setVisibility(View.VISIBLE);
        wordingView.setVisibility(View.VISIBLE);
        wordingView.setOnClickListener(clickListener);

        FrameLayout.LayoutParams lp;
        switch (state) {
            case JoJoAnimationMgr.State.startState:
                lp = (FrameLayout.LayoutParams) wordingView.getLayoutParams();
                lp.width = Utils.dp2px(158);
                lp.height = Utils.dp2px(52);
                lp.gravity = Gravity.LEFT;
                lp.leftMargin = studentViewPos[0] - parentViewPos[0];
                // Students with index above 3 try right alignment: rightMargin is parentView's
                // width minus the student's x, the student's width and 28 dp. If that is negative,
                // the bubble keeps its left alignment and left margin. The same rule repeats in
                // every state below.
                if (studentView.getStudentIndex() > 3) {
                    // 右边没有空间，把提示语放在左边
                    int rightSpace = parentView.getWidth() - studentViewPos[0] - studentView.getRooView().getWidth()
                            - Utils.dp2px(28);
                    if (rightSpace >= 0) {
                        lp.gravity = Gravity.RIGHT;
                        lp.rightMargin = rightSpace;
                    }
                }
                // The bubble sits 69 dp (15 + 49 + 5) above the student's top edge, leaving room
                // for the character, which is placed 38 dp above it.
                lp.topMargin = studentViewPos[1] - parentViewPos[1] - Utils.dp2px(15) - Utils.dp2px(49) - Utils.dp2px(5);
                wordingView.setLayoutParams(lp);

                lp = (FrameLayout.LayoutParams) jojoImageView.getLayoutParams();
                lp.width = Utils.dp2px(48);
                lp.height = Utils.dp2px(42);
                // Half the student width minus 24 dp (half the 48 dp icon) centres the character
                // over the student. For a 200 px wide student, with dp2px(24) at 48 px, the
                // character starts 100 - 48 = 52 px past the student's left edge.
                lp.leftMargin = studentViewPos[0] - parentViewPos[0] + (studentView.getRooView().getWidth() / 2 - Utils.dp2px(24));
                lp.topMargin = studentViewPos[1] - parentViewPos[1] - Utils.dp2px(38);
                jojoImageView.setLayoutParams(lp);
                break;
            case JoJoAnimationMgr.State.missingState:
                // The counter is bumped during layout, before playAnimation reads it. The first
                // missing bubble is 262 dp wide; the second and later ones are 214 dp.
                promptCount++;
                LogUtils.d(logTag, "展示jojo提示次数 = " + promptCount);
                lp = (FrameLayout.LayoutParams) wordingView.getLayoutParams();
                lp.width = Utils.dp2px(262);
                if (promptCount >= 2) {
                    lp.width = Utils.dp2px(214);
                }
                lp.height = Utils.dp2px(52);
                lp.gravity = Gravity.LEFT;
                lp.leftMargin = studentViewPos[0] - parentViewPos[0];
                if (studentView.getStudentIndex() > 3) {
                    // 右边没有空间，把提示语放在左边
                    int rightSpace = parentView.getWidth() - studentViewPos[0] - studentView.getRooView().getWidth()
                            - Utils.dp2px(28);
                    if (rightSpace >= 0) {
                        lp.gravity = Gravity.RIGHT;
                        lp.rightMargin = rightSpace;
                    }
                }
                // The missing state has no character, so the bubble sits only 50 dp above the
                // student.
                lp.topMargin = studentViewPos[1] - parentViewPos[1] - Utils.dp2px(50);
                wordingView.setLayoutParams(lp);

                // Hidden because playAnimation sets no character drawable for the missing state.
                jojoImageView.setVisibility(View.GONE);
                break;
            case JoJoAnimationMgr.State.closeState:
                // Close bubbles change width the other way, 219 dp the first time and 265 dp from
                // the second on, sharing promptCount with missing prompts.
                promptCount++;
                LogUtils.d(logTag, "展示jojo提示次数 = " + promptCount);
                lp = (FrameLayout.LayoutParams) wordingView.getLayoutParams();
                lp.width = Utils.dp2px(219);
                if (promptCount >= 2) {
                    lp.width = Utils.dp2px(265);
                }
                lp.height = Utils.dp2px(52);
                lp.gravity = Gravity.LEFT;
                lp.leftMargin = studentViewPos[0] - parentViewPos[0];
                if (studentView.getStudentIndex() > 3) {
                    // 右边没有空间，把提示语放在左边
                    int rightSpace = parentView.getWidth() - studentViewPos[0] - studentView.getRooView().getWidth()
                            - Utils.dp2px(28);
                    if (rightSpace >= 0) {
                        lp.gravity = Gravity.RIGHT;
                        lp.rightMargin = rightSpace;
                    }
                }
                lp.topMargin = studentViewPos[1] - parentViewPos[1] - Utils.dp2px(15) - Utils.dp2px(49) - Utils.dp2px(5);
                wordingView.setLayoutParams(lp);

                lp = (FrameLayout.LayoutParams) jojoImageView.getLayoutParams();
                lp.width = Utils.dp2px(48);
                lp.height = Utils.dp2px(42);
                lp.leftMargin = studentViewPos[0] - parentViewPos[0] + (studentView.getRooView().getWidth() / 2 - Utils.dp2px(24));
                lp.topMargin = studentViewPos[1] - parentViewPos[1] - Utils.dp2px(38);
                jojoImageView.setLayoutParams(lp);
                break;
            // Stroke uses the widest fixed bubble, 266 dp, and leaves promptCount unchanged.
            case JoJoAnimationMgr.State.strokeState:
                lp = (FrameLayout.LayoutParams) wordingView.getLayoutParams();
                lp.width = Utils.dp2px(266);
                lp.height = Utils.dp2px(52);
                lp.gravity = Gravity.LEFT;
                lp.leftMargin = studentViewPos[0] - parentViewPos[0];
                if (studentView.getStudentIndex() > 3) {
                    // 右边没有空间，把提示语放在左边
                    int rightSpace = parentView.getWidth() - studentViewPos[0] - studentView.getRooView().getWidth()
                            - Utils.dp2px(28);
                    if (rightSpace >= 0) {
                        lp.gravity = Gravity.RIGHT;
                        lp.rightMargin = rightSpace;
                    }
                }
                lp.topMargin = studentViewPos[1] - parentViewPos[1] - Utils.dp2px(15) - Utils.dp2px(49) - Utils.dp2px(5);
                wordingView.setLayoutParams(lp);

                lp = (FrameLayout.LayoutParams) jojoImageView.getLayoutParams();
                lp.width = Utils.dp2px(48);
                lp.height = Utils.dp2px(42);
                lp.leftMargin = studentViewPos[0] - parentViewPos[0] + (studentView.getRooView().getWidth() / 2 - Utils.dp2px(24));
                lp.topMargin = studentViewPos[1] - parentViewPos[1] - Utils.dp2px(38);
                jojoImageView.setLayoutParams(lp);
                break;
            default:
        }

    }

    SGStudentView studentView;
    private String rectangleAnimPath = "images/six_group_apng/jojo_rectangle_start.png";
    private String strokeAnimPath = "images/six_group_apng/jojo_stroke_start.png";

    final void playAnimation(int animType) {
        // Returns early if layoutViews has not created the views yet.
        if (jojoImageView == null || wordingView == null) {
            LogUtils.d(logTag, "playJoJoAnimation, mJoJoImgView == null || mWordingView == null, return");
            return;
        }

        APNGDrawable apngDrawable;
        // Removing and then reposting restarts the 4 s hide timer, so a prompt shown soon after
        // another is not cut short by the earlier prompt's timer.
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(hideTask);
        ThreadMgr.postToUIThread(hideTask, 4000);
        switch (animType) {
            // The start prompt plays the rectangle APNG and picks centre or right wording by
            // student index (3 and below gets centre). It reports ext 1 but plays no sound.
            case State.startState:
                // 播放动画
                apngDrawable = APNGDrawable.fromAsset(context, rectangleAnimPath);
                jojoImageView.setImageDrawable(apngDrawable);
                // 显示文字
                wordingView.setImageResource(studentView.getStudentIndex() <= 3 ?
                        R.drawable.jojo_focus_wording_center : R.drawable.jojo_focus_wording_right);

                showWordingAnimation();
                if (studentView != null) {
                    studentView.showHeadAnimation(animType);
                }

                reportExpose(exposeExtStroke);
                break;
            case State.strokeState:
                // 摸头动画
                String strokePath = this.strokeAnimPath;
                apngDrawable = APNGDrawable.fromAsset(context, strokePath);
                jojoImageView.setImageDrawable(apngDrawable);

                // 显示文字
                wordingView.setImageResource(studentView.getStudentIndex() <= 3 ?
                        R.drawable.jojo_stroke_wording_left : R.drawable.jojo_stroke_wording_right);

                showWordingAnimation();

                if (studentView != null) {
                    studentView.showHeadAnimation(animType);
                }
                if (soundPlayer != null) soundPlayer.play("jojo_stroke", false);


                reportExpose(exposeExtStroke);
                break;
            case State.closeState:
                // Close reuses the stroke animation; from the third close or missing prompt, it
                // swaps to the final wording images.
                strokePath = this.strokeAnimPath;
                apngDrawable = APNGDrawable.fromAsset(context, strokePath);
                jojoImageView.setImageDrawable(apngDrawable);

                if (promptCount >= 3) {
                    wordingView.setImageResource(studentView.getStudentIndex() <= 3 ?
                            R.drawable.icon_wording_close_nomore_left : R.drawable.icon_wording_close_nomore_right);
                } else {
                    wordingView.setImageResource(studentView.getStudentIndex() <= 3 ?
                            R.drawable.jojo_close_wording_left : R.drawable.jojo_close_woridng_right);
                }

                showWordingAnimation();

                if (studentView != null) {
                    studentView.showHeadAnimation(animType);
                }
                if (soundPlayer != null) soundPlayer.play("jojo_close", false);
                reportExpose(exposeExtClose);
                break;
            case State.missingState:
                // Missing changes only the wording, sound and report; the character stays hidden
                // as layoutViews left it.
                if (promptCount >= 3) {
                    wordingView.setImageResource(studentView.getStudentIndex() <= 3 ?
                            R.drawable.icon_missing_nomore_left : R.drawable.icon_missing_nomore_right);
                } else {
                    wordingView.setImageResource(studentView.getStudentIndex() <= 3 ?
                            R.drawable.jojo_missing_wording_left : R.drawable.jojo_missing_wording_right);
                }
                showWordingAnimation();
                if (studentView != null) {
                    studentView.showHeadAnimation(animType);
                }
                if (soundPlayer != null) soundPlayer.play("jojo_missing", false);
                reportExpose(exposeExtMissing);
                break;
            default:
        }

    }

    /**
     * Grows the bubble from zero to full size over 1000 ms with an overshoot. The pivot comes from
     * the layout params set in layoutViews, at the bottom centre, so the bubble grows upward from
     * its lower edge.
     */
    private void showWordingAnimation() {
        if (wordingView == null) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator x = ObjectAnimator.ofFloat(wordingView, "scaleX", 0f, 1.0f);
        ObjectAnimator y = ObjectAnimator.ofFloat(wordingView, "scaleY", 0f, 1.0f);
        wordingView.setPivotY(wordingView.getLayoutParams().height);
        wordingView.setPivotX(wordingView.getLayoutParams().width / 2);
        set.play(x).with(y);
        set.setDuration(1000);
        set.setInterpolator(new OvershootInterpolator());
        set.start();
    }

    /**
     * The reverse of the show animation: shrinks to zero about the same bottom-centre pivot in 500
     * ms with the default interpolator.
     */
    private void hideWordingAnimation() {
        if (wordingView == null) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator x = ObjectAnimator.ofFloat(wordingView, "scaleX", 1.0f, 0f);
        ObjectAnimator y = ObjectAnimator.ofFloat(wordingView, "scaleY", 1.0f, 0f);
        wordingView.setPivotY(wordingView.getLayoutParams().height);
        wordingView.setPivotX(wordingView.getLayoutParams().width / 2);
        set.play(x).with(y);
        set.setDuration(500);
        set.start();
    }

    /**
     * Starts the end animation and the bubble shrink together, then hides the student's head
     * animation. The views themselves are hidden 1 s later through closeJoJoAnimation.
     */
    final void hideAll() {
        closeJoJoAnimation();
        hideWordingAnimation();

        if (studentView != null) {
            studentView.hideHeadAnimationView();
        }
    }

    public void closeJoJoAnimation() {
        String strokePath;
        APNGDrawable apngDrawable;
        if (jojoImageView != null) {
            // The end asset path is derived by renaming start to end in the file name. The start
            // state uses jojo_rectangle_end.png, stroke and close use jojo_stroke_end.png, and
            // missing keeps its current image.
            switch (state) {
                case State.startState:
                    strokePath = rectangleAnimPath;
                    strokePath = strokePath.replace("jojo_rectangle_start", "jojo_rectangle_end");
                    apngDrawable = APNGDrawable.fromAsset(context, strokePath);
                    jojoImageView.setImageDrawable(apngDrawable);
                    break;
                case State.strokeState:
                case State.closeState:
                    strokePath = this.strokeAnimPath;
                    strokePath = strokePath.replace("jojo_stroke_start", "jojo_stroke_end");
                    apngDrawable = APNGDrawable.fromAsset(context, strokePath);
                    jojoImageView.setImageDrawable(apngDrawable);
                    break;
                default:
            }
        }
        // Posted even when jojoImageView is null or the state has no end animation; the 1 s delay
        // lets the end animation play before the views are hidden.
        ThreadMgr.postToUIThread(new HideJoJoViewsTask(this), 1000);
    }

    /**
     * The sound pool is freed and nulled, so later play calls in playAnimation are skipped, and
     * the observer added in the constructor is removed.
     */
    public void onDestroy() {
        if (soundPlayer != null) {
            soundPlayer.release();
            soundPlayer = null;
        }
        EventMgr.getInstance().delEventObserver("event_os_switch_group", eventObserver);
    }

    /*===== 上报 =====*/
    private void reportExpose(int ext) {
        // Each report carries page, event code, module, both course ids and ext.
        Map<String, String> valueMap = new HashMap<>();
        valueMap.put("page", "player_index");
        valueMap.put("event_code", "expose");
        valueMap.put("module", "ai_helper");
        valueMap.put("course_id", String.valueOf(courseId));
        valueMap.put("sub_course_id", String.valueOf(subCourseId));
        valueMap.put("ext", String.valueOf(ext));
        Report.reportCustomData("expose", true, -1L, valueMap, true);

    }

    /**
     * Same fields as reportExpose plus position delete, sent as a click event.
     */
    final void reportDeleteClick(int ext) {
        Map<String, String> valueMap = new HashMap<>();
        valueMap.put("page", "player_index");
        valueMap.put("event_code", "click");
        valueMap.put("position", "delete");
        valueMap.put("module", "ai_helper");
        valueMap.put("course_id", String.valueOf(courseId));
        valueMap.put("sub_course_id", String.valueOf(subCourseId));
        valueMap.put("ext", String.valueOf(ext));
        Report.reportCustomData("click", true, -1L, valueMap, true);
    }

    /**
     * Static, so it needs no instance but reports whatever course ids the last setCourseInfo
     * stored. ext is 1 when enabled and 0 when not.
     */
    public static void reportJoJoEnable(boolean enable) {
        Map<String, String> valueMap = new HashMap<>();
        valueMap.put("page", "player_setting");
        valueMap.put("event_code", "click");
        valueMap.put("module", "ai_helper");
        valueMap.put("course_id", String.valueOf(courseId));
        valueMap.put("sub_course_id", String.valueOf(subCourseId));
        valueMap.put("ext", enable ? "1" : "0");
        Report.reportCustomData("click", true, -1L, valueMap, true);
    }


    /**
     * Field initializers run before the constructor body. eventObserver is registered there, and
     * clickListener is attached to the bubble in layoutViews.
     */
    private EventObserver eventObserver = new JoJoCloseEventObserver(this);
    Runnable hideTask = new JoJoHideRunnable(this);

    /*===== 事件响应 =====*/
    private View.OnClickListener clickListener = new JoJoCloseClickListener(this);

    /**
     * Source-only constants for the four states; they are plain ints at run time and serve as the
     * case labels in layoutViews, playAnimation and closeJoJoAnimation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
        int startState = 0;
        int strokeState = 1;
        int closeState = 2;
        int missingState = 3;
    }

}
