/*
 * Drives notes during video playback: wiring the note views, capturing a frame as a new note,
 * loading and uploading notes, and showing the related guides. initNote must run before anything
 * that touches the views or noteHelper, and setEduVodPlayer before captureNoteImage or
 * saveAndUploadPic. Adding a note goes through AddNoteClickListener and captureNoteImage, then a
 * bitmap given to saveAndUploadPic whose NoteData change calls NoteDataChangedListener. That
 * listener calls checkFirstAddNoteGuide, which leads to FirstAddNoteDbCallback. The helper classes
 * in this package read the package-private fields activity, noteHelper, playerControlView and
 * courseNoteDataMgr directly.
 */
package com.tencent.k12.module.txvideoplayer.note;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.edu.eduvodsdk.player.EduVodPlayer;
import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.widget.CustomToast;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.note.CourseNoteDataMgr;
import com.tencent.k12.module.note.NoteMgr;
import com.tencent.k12.module.txvideoplayer.classlive.note.NoteHelper;
import com.tencent.k12.module.txvideoplayer.player.TXPlayVideoHelper;
import com.tencent.k12.module.txvideoplayer.widget.TXPlayerControlView;
import com.tencent.k12.module.txvideoplayer.widget.TXVideoPlayerLiveActivity;
import com.tencent.pblessoninfo.PbLessonInfo;

/**
 * 回放笔记的控制器
 */
public class VodNoteControl {
    private static final String TAG = "VodNoteControl";
    private static final String GUIDE_ADD_NOTE_KEY = "guide_add_note";

    /**
     * Cap checked in captureNoteImage with >=, so with 300 notes already held a new capture is
     * refused.
     */
    private static long maxNoteCount = 300; //笔记的最多数量
    /**
     * Minimum gap between capture starts; the test is <=, so a gap of exactly 1000 ms is still
     * refused.
     */
    private static long captureIntervalMs = 1000; //截图的最小间隔
    private RecyclerView noteRecyclerView; //笔记列表View
    private View noteContainerView = null; //笔记列表的容器
    private ImageView addNoteButton; //添加笔记的按钮
    ImageView addNoteGuideView; //添加笔记的引导提示
    private View openNoteButton; //查看笔记的按钮
    private ImageView openNoteArrow; //查看笔记的展开或者折叠的箭头标识
    NoteHelper noteHelper; //笔记的辅助类
    AppCompatActivity activity;
    TXPlayerControlView playerControlView;
    /**
     * Created lazily in saveAndUploadPic from the first lesson's course id, then reused on later
     * calls.
     */
    CourseNoteDataMgr courseNoteDataMgr = null; // 笔记数据管理类
    private EduVodPlayer eduVodPlayer;

    /**
     * Epoch milliseconds of the last capture that did not throw; starting at 0 lets the first
     * capture pass the interval check.
     */
    private long lastCaptureTime = 0; //上次开始截图的时间

    public VodNoteControl(AppCompatActivity activity, TXPlayerControlView playerControlView) {
        this.activity = activity;
        this.playerControlView = playerControlView;
    }

    /**
     * 初始化笔记模块
     */
    public void initNote(){
        noteRecyclerView = (RecyclerView)findViewById(R.id.rv_note_recyclerview);
        noteHelper = new NoteHelper(activity, noteRecyclerView);
        noteHelper.setTXPlayControlView(playerControlView);
        addNoteButton = (ImageView) findViewById(R.id.btn_note);
        // Both buttons start GONE; showAddNoteBtn and showOpenNoteBtn reveal them later.
        addNoteButton.setVisibility(View.GONE);
        addNoteGuideView = (ImageView)findViewById(R.id.iv_guide_note);
        addNoteButton.setOnClickListener(new AddNoteClickListener(this));
        openNoteButton = findViewById(R.id.ll_open_note);
        openNoteButton.setVisibility(View.GONE);
        openNoteButton.setOnClickListener(new OpenNoteClickListener(this));
        noteContainerView = findViewById(R.id.ll_note_recyclerview_container);
        openNoteArrow = (ImageView)findViewById(R.id.open_note_arrow);
    }

    public void setEduVodPlayer(EduVodPlayer eduVodPlayer) {
        this.eduVodPlayer = eduVodPlayer;
    }

    /**
     * 展开或者折叠笔记列表
     */
    final void toggleOpenNoteRecyclerView() {
        if (noteContainerView == null) {
            return;
        }
        // A GONE container expands; VISIBLE or INVISIBLE collapses, and collapsing also hides the
        // open-note button.
        if (noteContainerView.getVisibility() == View.GONE) {
            expandNoteRecyclerView();
        } else {
            collapseNoteRecyclerView();
        }
    }
    final void hidePlayerControlsForNote(){
        if(playerControlView == null){
            return;
        }
        //隐藏播放控制UI
        playerControlView.getPlayGestureController().hidePlayCtrlViewImmediately();
        playerControlView.getPlayGestureController().hideVideoStatusBar();
        // The mask is removed only when the activity is the live player activity and is still
        // valid; other activities skip this step.
        if (activity instanceof TXVideoPlayerLiveActivity  && Utils.isActivityValid(activity)) {
            // 去掉全屏遮罩
            ((TXVideoPlayerLiveActivity)activity).hideMaskBackground();
        }
    }


    private void expandNoteRecyclerView() {
        noteContainerView.setVisibility(View.VISIBLE);
        openNoteArrow.setImageResource(R.drawable.note_arrow_down);
    }

    private void collapseNoteRecyclerView() {
        noteContainerView.setVisibility(View.GONE);
        openNoteArrow.setImageResource(R.drawable.note_arrow_up);
        openNoteButton.setVisibility(View.GONE);
    }

    /**
     * 获取笔记管理器
     * @return
     */
    public NoteHelper getNoteHelper() {
        return noteHelper;
    }

    final void captureNoteImage() {
        //无网络则进行提示
        if(NetworkState.getNetworkType() == 0 && !((TXVideoPlayerLiveActivity)activity).isPlayLocal()){
            MiscUtils.showToast("\u7f51\u7edc\u9519\u8bef");
            return;
        }

        //检测笔记数量是否达到上限值
        if (noteHelper.getNoteInfo().size() >= maxNoteCount) {
            MiscUtils.showToast("\u672c\u8bfe\u7a0b\u5185\u7b14\u8bb0\u5df2\u8d85\u8fc7300\u5f20\u4e0a\u9650\u4e86\u54e6");
            return;
        }
        //检测截图的时间间隔是否满足要求
        long now = System.currentTimeMillis();
        // Example: a last capture at 10000 ms and a tap at 10800 gives 800 <= 1000, so it is
        // refused; a tap at 11001 gives 1001 and proceeds.
        if (now - lastCaptureTime <= captureIntervalMs) {
            CustomToast.makeTextForError("\u64cd\u4f5c\u95f4\u9694\u4e0d\u77ed\u4e8e1s~\u7b14\u8bb0\u9891\u7387\u592a\u5feb\u5360\u5185\u5b58\u54df~");
            return;
        }

        try {
            //调用底层截图
            eduVodPlayer.captureImage();
            //更新笔记的时间间隔
            lastCaptureTime = now;
        } catch (Throwable e) {
            LogUtils.e(TAG, "captureImageInTime error: %s", e.getMessage());
        }

    }

    /**
     * 笔记截屏完毕后的操作
     */
    public void saveAndUploadPic(Bitmap bitmap, PbLessonInfo.LessonInfo info) {
        LogUtils.d(TAG, "onCaptureImageSucceed");
        // A null bitmap shows a toast; a null lesson info returns silently.
        if(bitmap == null){
            MiscUtils.showToast("\u65e0\u6cd5\u83b7\u53d6\u56fe\u7247\uff0c\u7b14\u8bb0\u8bb0\u5f55\u5931\u8d25");
            return;
        }
        if(info==null) {
            return;
        }
        if (courseNoteDataMgr == null) {
            courseNoteDataMgr = new CourseNoteDataMgr(info.uint32_course_id.get());
        }
        long positionTime = eduVodPlayer.getCurrentPosition();
        // An existing note at the same course, lesson and position is reused and overwritten by
        // the setters below; otherwise a new one is built.
        CourseNoteDataMgr.NoteData mNoteData = courseNoteDataMgr.getNoteData(info.uint32_course_id.get(), info.uint64_lesson_id.get(), positionTime);
        if (mNoteData == null) {
            mNoteData = new CourseNoteDataMgr.NoteData(info.uint32_course_id.get(), info.uint64_lesson_id.get(), positionTime, info.course_mode.get());
        }
        mNoteData.setNoteType(3);
        mNoteData.setNoteState(34);
        mNoteData.setLessonIndex(info.uint32_lesson_index.get());
        mNoteData.setLessonTitle(info.string_lesson_name.get());
        // Compares seconds. With a lesson end time of 5000, a clock of 5000 s gives false and 5001
        // s gives true.
        mNoteData.setCanVod(KernelUtil.currentTimeMillis() / 1000 > info.uint64_lesson_endtime.get());
        mNoteData.setTermId(info.uint32_term_id.get());
        mNoteData.setUploadSource(1);
        // Upload, list update and guide all happen in NoteDataChangedListener when this note's
        // data reports a change, not in this method.
        mNoteData.setBitmap(bitmap, true, new NoteDataChangedListener(this, mNoteData, info, positionTime));
    }

    /**
     * 读取是否已添加过第一条笔记，决定提示或者展示首次添加笔记的引导
     */
    final void checkFirstAddNoteGuide() {
        // The read is asynchronous; FirstAddNoteDbCallback receives the stored int afterwards.
        UserDB.readIntValueAsync(new FirstAddNoteDbCallback(this), "guide_first_add_note");
    }


    public void onFirstTimePlayVideo() {
        noteHelper.onFirstTimePlayVideo();
    }

    public void setPlayVideoHelper(TXPlayVideoHelper playVideoHelper) {
        noteHelper.setPlayVideoHelper(playVideoHelper);
    }

    public void loadNoteData(PbLessonInfo.LessonInfo info) {
        if (info == null) {
            return;
        }
        // 检测网络连接状态
        if (NetworkState.getNetworkType() == 0) {
            LogUtils.d(TAG, "net type is none, load local vote");
            ThreadMgr.getInstance().getSubThreadHandler().post(new LocalNotesLoader(this, info));
        } else {
            //从后台下载笔记
            NoteMgr.getInstance().downloadNote(info.uint32_course_id.get(), info.uint64_lesson_id.get(), info.uint32_term_id.get()
                    , new DownloadNoteCallback(this, info));
        }
    }

    public void setPlayer(EduVodPlayer player){
        noteHelper.setPlayer(player);
    }

    /**
     * 初始化笔记标记点
     */
    public void addNotePointer() {
        // playerControlView must be non-null here whenever any note needs a marker.
        if (noteHelper.getNoteInfo() != null && !noteHelper.getNoteInfo().isEmpty()) {
            for (CourseNoteDataMgr.NoteData data : noteHelper.getNoteInfo()) {
                if (noteHelper.needDrawPoint(data)) {
                    playerControlView.addNotePointer(data);
                }
            }
        }
    }

    public void uploadNote(PbLessonInfo.LessonInfo info) {
        // A course id of 0 is treated as no course, and nothing is uploaded.
        if (info == null || info.uint32_course_id.get() == 0) {
            return;
        }
        //根据课程id上传笔记
        NoteMgr.getInstance().uploadNoteByCourseId(info.uint32_course_id.get());
    }

    /**
     * 销毁一些资源
     */
    public void uninitNoteHelper() {
        if(noteHelper != null) {
            noteHelper.uninit();
        }
    }

    /**
     * 展示笔记按钮的引导
     */
    public void showNoteBtnGuide() {
        // Reads the same guide_first_add_note key as checkFirstAddNoteGuide and passes the value
        // to GuideVisibilityCallback.
        UserDB.readIntValueAsync(new GuideVisibilityCallback(this), "guide_first_add_note");
    }

    /**
     * 隐藏引导添加笔记的提示View
     */
    public void hideAddNoteGuideView() {
        // The guide_add_note flag is written only when the guide was actually visible, so repeated
        // calls write it once.
        if (addNoteGuideView.getVisibility() == View.VISIBLE) {
            addNoteGuideView.setVisibility(View.GONE);
            UserDB.writeValueAsync(null, GUIDE_ADD_NOTE_KEY, "1");
        }
    }

    /**
     * 隐藏添加笔记的按钮
     */
    public void hideAddNoteBtn() {
        // A GONE button stays GONE because of this early return. Otherwise INVISIBLE keeps the
        // button's space in the layout.
        if (addNoteButton.getVisibility() != View.VISIBLE) {
            return ;
        }
        addNoteButton.setVisibility(View.INVISIBLE);
        hideAddNoteGuideView();
    }

    /**
     * 展示添加笔记的按钮
     */
    public void showAddNoteBtn() {
        addNoteButton.setVisibility(View.VISIBLE);
    }

    public void hideOpenNoteBtn() {
        // Acts only when the list is not visible, so an open list keeps its button.
        if (noteContainerView == null || noteContainerView.getVisibility() == View.VISIBLE) {
            return;
        }

        openNoteButton.setVisibility(View.GONE);
        collapseNoteRecyclerView();
    }

    public void showOpenNoteBtn() {
        // 设置打开笔记的系列View展示
        openNoteButton.setVisibility(View.VISIBLE);
        if (noteContainerView != null) {
            if (noteContainerView.getVisibility() != View.GONE) {
                noteContainerView.setVisibility(View.GONE);
            }
        }
        openNoteArrow.setImageResource(R.drawable.note_arrow_up);
        openNoteButton.setVisibility(View.VISIBLE);
    }
    private View findViewById(int viewId) {
        return activity.findViewById(viewId);
    }

    public boolean isOpenNoteRecyclerViewShowing() {
        // True only when both the button and the list container are VISIBLE; INVISIBLE counts as
        // not showing.
        return openNoteButton != null && openNoteButton.getVisibility() == View.VISIBLE
                && noteContainerView != null && noteContainerView.getVisibility() == View.VISIBLE;
    }

    public void forceHideOpenNoteRecyclerView() {
        // Unlike hideOpenNoteBtn, this hides the button and collapses the list even while the list
        // is open.
        if (noteContainerView != null) {
            openNoteButton.setVisibility(View.GONE);
            collapseNoteRecyclerView();
        }
    }

}
