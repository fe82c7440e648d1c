/*
 * Runs the playback control bar: play and seek buttons, a seek bar with position and total time
 * labels, and a row of note markers whose thumbnails can be previewed. The attribute constructor
 * inflates the layout, binds click and seek listeners and registers screen on, off and present
 * observers with EventMgr. setPlayer attaches a player-state listener and init wires the gesture
 * controller to the activity; uninit undoes each of these. Two runnables scheduled on the UI
 * thread by startProgressUpdates refresh progress. Annex controllers and helpers are held as
 * fields supplied through setters.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.tencent.edu.eduvodsdk.player.EduVodPlayer;
import com.tencent.edu.eduvodsdk.player.IPlayerStateListener;
import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.BitmapUtil;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.k12.module.imageloader.LoaderOption;
import com.tencent.k12.module.note.CourseNoteDataMgr;
import com.tencent.k12.module.txvideoplayer.classlive.chat.ChatMsgHelper;
import com.tencent.k12.module.txvideoplayer.classlive.codingtips.CodingTipsAnnexController;
import com.tencent.k12.module.txvideoplayer.classlive.coupon.CouponAnnexController;
import com.tencent.k12.module.txvideoplayer.classlive.exam.ExamHelper;
import com.tencent.k12.module.txvideoplayer.classlive.flower.FlowerAnnexController;
import com.tencent.k12.module.txvideoplayer.classlive.introduce.IntroduceAnnexController;
import com.tencent.k12.module.txvideoplayer.classlive.note.NoteHelper;
import com.tencent.k12.module.txvideoplayer.classlive.praise.PraiseAnnexController;
import com.tencent.k12.module.txvideoplayer.classlive.recommend.LiveRecommendAnnexController;
import com.tencent.k12.module.txvideoplayer.classlive.redpacket.RedPacketAnnexController;
import com.tencent.k12.module.txvideoplayer.classlive.teacherinfo.TeacherInfoAnnexController;
import com.tencent.k12.module.txvideoplayer.classlive.vote.VoteAnnexController;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;
import com.tencent.k12.module.txvideoplayer.timeslice.PipTimeSliceController;
import com.tencent.k12.module.txvideoplayer.vodsignal.PlaybackSignalController;

import java.util.HashMap;
import java.util.Iterator;

/**
 * <p>
 * 视频播放的控制条View。
 */

public class TXPlayerControlView extends FrameLayout {
    /**
     * Delay for longDelayTask, scheduled in startProgressUpdates.
     */
    private final long delayLongMs = 500;
    /**
     * Delay for shortDelayTask, scheduled in startProgressUpdates.
     */
    private final long delayShortMs = 200;
    /**
     * Created with the view; setPlayer, init and uninit forward to it, and setGestureController
     * hands it to the exam helper.
     */
    PlayerGestureController gestureController = new PlayerGestureController();
    private Context context = null;
    EduVodPlayer player = null;
    ImageButton playButton = null;
    private LinearLayout playWrapper = null;
    private LinearLayout seekForwardWrapper = null;
    private LinearLayout seekBackwardWrapper = null;
    private TXPlayerControlPanelExtView ctrlPanelExtView;
    AppCompatSeekBar seekBar = null;
    TextView posTimeView = null;
    TextView allTimeView = null;
    boolean isTouching = false;
    /**
     * Package-visible; onSeeked is the only place in this class that changes it, setting it back
     * to false.
     */
    boolean isSeeking = false;
    int playResId = 0;
    int pauseResId = 0;
    private int layoutResId = 0;
    private FrameLayout notePointContainer;
    ImageView noteThumbView = null;
    /**
     * Both maps are keyed by note time in milliseconds: notePointPaths holds a local path or URL
     * for the thumbnail, notePointViews the marker view added to notePointContainer.
     */
    private HashMap<Long, String> notePointPaths = new HashMap<>();
    private HashMap<Long, View> notePointViews = new HashMap<>();

    // 各controller
    VoteAnnexController voteController = null;
    RedPacketAnnexController redPacketController = null;
    CouponAnnexController couponController = null;
    PipTimeSliceController pipTimeSliceController = null;
    PlaybackSignalController playbackSignalController = null;
    LiveRecommendAnnexController liveRecommendController = null;
    CodingTipsAnnexController codingTipsController = null;
    PraiseAnnexController praiseController = null;
    IntroduceAnnexController introduceController = null;
    FlowerAnnexController flowerController = null;

    // 超时时间,默认为15秒
    long controlTimeoutMs = 15 * 1000;

    private EventObserver screenOnObserver;
    private EventObserver screenOffObserver;
    private EventObserver screenPresentObserver;

    public TXPlayerControlView(Context context) {
        super(context);
        // Only the attribute constructor inflates the layout and registers these observers with
        // EventMgr; with this constructor the child views stay null.
        screenOnObserver = new PlayerEventObserver(this, null);
        screenOffObserver = new PauseEventObserver(this, null);
        screenPresentObserver = new ResumeEventObserver(this, null);
        this.context = context;
    }

    public TXPlayerControlView(Context context, AttributeSet atts) {
        super(context, atts);
        screenOnObserver = new PlayerEventObserver(this, null);
        screenOffObserver = new PauseEventObserver(this, null);
        screenPresentObserver = new ResumeEventObserver(this, null);
        this.context = context;
        // The layout resource must be read here, before inflateLayout uses it; each value falls
        // back to the default given when the attribute is absent.
        TypedArray a = context.obtainStyledAttributes(atts, R.styleable.PlayControlView);
        playResId = a.getResourceId(2, R.drawable.ic_video_play);
        pauseResId = a.getResourceId(1, R.drawable.ic_video_pause);
        layoutResId = a.getResourceId(0, R.layout.layout_txplayer_control_view);
        a.recycle();
        this.inflateLayout(layoutResId);
    }

    final boolean isScreenLocked() {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // Reports false when no KeyguardManager is available.
        return (keyguardManager != null) ? keyguardManager.inKeyguardRestrictedInputMode() : false;
    }

    public void uninit() {
        gestureController.releaseVideoPreview();
        // Removing the player-state listener is posted to the UI thread rather than done inline.
        ThreadMgr.postToUIThread(new RemoveListenerRunnable(this));
        // Event names must match those registered in inflateLayout for the observers to be
        // removed.
        EventMgr.getInstance().delEventObserver("ev_ScreenOn", screenOnObserver);
        EventMgr.getInstance().delEventObserver("ev_ScreenOff", screenOffObserver);
        EventMgr.getInstance().delEventObserver("ev_ScreenPresent", screenPresentObserver);
        // 移除UI Runnable
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(longDelayTask);
        // With the call above, cancels any pending progress runnable so neither fires after
        // teardown.
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(shortDelayTask);
        // Only the paths are cleared; marker views stay in notePointContainer until
        // removeAllNotePointer.
        if (notePointPaths != null) {
            notePointPaths.clear();
        }

        // 解除播放器面板关联
        if (ctrlPanelExtView != null) {
            ctrlPanelExtView.unInit();
        }
    }

    public void init(TXVideoPlayerLiveActivity activity) {
        gestureController.initViews(this, activity);
        // The play controls start hidden.
        gestureController.showPlayCtrlView(false);
    }

    public void setPlayer(EduVodPlayer vodPlayer) {
        this.player = vodPlayer;
        // vodPlayer must be non-null, as it is dereferenced at once; uninit later removes this
        // listener.
        this.player.addPlayerStateListener(playerStateListener);
        gestureController.setPlayer(vodPlayer);
    }

    private void inflateLayout(int layoutResId) {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutResId, this);

        posTimeView = (TextView) this.findViewById(R.id.pos_time);
        allTimeView = (TextView) this.findViewById(R.id.all_time);
        playButton = (ImageButton) this.findViewById(R.id.play);
        playWrapper = (LinearLayout) this.findViewById(R.id.play_wrapper);
        seekForwardWrapper = (LinearLayout) this.findViewById(R.id.seek_forward_wrapper);
        seekBackwardWrapper = (LinearLayout) this.findViewById(R.id.seek_backward_wrapper);
        // The button starts with the play image.
        this.playButton.setBackgroundResource(playResId);
        seekBar = (AppCompatSeekBar) this.findViewById(R.id.vod_seekBar);
        // The seek bar starts disabled.
        seekBar.setEnabled(false);
        // Raises this view above its siblings in the parent.
        this.bringToFront();
        this.bindListeners();

        // 笔记指示点容器
        this.notePointContainer = (FrameLayout) this.findViewById(R.id.note_point_container);
        // 笔记预览
        this.noteThumbView = (ImageView) this.findViewById(R.id.note_thumb_view);

        // uninit removes these same three observers under the same names.
        EventMgr.getInstance().addEventObserver("ev_ScreenOn", screenOnObserver);
        EventMgr.getInstance().addEventObserver("ev_ScreenOff", screenOffObserver);
        EventMgr.getInstance().addEventObserver("ev_ScreenPresent", screenPresentObserver);
    }

    /**
     设置控制条扩展面板
     */
   public void setCtrlPanelExtView(TXPlayerControlPanelExtView ctrlPanelExtView) {
       // If the layout has no extension container, the panel is neither added nor stored, and
       // getCtrlPanelExtView keeps returning the earlier value.
       FrameLayout container = (FrameLayout)this.findViewById(R.id.control_extend_container);
       if (container != null){
           // Clears any earlier panel so the container holds at most one.
           container.removeAllViews();
           this.ctrlPanelExtView = ctrlPanelExtView;
           container.addView(this.ctrlPanelExtView);
       }
   }

    public void setVoteMsgController(VoteAnnexController voteController) {
        this.voteController = voteController;
    }

    public void setRedPacketController(RedPacketAnnexController redPacketController) {
        this.redPacketController = redPacketController;
    }

    public void setCouponController(CouponAnnexController couponAnnexController) {
        this.couponController = couponAnnexController;
    }

    public void setPipTimeSliceController(PipTimeSliceController pipTimeSliceController) {
        this.pipTimeSliceController = pipTimeSliceController;
    }

    public void setPlaybackSignalController(PlaybackSignalController playbackSignalController) {
        this.playbackSignalController = playbackSignalController;
    }

    public void setLiveRecommendController(LiveRecommendAnnexController controller) {
        this.liveRecommendController = controller;
    }

    public void setCodingTipsController(CodingTipsAnnexController controller) {
        this.codingTipsController = controller;
    }

    public void setIntroduceController(IntroduceAnnexController controller) {
        this.introduceController = controller;
    }

    public void setPraiseController(PraiseAnnexController controller) {
        this.praiseController = controller;
    }

    ChatMsgHelper chatMsgHelper;

    public void setChatMsgHelper(ChatMsgHelper helper) {
        this.chatMsgHelper = helper;
    }

    ExamHelper examHelper;

    public void setExamHelper(ExamHelper examHelper) {
        this.examHelper = examHelper;
    }

    NoteHelper noteHelper;

    public void setNoteHelper(NoteHelper noteHelper) {
        this.noteHelper = noteHelper;
    }

    public void setTeacherInfoController(TeacherInfoAnnexController teacherInfoController) {
        this.teacherInfoController = teacherInfoController;
    }

    TeacherInfoAnnexController teacherInfoController;

    public void setFlowerController(FlowerAnnexController controller) {
        flowerController = controller;
    }

    /**
     * 获取控制条面板扩展View
     */
    public TXPlayerControlPanelExtView getCtrlPanelExtView() {
        return ctrlPanelExtView;
    }

    public void setVideoStatusBarContainer(ViewGroup videoStatusBarContainer) {
        gestureController.setVideoStatusBarContainer(videoStatusBarContainer);
    }

    final void startProgressUpdates() {
        // Each call schedules each task once, after 500 ms and 200 ms.
        MiscUtils.setTimeOut(longDelayTask, delayLongMs);
        MiscUtils.setTimeOut(shortDelayTask, delayShortMs);
    }

    public void onSeeked() {
        isSeeking = false;
    }

    /**
     * 获取缩略图的范围，来判定显示哪个缩略图
     *
     * @param position 当前位置
     */
    final void showNotePreview(int position) {
        // 是否要在播放器中预览
        if (previewEnabled) {
            // 根据当前位置，来确定是否存在笔记缩略图
            Iterator<Long> iterator = notePointPaths.keySet().iterator();
            long pathIndex = -1;
            while (iterator.hasNext()) {
                long key = iterator.next();
                // Takes the first key within timeTolerance (15 s) of position: at position 60000
                // ms a note at 70000 matches, one at 80000 does not. HashMap order is unspecified,
                // so when two notes are in range either may win.
                if (Math.abs(position - key) < timeTolerance) {
                    pathIndex = key;
                    break;
                }
            }

            // 显示对应路径的缩略图
            if (pathIndex == -1) {
                // 隐藏图片
                if (noteThumbView != null) {
                    // Hiding is posted with a 50 ms delay instead of done at once.
                    ThreadMgr.postToUIThread(new HideSecondaryControlViewTask(this), 50);
                }
                return;
            }

            if (noteThumbView != null) {
                // 缩略图显示位置
                float thumbViewX = notePointContainer.getWidth() * (pathIndex / (float)player.getDuration());
                String path = notePointPaths.get(pathIndex);
                // Remote thumbnails load asynchronously and CoverLoadingListener receives the x
                // offset; local files are decoded and framed here on the calling thread.
                if (path.startsWith("http")) {
                    EduImageLoader
                        .getInstance()
                        .load(path)
                        .apply(getPicOpt())
                        .loadingComplete(new CoverLoadingListener(this, thumbViewX))
                        .display(noteThumbView);
                } else {
                    Bitmap bitmap = null;
                    try {
                        Bitmap temp = BitmapUtil.decodeBitmapDefault(path);
                        bitmap = createThumbnail(temp);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            noteThumbView.setImageBitmap(bitmap);
                            // Shifts the framed bitmap so its middle sits over the marker, plus 2
                            // dp.
                            noteThumbView.setTranslationX(thumbViewX - bitmap.getWidth() / 2 + Utils.dp2px(2));
                        }
                    } catch (Exception e) {
                        // Decoding errors are only logged; the view is still made visible below.
                        LogUtils.e("bitmapException", e.getMessage());
                    }
                }
                noteThumbView.setVisibility(View.VISIBLE);
                // 打点
                LiveVodViewReport.PlayerIndex.clickVodSlider(true);
                // The exposure report needs chatMsgHelper for the course id and is sent on every
                // display, not once per note.
                if (chatMsgHelper != null) {
                    // 每次曝光都上报一次
                    Report.k12Builder()
                            .setModuleName("playback_notetab")
                            .setCourseId(chatMsgHelper.getCourseId())
                            .setAction(Report.Action.EXPOSURE)
                            .setTarget("pic")
                            .submit("playback_timepic");
                }
            }
        } else {
            if (noteThumbView != null) {
                // With preview off, the thumbnail is hidden through a different task, also after
                // 50 ms.
                ThreadMgr.postToUIThread(new HideControlViewTask(this), 50);
            }
        }
    }

    /**
     * Read only by showNotePreview; this class never changes it, so it stays false unless set from
     * outside.
     */
    boolean previewEnabled = false;
    /**
     * Milliseconds, compared against positions and note times in that unit.
     */
    private int timeTolerance = 15 * 1000;

    private void bindListeners() {
        this.seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        // One listener instance serves all three wrappers.
        PlayerControlClickListener clickListener = new PlayerControlClickListener(this);
        playWrapper.setOnClickListener(clickListener);
        seekBackwardWrapper.setOnClickListener(clickListener);
        seekForwardWrapper.setOnClickListener(clickListener);
    }

    /**
     * Decodes the resource and scales it to the requested size with filtering; returns null if
     * memory runs out.
     */
    public BitmapDrawable getNewDrawable(int id, int width, int height) {
        try {
            Bitmap input = BitmapFactory.decodeResource(context.getResources(), id);
            input = Bitmap.createScaledBitmap(input, width, height, true);
            BitmapDrawable d = new BitmapDrawable(input);
            d.setTargetDensity(context.getResources().getDisplayMetrics());
            return d;
        } catch (OutOfMemoryError oomE) {
            return null;
        }
    }

    public PlayerGestureController getPlayGestureController() {
        return gestureController;
    }

    /**
     * 添加笔记标示到播放区域
     *
     * @param noteData
     */
    public void addNotePointer(CourseNoteDataMgr.NoteData noteData) {
        if (noteData == null) {
            return;
        }
        ImageView iv = new ImageView(this.getContext());
        iv.setImageResource(R.drawable.icon_note_pointer);
        // Marker is a 4 dp square.
        float dp = 4;
        int w = Utils.dp2px(dp);
        int h = Utils.dp2px(dp);
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(w, h);
        fl.gravity = Gravity.CENTER_VERTICAL;
        long ts = noteData.getTimeStamp();
        // Notes of type 1 carry seconds and are turned into milliseconds, so 30 becomes 30000 and
        // all map keys share one unit.
        if (noteData.getNoteType() == 1) {
            // 转换成毫秒
            ts = ts * 1000;
        }
        // Subtracting half the marker width centres the dot on the note time; the offset uses the
        // container width at call time.
        fl.leftMargin = this.timeToPosition(ts) - Utils.dp2px(dp) / 2;
        // Prefers the local storage path and falls back to the download URL; showNotePreview tells
        // them apart by the http prefix.
        if (!TextUtils.isEmpty(noteData.getStoragePath())) {
            notePointPaths.put(ts, noteData.getStoragePath());
        } else {
            notePointPaths.put(ts, noteData.getDownloadUrl());
        }
        iv.setLayoutParams(fl);
        notePointContainer.addView(iv);
        // Keyed by the same millisecond time, so a second note at the same time replaces both map
        // entries.
        notePointViews.put(ts, iv);
    }

    /**
     * 移除
     *
     * @param noteData
     */
    public void removeNotePointer(CourseNoteDataMgr.NoteData noteData) {
        if (noteData == null) {
            return;
        }

        long ts = noteData.getTimeStamp();
        // Must apply the same seconds-to-milliseconds conversion as addNotePointer, or the keys
        // will not match.
        if (noteData.getNoteType() == 1) {
            // 转换成毫秒
            ts = ts * 1000;
        }
        notePointPaths.remove(ts);
        View iv = notePointViews.get(ts);
        notePointContainer.removeView(iv);
        notePointViews.remove(ts);
    }

    /**
     * 移除所有笔记播放提示
     */
    public void removeAllNotePointer() {
        // Clears both maps and every child of the container.
        notePointPaths.clear();
        notePointContainer.removeAllViews();
        notePointViews.clear();
    }

    /**
     * 将时间转换为在提示条上位置的坐标
     */
    private int timeToPosition(long timeStamp) {
        // Scales time by duration to the container width: 45000 ms of 90000 ms in an 800 px row
        // gives 400.
        long duration = player.getDuration();
        double x = timeStamp / (double) duration * notePointContainer.getWidth();
        return Math.round((float) x);
    }

    private LoaderOption getPicOpt() {
        // The same placeholder is shown while loading, for an empty URI and on failure; results
        // are cached in memory and on disk and fade in over 300 ms.
        return LoaderOption.builder()
                .showImageOnLoading(R.drawable.default_msg_pic)
                .showImageForEmptyUri(R.drawable.default_msg_pic)
                .showImageOnFail(R.drawable.default_msg_pic)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .crossFade(300)
                .build();
    }

    Bitmap createThumbnail(Bitmap iconBitmap) {
        // Returns null for a missing or recycled source so the caller skips display.
        if (iconBitmap == null || iconBitmap.isRecycled()) {
            LogUtils.i("TXPlayerControlView", "the bitmap is null, cannot create thumbnail");
            return null;
        }
        Bitmap corverBitmap;

        try {
            // A transparent 153 x 120 dp canvas holds the image, the pointer arrow below it and a
            // border.
            corverBitmap = Bitmap.createBitmap(Utils.dp2px(153), Utils.dp2px(120), Bitmap.Config.ARGB_4444);//创建一个透明的背景图
            Canvas canvas = new Canvas(corverBitmap);
            canvas.drawColor(0x00000000);
            Rect iconsrc = new Rect(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight());
            // The note image is stretched into a 141 x 103 dp box offset 6 dp right and 2 dp down,
            // whatever its own aspect ratio.
            Rect icondest = new Rect(Utils.dp2px(6), Utils.dp2px(2), Utils.dp2px(141) + Utils.dp2px(6), Utils.dp2px(103) + Utils.dp2px(2));
            Paint iconMarkPaint = new Paint();
            iconMarkPaint.setAntiAlias(true);
            canvas.drawBitmap(iconBitmap, iconsrc, icondest, iconMarkPaint);
            Bitmap markBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ico_down_arrow_green);
            Rect iconMarkSrc = new Rect(0, 0, markBitmap.getWidth(), markBitmap.getHeight());
            // The arrow is centred at 147/2 dp horizontally and starts 105 dp down, just below the
            // image box.
            Rect iconMarkDest = new Rect(Utils.dp2px(147) / 2 - markBitmap.getWidth() / 2, Utils.dp2px(105), Utils.dp2px(147) / 2 + markBitmap.getWidth() / 2, Utils.dp2px(105) + markBitmap.getHeight());
            canvas.drawBitmap(markBitmap, iconMarkSrc, iconMarkDest, iconMarkPaint);
            // Switches the same paint to stroke so the border outlines the image box instead of
            // filling it.
            iconMarkPaint.setStyle(Paint.Style.STROKE);
            iconMarkPaint.setColor(Color.parseColor("#FFC94D"));
            canvas.drawRect(icondest, iconMarkPaint);
        } catch (Exception e) {
            // Any drawing error yields null.
            LogUtils.e("bitmapException", e.getMessage());
            return null;
        }
        return corverBitmap;
    }

    public void setGestureController() {
        // examHelper must be set before this call for the gesture controller to reach it.
        if (examHelper == null) {
            return;
        }
        examHelper.setPlayGestureController(gestureController);
    }

    /**
     * 当前设置专属的播放器事件监听
     */
    IPlayerStateListener playerStateListener = new ControlViewPlayerStateListener(this);

    /**
     * Field initializers run before any constructor body, so both tasks and the state listener
     * exist before setPlayer, startProgressUpdates or uninit use them.
     */
    private Runnable longDelayTask = new ProgressUpdateRunnable(this);

    private Runnable shortDelayTask = new ProgressMsUpdateRunnable(this);
}
