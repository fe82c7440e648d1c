/*
 * Drives one live classroom session: it picks a playback backend, starts and closes the session,
 * and routes live events and teacher video streams to the views. chooseEnterRoomType picks an SDK
 * init by courseMode, or else chooseStreamProto takes a stream protocol from the developer
 * setting, the csc config or an asynchronous console query. startByStreamProto then either sets up
 * the SDK-backed eduLive or queries a data source for the QLebRTCPlayer path. Each init records
 * its protocol in qosCliController, which startSession later reads to choose how to start.
 * notifyEvent handles some event types itself and then forwards every event to the video view, the
 * local listener and the sub class controller. teacherStreams holds the teacher streams that are
 * requested again whenever the render layout changes, and group-study calls are delegated to
 * StudyGroupControl.
 */
package com.tencent.k12.module.audiovideo.session;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.utils.ToastUtil;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.EduLiveManager;
import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.edulivesdk.adapt.IEduLiveReport;
import com.tencent.edulivesdk.adapt.IIsTeacherProvider;
import com.tencent.edulivesdk.adapt.ILiveConfig;
import com.tencent.edulivesdk.adapt.ILiveOption;
import com.tencent.edulivesdk.adapt.IVideoCtrl;
import com.tencent.edulivesdk.event.EduLiveEvent;
import com.tencent.edulivesdk.event.IEduLiveEvent;
import com.tencent.edulivesdk.internal.IWnsProtocol;
import com.tencent.edulivesdk.internal.InternalApplication;
import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.PhoneModel;
import com.tencent.k12.kernel.KernelConfig;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.login2.K12LoginMgr;
import com.tencent.k12.kernel.login2.cookie.K12CookieMgr;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.audiovideo.flowcontrol.LiveQosCliController;
import com.tencent.k12.module.audiovideo.flowcontrol.QWebRtcCscMgr;
import com.tencent.k12.module.audiovideo.qwebrtc.ILebRTCPlayer;
import com.tencent.k12.module.audiovideo.qwebrtc.ILiveSnapshotListener;
import com.tencent.k12.module.audiovideo.qwebrtc.LebRTCLiveDataSource;
import com.tencent.k12.module.audiovideo.qwebrtc.QLebRTCManager;
import com.tencent.k12.module.audiovideo.qwebrtc.QLebRTCPlayer;
import com.tencent.k12.module.audiovideo.qwebrtc.QWebRTCPlayer;
import com.tencent.k12.module.audiovideo.report.EduAVActionReport;
import com.tencent.k12.module.audiovideo.subclass.BaseLiveSubClassController;
import com.tencent.k12.module.audiovideo.subclass.DemoteLiveSubClassController;
import com.tencent.k12.module.audiovideo.subclass.EduLiveSubClassController;
import com.tencent.k12.module.audiovideo.widget.AVVideoView;
import com.tencent.k12.module.audiovideo.widget.IClassRoomView;
import com.tencent.k12.module.log.LogMgr;
import com.tencent.k12.module.log.LogUploadHelper;
import com.tencent.k12.module.notify.CourseBackGroundNotifyMgr;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;
import com.tencent.k12.module.push.OEDPush.OEDPushMgr;
import com.tencent.k12.module.push.OEDPush.PushSwitchController;
import com.tencent.k12.module.studygroup.group.presenter.GroupInfo;
import com.tencent.k12.module.studygroup.live.IStudyGroupLive;
import com.tencent.k12.module.studygroup.live.StudyGroupControl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class EduSession extends EduBaseSession implements IIsTeacherProvider, IEduLiveEvent, BaseLiveSubClassController.ISubClassSwitchPushListener, IStudyGroupLive {
	private static final String TAG = "EduLive.EduSession";
	/**
	 * Cleared by both startSession and closeSession.
	 */
	boolean sessionStarted;

	/**
	 * A first-frame time above this, with the user logged in, marks today's log for upload in
	 * onDestroy.
	 */
	private static final int FIRST_FRAME_THRESHOLD_MS = 5 * 1000;

	/**
	 * Static, so every session in the process shares it: it is set in handleRoomCreated, compared
	 * in onClassBegin to detect a room change and reset to 0 in onDestroy, where 0 means no room
	 * is known.
	 */
	static int curVideoRoomId = 0;
	ILiveOption roomOption; // 房间参数
	IClassRoomView classRoomView;

	private Context context2;
	RequestInfo requestInfo2;
	private View.OnTouchListener renderTouchListener;
	LiveQosCliController qosCliController; // 流类型选取控制器
	private StudyGroupControl studyGroupControl;

	// fields for open sdk stream type
	private FrameLayout pipRenderContainer; // 小主播 容器
	/**
	 * Lower bound for isUinAboveMin, which needs a uin strictly greater than this.
	 */
	long minTeacherUin = 0;
	/**
	 * Teacher (account, srcType) pairs passed as a whole to requestVideoSrc, so each add or remove
	 * changes what is requested next; duplicates are not filtered.
	 */
	private List<EduLiveEvent.VideoStream> teacherStreams = new ArrayList<>();
	private long lastPushTime;
	AVVideoView videoView;
	private boolean orientationSwitched = false;
	/**
	 * srcType shown in the main view: set on start events, reset to 0 when a non-main source
	 * without video stops, and set to 1 when the pip picture returns to main; takeShotCut
	 * snapshots this type.
	 */
	private int mainVideoSrcType = 0;
	private boolean activityDestroyed = false;
	/**
	 * Boxed, but only ever assigned literals, so the unboxing getters never meet null.
	 */
	private Boolean isPipInMainView = false;
	private Boolean hasPipSrc = false;

	private View.OnTouchListener pipTouchListener = new PipTouchListener(this);
	/**
	 * SDK backend; lebRTCPlayer serves the other protocols, and most methods try one and fall back
	 * to the other.
	 */
	private IEduLive eduLive;
	private IVideoCtrl.SnapshotListener videoSnapshotListener;
	private ILiveSnapshotListener snapshotListener;
	private IEduLive.OnVideoFrameRenderListener pipRenderListener = new PipFrameRenderListener(this);
	private IEduLive.OnVideoFrameRenderListener mainRenderListener = new VideoFrameRenderListener(this);

	long audioTimeStamp;
	private long videoTimeStamp;

	/**
	 * EduLiveSubClassController on the SDK path, DemoteLiveSubClassController on the player path;
	 * while it is null, onSwitchRoom fails early.
	 */
	BaseLiveSubClassController subClassController;
	IEduLiveEvent liveSdkEvent;  // 本地事件处理

	// fields for 快直播 stream type
	private FrameLayout qWebRtcPipContainer; // 小主播 容器
	private FrameLayout rtmpPipContainer; // 小主播 容器
	ILebRTCPlayer lebRTCPlayer;
	/**
	 * Cleared on session start and whenever the pip view is hidden; while it is true,
	 * addPipRenderViewIfNeeded does nothing.
	 */
	boolean pipAttached;
	/**
	 * Set by a slow first frame and cleared in onDestroy when the upload starts, so each flag
	 * causes one upload.
	 */
	private boolean needUploadLog;

	/**
	 * Registered in the constructor and removed in onDestroy, both only on low-memory devices.
	 */
	private final EventObserver cocosEventObserver = new MinimizeObserver(this);
	private final EventObserver cocosLifecycleObserver = new MaximizeObserver(this);
	/**
	 * Decided once in the constructor; it gates both adding and removing the cocos observers, so
	 * the two stay paired.
	 */
	private boolean lowMemory;

	private LiveQosCliController.IPushCallback qosPushCallback = new StreamSwitchPushHandler(this);
	private LiveScreenShots screenShots = new LiveScreenShots();

	/**
	 * hasPipSrc turns true on a srcType 1 start event and false on its stop; isPipInMainView is
	 * true while a srcType 1 stream sits in the main view.
	 */
	public boolean getIsPipInMainView() {
		return isPipInMainView;
	}

	public boolean getIsHasPipSrc() {
		return hasPipSrc;
	}
	public void setLiveSdkEvent(IEduLiveEvent event) {
		liveSdkEvent = event;
	}

	/**
	 * Returns true regardless of the room state.
	 */
	public boolean isEnterRoom() {
		return true;
	}

	/**
	 * Works in two stages: the switch does type-specific work and marks whether to log, then every
	 * event, handled or not, goes to videoView, liveSdkEvent and subClassController in that order,
	 * each only when non-null.
	 */
	@Override
	public void notifyEvent(IEduLiveEvent.EvtType type, Object event) {
		boolean printLog = false;

		switch (type) {
			case RoomCreated:
				EduLog.i(TAG, "notifyEvent:" + type + " event:" + event);
				printLog = true;
				updateDebugTitle(false);
				handleRoomCreated();
				break;
			case VideoStateChanged:
				EduLog.i(TAG, "notifyEvent:" + type + " event:" + event);
				printLog = true;
				EduLiveEvent.VideoStateChanged videoStateChanged = (EduLiveEvent.VideoStateChanged) event;
				handleVideoStateChanged(videoStateChanged);
				break;
			case FirstFrame:
				EduLog.i(TAG, "notifyEvent:" + type + " event:" + event);
				printLog = true;
				// The background notification gets the teacher and times here; the real begin time
				// falls back to now while classBeginTime is still 0.
				CourseBackGroundNotifyMgr.getInstance().setTeacherUin(getCurrTeacherUin());
				CourseBackGroundNotifyMgr.getInstance().setTeacherName(getRequestInfo().teacherName);
				CourseBackGroundNotifyMgr.getInstance().setPlanClassBeginTime(getRequestInfo().planClassBeginTime);
				CourseBackGroundNotifyMgr.getInstance().setRealClassBeginTime(
						classBeginTime == 0 ? KernelUtil.currentTimeMillis() : classBeginTime
				);
				break;
			case RoomCreatedError:
				EduLog.i(TAG, "notifyEvent:" + type + " event:" + event);
				printLog = true;
				final IEduLiveReport report = InternalApplication.get().getReport();
				// The failure report is sent only while no eduLive exists, but the failure warning
				// below is shown in every case.
				if (report != null && eduLive == null) {
					report.reportEnterRoomFail((EduLiveEvent.RoomCreateError) event, roomOption);
				}
				handleCreateFail((EduLiveEvent.RoomCreateError) event);
				break;
			case RoomCleaned:
				EduLog.i(TAG, "notifyEvent:" + type + " event:" + event);
				printLog = true;
				EduRequestInfoMgr.getInstance().setLastClassroomClosed();
				break;
			case TEACHER_INFO:
				EduLog.i(TAG, "notifyEvent:" + type + " event:" + event);
				printLog = true;
				final EduLiveEvent.TeacherInfo teacherInfo = (EduLiveEvent.TeacherInfo) event;
				long teacherUid = teacherInfo.uin;
				// A uin of 0 names no teacher and is ignored; a non-zero one must still pass the
				// checks in onTeacherChange.
				if (teacherUid != 0) {
					onTeacherChange(String.valueOf(teacherUid));
				}
				break;
			case RoomSwitched:
				EduLog.i(TAG, "notifyEvent:" + type + " event:" + event);
				printLog = true;
				// The controller gets this specific call here and then RoomSwitched again through
				// the generic forwarding at the end of the method.
				if (subClassController != null) {
					subClassController.handleRoomSwitched(event);
				}
				updateDebugTitle(false);
				break;
			case LebConnectError:
				// Only uploads logs; the event is still forwarded below.
				LogUploadHelper.uploadLogIfNeed();
				printLog = true;
				break;
			default:
				break;
		}
		if (printLog) {
			EduLog.i(TAG, "notifyEvent:" + type + " event:" + event);
		}

		if (videoView != null) {
			videoView.notify(type, event);
		}
		if (liveSdkEvent != null) {
			liveSdkEvent.notifyEvent(type, event);
		}
		if (subClassController != null) {
			subClassController.notifyEvent(type, event);
		}
	}

	/**
	 * Routes each source in the event; it reads roomOption, so buildRoomOption must have run
	 * first.
	 */
	private void handleVideoStateChanged(EduLiveEvent.VideoStateChanged event) {
		for (final EduLiveEvent.VideoStateChanged.VideoStateInfo info : event.videoStates) {
			// A srcType 101 entry is skipped and later entries in the same event are still
			// handled; the log calls this source mic.
			if (info.srcType == 101) {
				EduLog.i(TAG, "srcType is mic 101, k12 ignore");
				continue;
			}
			EduLog.i(TAG, "info.account:" + info.account + ",teacherUin:" + getCurrTeacherUin()
					+ ", mRoomOption.setTeacherUin:" + roomOption.getTeacherUin());
			// Example: srcType 2 from any account counts as a teacher endpoint; srcType 1 from an
			// account that isTeacherUin rejects falls to the else branch and is only logged.
			if (info.srcType != 1 || isTeacherUin(info.account)) {
				handleTeacherEndPoint(info);
			} else {
				// Telling the player's default user id apart from other accounts only changes the
				// logging and a debug toast; neither case is rendered.
				if (TextUtils.equals(info.account, QWebRTCPlayer.defaultUserId)) {
					if (BuildDef.debug) {
						ToastUtil.showToast("视频流uin不对应，account:" + info.account + ",uin:" + roomOption.getTeacherUin());
					}
					EduLog.e(TAG, "not teacher and not open student, check it");
				} else {
					EduLog.w(TAG, "error, info.account:" + info.account + ", student uin should deal in StudyGroupControl");
				}
			}
		}
	}

	/**
	 * Prefers the teacher uin fixed in the room option; when that is empty or "0", asks the
	 * classroom view's teacher list instead. Example: option uin "0" and account "123" give the
	 * answer of isTeacherFromTeacherList("123").
	 */
	public boolean isTeacherUin(String account) {
		if (!TextUtils.isEmpty(roomOption.getTeacherUin()) && !"0".equals(roomOption.getTeacherUin())) {
			return roomOption.getTeacherUin().equals(account);
		} else {
			return isTeacherFromTeacherList(account);
		}
	}

	@Override
	public boolean isTeacherFromTeacherList(String uin) {
		// False when no classroom view is attached.
		boolean isTeacher = classRoomView != null && classRoomView.isTeacher(uin);
		EduLog.i(TAG, "isTeacherFromTeacherList : uin:" + uin + ",isTeacher:" + isTeacher);
		return isTeacher;
	}

	public boolean isActivityPause() {
		return classRoomView != null && classRoomView.isActivityPause();
	}

	public boolean isTeacher(String uin) {
		// Compares with the current teacher uin set by onTeacherChange or handleRoomCreated; an
		// empty uin is never a teacher.
		return !TextUtils.isEmpty(uin) && uin.equals(getCurrTeacherUin());
	}

	public int getMainVideoSrcType() {
		return mainVideoSrcType;
	}

	/**
	 * Ignored unless the protocol is 6 or 101. On start, a srcType 1 source that is main or has
	 * video goes to the pip container. Any other source takes the main view, first moving an
	 * existing srcType 1 stream into pip when the source has audio plus main or video, and then
	 * the whole teacherStreams list is requested. On stop, the source leaves teacherStreams, a
	 * srcType 1 stop hides pip, and a stopped non-main, no-video source with audio brings the
	 * srcType 1 picture back to main.
	 */
	private void handleTeacherEndPoint(final EduLiveEvent.VideoStateChanged.VideoStateInfo info) {
		LogUtils.i(TAG, "handleTeacherEndPoint:" + info + ",hasCameraVideo:" + info.hasAudio
				+ ",hasMediaVideo:" + info.hasVideo + ",hasScreenVideo:" + info.isMain);
		if (!isSdkStreamProto()) {
			LogUtils.w(TAG, "not use opensdk show teahcerVideo");
			return;
		}
		if (info.start) {
			if (info.srcType == 1) {
				hasPipSrc = true;
			}
			// Example: start with srcType 2, hasAudio and hasVideo true, teacherStreams [(T,1)]
			// and pipAttached false: (T,1) is cancelled and rebound to pip, (T,2) is attached to
			// main, mainVideoSrcType becomes 2, and both pairs are requested.
			if (info.srcType == 1 && (info.isMain || info.hasVideo)) {
				LogUtils.i(TAG, "handleTeacherEndPoint:attachPipRenderView");
				attachPipRenderViewForInfo(info);
			} else {
				LogUtils.i(TAG, "handleTeacherEndPoint:attachMainRenderView");
				mainVideoSrcType = info.srcType;
				if (info.hasAudio && (info.isMain || info.hasVideo)) {
					// has pipRenderView when video source change
					LogUtils.i(TAG, "has pip and main stream,add pip renderView if need");
					addPipRenderViewIfNeeded();
				}
				attachMainRenderView(info);
				reportSubVideoStateChanged(info);
			}
			// The render root is made visible before any remote video is requested for it.
			if (eduLive != null) {
				if (videoView != null) {
					EduLog.i(TAG, "show renderRootView before start teacher RemoteView");
					videoView.showVideoRenderView(true);
				}
				eduLive.requestVideoSrc(getTeacherStreamsForRequest());
			} else {
				EduLog.e(TAG, "mLebRTCPlayer should not requestVideoSrc");
			}
		} else {
			// A source that is neither main nor video no longer feeds the main view, so the main
			// type is cleared and the change is reported.
			if (!info.isMain && !info.hasVideo) {
				mainVideoSrcType = 0;
				reportSubVideoStateChanged(info);
			}

			removeTeacherStream(info.account, info.srcType);

			// pipAttached is cleared together with the hide notification, which happens only when
			// a local listener exists; the two pip flags are cleared regardless.
			if (info.srcType == 1) {
				// hide pip render view
				if (liveSdkEvent != null) {
					pipAttached = false;
					liveSdkEvent.notifyEvent(IEduLiveEvent.EvtType.PIPOpt, new EduLiveEvent.PIPOpt(false, false, true, info.account));
				}
				isPipInMainView = false;
				hasPipSrc = false;
			}
			// With audio still present, the srcType 1 picture is promoted to main, and
			// mainVideoSrcType becomes 1, replacing the 0 set above.
			if (!info.isMain && !info.hasVideo && info.hasAudio) {
				mainVideoSrcType = 1;
				movePipToMainRenderView(info);
			}
		}
		// Every start or stop that gets this far ends with a main-video notification and a global
		// src-type-changed event.
		if (liveSdkEvent != null) {
			liveSdkEvent.notifyEvent(IEduLiveEvent.EvtType.MainVideoStateChanged, new EduLiveEvent.PIPOpt(false, false, true, info.account));
		}
		EventMgr.getInstance().notify("ev_live_src_type_changed", Integer.valueOf(1));
	}

	/**
	 * Both branches return teacherStreams itself, not a copy; courseMode 8 only adds an error log.
	 */
	private List<EduLiveEvent.VideoStream> getTeacherStreamsForRequest() {
		List<EduLiveEvent.VideoStream> streams;
		if (requestInfo2.courseMode != 8) {
			streams = teacherStreams;
		} else {
			LogUtils.e(TAG, "group class should not here, should deal in StudyGroupControl");
			streams = teacherStreams;
		}
		return streams;
	}

	/**
	 * On the SDK path, which needs its audio control, it turns the speaker back on, requests every
	 * teacher stream again and resumes media; otherwise the player refreshes.
	 */
	public void refresh() {
		if (eduLive != null && eduLive.getAudioCtrl() != null) {
			eduLive.getAudioCtrl().enableSpeaker(true);
			eduLive.requestVideoSrc(teacherStreams);
			eduLive.resumeMedia();
		} else if (lebRTCPlayer != null) {
			lebRTCPlayer.refresh();
		}
	}

	/**
	 * The privilege key of the stream url could not be fetched for this room.
	 */
	void getUrlInfoFailReport(ILiveConfig config) {
		EduLog.e(TAG, "get url info fail, termId:" + config.getTermId() + ", lessonId:" + config.getLessonId());
	}

	void getUrlInfoSuccReport(ILiveConfig config, IWnsProtocol.TRtcTlsPrivilegeKeyRsp rsp) {
		EduLog.i(TAG, "get url info success, termId:" + config.getTermId() + ", lessonId:" + config.getLessonId() + ", " + rsp);
	}

	private void attachMainRenderView(EduLiveEvent.VideoStateChanged.VideoStateInfo info) {
		addMainRenderView(info.account, info.srcType);
	}

	/**
	 * Binds the stream to the main root view, passes false to setFillMode, raises the SurfaceView
	 * as a media overlay and records the pair in teacherStreams; a srcType 1 stream here means the
	 * pip picture now fills the main view. It dereferences videoView, so attachRenderView must
	 * have run.
	 */
	private void addMainRenderView(String account, int srcType) {
		if (eduLive != null) {
			eduLive.attachRenderView(videoView.getRenderRootView(), account, srcType, mainRenderListener, renderTouchListener);
			eduLive.setFillMode(account, srcType, false);
			setMainSurfaceViewMediaOverlay(videoView.getRenderRootView());
			addTeacherStream(account, srcType);

			if (srcType == 1) {
				isPipInMainView = true;
			}
		} else if (lebRTCPlayer != null) {
			EduLog.e(TAG, "mLebRTCPlayer should not addMainRenderView");
		}
	}

	/**
	 * Acts only when the root's first child is a SurfaceView; setZOrderMediaOverlay(true) layers
	 * that surface above other surfaces in the window while it stays behind the window itself.
	 */
	private void setMainSurfaceViewMediaOverlay(ViewGroup parent) {
		if (parent == null) {
			return;
		}
		if (parent.getChildCount() == 0) {
			return;
		}
		View child = parent.getChildAt(0);
		if (child == null) {
			return;
		}
		if (!(child instanceof SurfaceView)) {
			return;
		}
		EduLog.d(TAG, "setMainSurfaceViewMediaOverlay");
		((SurfaceView)child).setZOrderMediaOverlay(true);
	}

	/**
	 * Unlike addMainRenderView it does not touch teacherStreams, so callers record the stream
	 * themselves.
	 */
	private void attachPipRenderView(String account, int srcType) {
		if (eduLive != null) {
			eduLive.attachRenderView(pipRenderContainer, account, srcType, pipRenderListener, pipTouchListener);
			isPipInMainView = false;
		} else if (lebRTCPlayer != null) {
			EduLog.e(TAG, "mLebRTCPlayer should not attachPipRenderView");
		}
	}

	/**
	 * Rebinds the first srcType 1 teacher stream to the pip container, cancelling its current
	 * subscription first, and stops after that one stream. It returns early when pipAttached is
	 * set or the list is empty, and it calls eduLive without a null check, so it belongs to the
	 * SDK path.
	 */
	private void addPipRenderViewIfNeeded() {
		if (pipAttached || teacherStreams.isEmpty()) {
			LogUtils.i(TAG, "has added pip,need not add more");
			return;
		}
		for (EduLiveEvent.VideoStream stream : teacherStreams) {
			if (stream.type == 1) {
				LogUtils.i(TAG, "add pip render view");
				eduLive.cancelVideoSrc(stream.accountId, stream.type);
				attachPipRenderView(stream.accountId, stream.type);
				break;
			}
		}
	}

	/**
	 * Attaches to pip, records the stream and switches the classroom view to its pip layout;
	 * classRoomView must be non-null.
	 */
	private void attachPipRenderViewForInfo(final EduLiveEvent.VideoStateChanged.VideoStateInfo info) {
		attachPipRenderView(info.account, info.srcType);
		addTeacherStream(info.account, info.srcType);
		classRoomView.handlePIPUIChange(true, false);
	}

	/**
	 * Copies the account, the new srcType and the start flag into a SubVideoStateChanged for the
	 * SDK report when one exists; null info is ignored.
	 */
	private void reportSubVideoStateChanged(EduLiveEvent.VideoStateChanged.VideoStateInfo info) {
		if (info == null) {
			return;
		}
		EduLiveEvent.SubVideoStateChanged event = new EduLiveEvent.SubVideoStateChanged(info.account);
		event.accountId = info.account;
		event.newVideoSrc = info.srcType;
		event.start = info.start;
		if (eduLive != null && eduLive.getReport() != null) {
			eduLive.getReport().handleEvent(IEduLiveEvent.EvtType.SubVideoStateChanged, event);
		}
	}

	/**
	 * Appends without looking for an existing pair, so one account and type can appear twice.
	 */
	public void addTeacherStream(String uin, int type) {
		final EduLiveEvent.VideoStream videoStream = new EduLiveEvent.VideoStream(uin, type);
		teacherStreams.add(videoStream);
	}

	/**
	 * Removes only the first matching pair; the break right after remove keeps the for-each
	 * iterator from throwing ConcurrentModificationException. Without a match the list is
	 * unchanged.
	 */
	public void removeTeacherStream(String uin, int type) {
		for (EduLiveEvent.VideoStream stream : teacherStreams) {
			if (stream.accountId.equals(uin) && type == stream.type) {
				EduLog.i(TAG, "removeTeacherStream.account:" + uin + ",type:" + type);
				teacherStreams.remove(stream);
				break;
			}
		}
	}

	/**
	 * 小视频窗口切换到大视频窗上
	 *
	 * @param info
	 */
	public void movePipToMainRenderView(EduLiveEvent.VideoStateChanged.VideoStateInfo info) {
		if (info == null) {
			return;
		}
		// The srcType 1 subscription is cancelled before the same stream is attached to the main
		// view, which also appends it to teacherStreams.
		eduLive.cancelVideoSrc(info.account, 1);
		addMainRenderView(info.account, 1);

		// hide pip render view
		if (liveSdkEvent != null) {
			pipAttached = false;
			liveSdkEvent.notifyEvent(IEduLiveEvent.EvtType.PIPOpt, new EduLiveEvent.PIPOpt(false, false, true, info.account));
		}
		if (eduLive != null) {
			if (videoView != null) {
				EduLog.i(TAG, "show renderRootView before start teacher RemoteView");
				videoView.showVideoRenderView(true);
			}
			eduLive.requestVideoSrc(getTeacherStreamsForRequest());
		} else {
			EduLog.e(TAG, "mLebRTCPlayer should not requestVideoSrc");
		}
	}

	/**
	 * Returns the live list, so a caller's changes alter the next request.
	 */
	public List<EduLiveEvent.VideoStream> getTeacherStreams() {
		return teacherStreams;
	}

	/**
	 * Gives the current teacher's srcType 1 view z-order 100; does nothing unless the protocol is
	 * 6 or 101.
	 */
	public void setPipZOrder() {
		IEduLive eduLive = getTeacherEduLive();
		if (eduLive != null) {
			eduLive.setViewZOrder(getCurrTeacherUin(), 1, 100);
		}
	}

	public interface OnShotCutListener {
		void onShotCut(Bitmap bitmap);
	}

	/**
	 * Wraps one callback for both backends; it must run before takeShotCut, which otherwise passes
	 * a null listener.
	 */
	public void setOnShotCutListener(final OnShotCutListener listener) {
		videoSnapshotListener = new ShotCutSnapshotListener(this, listener);
		snapshotListener = new LiveSnapshotBridge(this, listener);
	}

	/**
	 * Snapshots the teacher stream of type mainVideoSrcType on the SDK path, or else asks the
	 * player; with neither backend it only logs.
	 */
	public void takeShotCut() {
		if (getTeacherEduLive() != null && getTeacherEduLive().getVideoCtrl() != null) {
			getTeacherEduLive().getVideoCtrl().snapshotVideo(getCurrTeacherUin(), mainVideoSrcType, videoSnapshotListener);
		} else if (lebRTCPlayer != null) {
			lebRTCPlayer.snap(snapshotListener);
		} else {
			EduLog.d(TAG, "mLebRTCPlayer == null");
		}

	}

	/**
	 * Stores the request and the view, reads the account uin and creates the QoS controller and
	 * StudyGroupControl; no backend exists until chooseEnterRoomType runs. When PhoneModel reports
	 * low memory for 3 * 1024, five cocos events are observed: two by the minimize observer and
	 * three by the maximize one.
	 */
	public EduSession(EduSession.RequestInfo info, Context context, IClassRoomView callback) {
		super(context, info);
		context2 = context;
		requestInfo2 = info;
		classRoomView = callback;
		uin = EduFramework.getAccountManager().getUin();
		qosCliController = new LiveQosCliController();
		studyGroupControl = new StudyGroupControl(this, info);

		lowMemory = PhoneModel.isLowMemory(context, 3 * 1024);
		if (lowMemory) {
			EventMgr.getInstance().addEventObserver("event_minimize_cocos", cocosEventObserver);
			EventMgr.getInstance().addEventObserver("event_cocos_on_destroy", cocosEventObserver);
			EventMgr.getInstance().addEventObserver("event_cocos_on_scene_loaded", cocosLifecycleObserver);
			EventMgr.getInstance().addEventObserver("event_maximize_cocos", cocosLifecycleObserver);
			EventMgr.getInstance().addEventObserver("event_cocos_on_resume", cocosLifecycleObserver);
		}
	}

	/**
	 * Takes the shared SDK instance, creates the SDK sub class controller, records protocol 6 and
	 * registers this session as the SDK event listener, then runs waitRunnable. After onDestroy it
	 * returns early and waitRunnable never runs.
	 */
	void initEduLive(final EduSession.RequestInfo info, final Runnable waitRunnable) {
		if (activityDestroyed) {
			EduLog.e(TAG, "initEduLive, but activity destroyed");
			return;
		}
		LogUtils.w(TAG, "initEduLive createVideoRoom absid:%s", String.valueOf(info.absId));
		eduLive = EduLiveManager.getInstance().getEduLive();
		// init and add sub class controller
		subClassController = new EduLiveSubClassController(context2, this, eduLive, requestInfo2 != null ? requestInfo2.termId : 0);
		qosCliController.setCurrentStreamProto(6);
		EduLiveManager.getInstance().setEventListener(this);
		waitRunnable.run();
	}

    /**
     * 初始化TRTC互动直播老师端
     */
	private void initTRtcTeacher(final EduSession.RequestInfo info, final Runnable waitRunnable) {
		if (activityDestroyed) {
			EduLog.e(TAG, "initTRtcTeacherInternal, but activity destroyed");
			return;
		}
		LogUtils.w(TAG, "initTRtcTeacherInternal createVideoRoom absid:%s", String.valueOf(info.absId));
		eduLive = EduLiveManager.getInstance().getEduLive();
		studyGroupControl.setEduLiveManager(eduLive);
		if (BuildDef.debug || KernelConfig.envType == 1002) {
			MiscUtils.showToast("使用TRTC互动直播老师");
		}
		// init and add sub class controller
		subClassController = new EduLiveSubClassController(context2,
				this, eduLive, requestInfo2 != null ? requestInfo2.termId : 0);
		qosCliController.setCurrentStreamProto(101);
		waitRunnable.run();
	}


	/**
	 * Reached for courseMode 11: like initTRtcTeacher, but it creates no sub class controller.
	 */
	private void initOnlineSchool(final EduSession.RequestInfo info, final Runnable waitRunnable) {
		if (activityDestroyed) {
			EduLog.e(TAG, "initOnlineSchoolInternal, but activity destroyed");
			return;
		}
		LogUtils.w(TAG, "initOnlineSchoolInternal createVideoRoom absid:%s", String.valueOf(info.absId));
		eduLive = EduLiveManager.getInstance().getEduLive();
		studyGroupControl.setEduLiveManager(eduLive);
		if (BuildDef.debug || KernelConfig.envType == 1002) {
			MiscUtils.showToast("使用TRTC互动直播老师");
		}
		qosCliController.setCurrentStreamProto(101);
		waitRunnable.run();
	}

	/**
	 * Creates a QLebRTCPlayer and binds its views: protocol 2 uses the lebRtc root and the qWebRtc
	 * pip container, protocols 3, 4 and 5 use the RTMP root and pip container, and any other value
	 * binds none. It also hides the SDK render root and needs videoView attached; after onDestroy
	 * it returns without running waitRunnable.
	 */
	final void initQWebRTC(final int streamProto, final LebRTCLiveDataSource source, final Runnable waitRunnable) {
		if (activityDestroyed) {
			EduLog.e(TAG, "initQWebRTCInternal, but activity destroyed");
			return;
		}
		LogUtils.w(TAG, "initQWebRTCInternal createVideoRoom absid:%s", String.valueOf(requestInfo2.absId));
		lebRTCPlayer = new QLebRTCPlayer();
		lebRTCPlayer.init(context2, streamProto, source);
		lebRTCPlayer.setEventListener(this);
		// set video render root view to gone
		videoView.getRenderRootView().setVisibility(View.GONE);
		if (streamProto == 2) {
			// set qweb rtc root view visible
			if (BuildDef.debug || KernelConfig.envType == 1002) {
				MiscUtils.showToast("使用qWebrtc快直播");
			}
			lebRTCPlayer.attachRenderView(videoView.getLebRtcRootView(), renderTouchListener);
			lebRTCPlayer.attachPipRenderView(qWebRtcPipContainer, pipTouchListener);
		} else if (streamProto == 4
				|| streamProto == 3
				|| streamProto == 5) {
			// set cdn root view visible
			if (BuildDef.debug || KernelConfig.envType == 1002) {
				MiscUtils.showToast("使用CDN播放");
			}
			lebRTCPlayer.attachRenderView(videoView.getRootEduRtmpRenderView(), renderTouchListener);
			lebRTCPlayer.attachPipRenderView(rtmpPipContainer, pipTouchListener);
		}
		// init and add sub class controller
		subClassController = new DemoteLiveSubClassController(context2,
				this, requestInfo2 != null ? requestInfo2.termId : 0,
				new com.tencent.edulivesdk.session.RequestInfo(buildRoomOption()));
		((DemoteLiveSubClassController) subClassController).setLebRTCPlayer(lebRTCPlayer);

		// Paired with removePushCallback in closeSession.
		registerQosPushCallback();
		qosCliController.setCurrentStreamProto(streamProto);
		waitRunnable.run();
	}

	private void registerQosPushCallback() {
		qosCliController.addPushCallback(qosPushCallback);
	}

	/**
	 * An empty string or "0" passes; otherwise the string is parsed as a long and must exceed
	 * minTeacherUin. Example: with minTeacherUin 100, "150" passes and "100" fails; a non-numeric
	 * string makes Long.parseLong throw NumberFormatException.
	 */
	boolean isUinAboveMin(String intString) {
		if (TextUtils.isEmpty(intString) || TextUtils.equals("0", intString)) {
			return true;
		}
		return Long.parseLong(intString) > minTeacherUin;
	}

	private String uin;

	/**
	 * courseModes 8 and 11 each have their own SDK init; every other mode first chooses a stream
	 * protocol.
	 */
	public void chooseEnterRoomType(final Runnable waitRunnable) {
		if (requestInfo2.courseMode == 8) {
			// TRTC互动直播老师端
			this.initTRtcTeacher(requestInfo2, waitRunnable);
		} else if (requestInfo2.courseMode == 11) {
			this.initOnlineSchool(requestInfo2, waitRunnable);
		}
		else {
			chooseStreamProto(waitRunnable);
		}

	}

	/**
	 * Three sources in priority order, each using -1 for unset: the developer setting, the csc
	 * value for the course, then an asynchronous console query whose callback continues the flow.
	 * Example: setting -1 and csc 2 lead to startByStreamProto(2).
	 */
	public void chooseStreamProto(final Runnable waitRunnable) {
		int streamProto;
		// 开发者选项
		streamProto = SettingUtil.getStreamType();
		EduLog.d(TAG, "开发者选项流类型：" + "type = " + streamProto);

		if(streamProto != -1){
			// 开发者选项不为默认值，指定了某种播放器
			startByStreamProto(streamProto, waitRunnable);
			return;
		}

		// csc配置
		streamProto = QWebRtcCscMgr.getInstance().getStreamProto(requestInfo2.courseId);
		EduLog.d(TAG, "csc流类型：" + "type = " + streamProto);
		if(streamProto != -1){
			// csc配置不为默认值，指定了某种播放器
			startByStreamProto(streamProto, waitRunnable);
			return;
		}

		// 控制台配置
		LiveQosCliController.getLiveQosCli(requestInfo2.courseId, requestInfo2.termId, new StreamTypeCallback(this,waitRunnable));
	}

	/**
	 * LiveQosCliController.shouldOpenSDK decides the backend: protocols it accepts go to
	 * initEduLive, and the rest fetch a data source for the player.
	 */
	void startByStreamProto(int streamProto, Runnable waitRunnable){
		if (LiveQosCliController.shouldOpenSDK(streamProto)) {
			// use opensdk
			initEduLive(requestInfo2, waitRunnable);
		} else {
			// use qleb
			initQWebRtcPlayer(streamProto, waitRunnable);
		}

	}

	/**
	 * lessonId is narrowed to int for the query, so values above Integer.MAX_VALUE lose their high
	 * bits; the callback gets the protocol and waitRunnable so it can continue.
	 */
	private void initQWebRtcPlayer(final int streamProto, final Runnable waitRunnable) {
		EduLog.e(TAG, "initQWebRTC");
		LiveQosCliController.getLiveQosDataSource(QLebRTCManager.getInstance().getAppId(), requestInfo2.termId,
				(int) requestInfo2.lessonId, MiscUtils.getSelfNickName(),
				new StreamUrlCallback(this, streamProto, waitRunnable));
	}

	/**
	 * Copies the key response into the config; the cloud app id is replaced only when sdkAppId is
	 * positive, so 0 keeps the value already there. Ends with an enter-room request report.
	 */
	private void applyTlsPrivilegeKey(
			final ILiveConfig config,
			final IWnsProtocol.TRtcTlsPrivilegeKeyRsp tlsPrivilegeKeyRsp) {
		config.setAuthBits(tlsPrivilegeKeyRsp.authBits);
		config.setAuthBuffer(tlsPrivilegeKeyRsp.keyBytes);
		config.setTeacherTinyId(tlsPrivilegeKeyRsp.teacherTinyId);
		config.setTeacherUin(String.valueOf(tlsPrivilegeKeyRsp.teacherUin));
		config.setTeacherIdentity(tlsPrivilegeKeyRsp.teacherUin);
		config.setLoginSig(tlsPrivilegeKeyRsp.userSig);
		config.setTeacherVideoRoomId(tlsPrivilegeKeyRsp.teacherVideoRoomId);
		config.setGroupRoomID(tlsPrivilegeKeyRsp.groupVideoRoomId);
		config.setRoomMode(tlsPrivilegeKeyRsp.roomMode);
		config.setRoomType(tlsPrivilegeKeyRsp.roomType);
		if (tlsPrivilegeKeyRsp.sdkAppId > 0) {
			EduLog.d(TAG, "tlsPrivilegeKeyRsp.sdkAppId > 0");
			config.setTXCloudAppId(tlsPrivilegeKeyRsp.sdkAppId);
		}
		reportEnterRoom(config);
	}

	private void reportEnterRoom(final ILiveConfig config) {
		if (InternalApplication.get().getReport() != null) {
			InternalApplication.get().getReport().reportEnterRoomRequest(config);
		}
	}

	public RequestInfo getRequestInfo() {
		return requestInfo2;
	}

	/**
	 * Fails with only a log when eduLive is needed but missing, or when there is no controller;
	 * otherwise the controller switches using the room option. isShowView also refreshes the debug
	 * title as a push.
	 */
	@Override
	public void onSwitchRoom(final boolean isShowView, final boolean needEduLive) {
		if (isShowView) {
			updateDebugTitle(true);
		}
		EduLog.i(TAG, "switchRoom.start.isShowView:" + isShowView);
		if (needEduLive && eduLive == null) {
			EduLog.e(TAG, "switch room failed");
			return;
		}
		if (subClassController == null) {
			EduLog.e(TAG, "mSubClassController is null, switch room failed");
			return;
		}
		subClassController.switchRoom(roomOption, new SwitchRoomTlsCallback(this, isShowView, needEduLive));
	}

	/**
	 * The stream list is cleared before the teacher views are removed, so the next request starts
	 * empty; eduLive must be non-null.
	 */
	final void handleSwitchRoomOpenSdk() {
		EduLog.i(TAG, "onSwitchRoomOpenSDK");
		teacherStreams.clear();
		eduLive.removeTeacherViews(getCurrTeacherUin());
	}

	final void handleSwitchRoomDemote() {
		EduLog.i(TAG, "onSwitchRoomDemote");
	}

	@Override
	protected void onClassStop() {
	}

	/**
	 * One of the init methods must have run first, since the recorded protocol and backend decide
	 * what starts.
	 */
	public void startSession() {
		EduLog.i(TAG, "startSession--");
		pipAttached = false;
		sessionStarted = false;
		startByProto();
		listenEvents();
	}

	/**
	 * Protocol 1 starts nothing, protocols 2 to 5 use the player, and every other value, including
	 * 6 and 101, starts the SDK session.
	 */
	private void startByProto() {
		switch (qosCliController.getCurrentStreamProto()) {
			case 1:
				break;
			case 2:
			case 3:
			case 4:
			case 5:
				startQLebSession();
				break;
			default:
				startEduLiveSession();
				break;
		}
	}

	private void startEduLiveSession() {
		EduLog.i(TAG, "startEduLiveSession");
		EduLiveManager.getInstance().startSession(buildRoomOption(), new StartSessionListener(this));
	}

	/**
	 * Needs roomOption built, because the term id comes from it.
	 */
	private void startQLebSession() {
		EduLog.i(TAG, "qleb startSession");
		if (lebRTCPlayer == null) {
			LogUtils.e(TAG, "mLebRTCPlayer is null, return");
			return;
		}
		lebRTCPlayer.startSession(roomOption.getTermId(), new StartSessionCompleteRunnable(this));
	}

	/**
	 * Returns eduLive only while the protocol is 6 or 101, so on the player path callers get null
	 * even if an SDK instance exists.
	 */
	public IEduLive getTeacherEduLive() {
		IEduLive iEduLive;
		if (isSdkStreamProto()) {
			iEduLive = eduLive;
		} else {
			iEduLive = null;
		}
		return iEduLive;

	}

	private boolean isSdkStreamProto() {
		int currentStreamProto = qosCliController.getCurrentStreamProto();
		return currentStreamProto == 6 || currentStreamProto == 101;
	}

	/**
	 * Built once from requestInfo2 and cached, so later calls return the same object. absId is
	 * narrowed to int, the course and term ids become strings, and courseMode 11 forces group room
	 * id 0.
	 */
	final ILiveOption buildRoomOption() {
		if (roomOption == null) {
			roomOption = new ILiveOption()
					.setAbstractId((int) requestInfo2.absId)
					.setCourseId(String.valueOf(requestInfo2.courseId))
					.setTermId(String.valueOf(requestInfo2.termId))
					.setSubTermId(requestInfo2.subTermId)
					.setLessonId(requestInfo2.lessonId)
					.setTaskId(requestInfo2.taskId)
					.setPayType(0)
					.setPayStatus(1)
					.setLoginType(KernelUtil.getLoginType())
					.setUin(MiscUtils.getSelfUin())
					.setUserSig(K12CookieMgr.getInstance().getA2Key())
					.setTimAccountType("103")
					.setAppId(0) // IM SDK app id
					.setTXCloudAppId(EduLiveManager.getInstance().getQCloudAppId())
					.setK12(true)
					.setNickName(MiscUtils.getSelfNickName())
					.setGroupRoomID(requestInfo2.courseMode == 11 ? 0 : requestInfo2.groupRoomId)
					.setTeacherListProvider(this)
			;
		}
		return roomOption;
	}

	/**
	 * A null videoView leaves every field unchanged; this must run before initQWebRTC or any main
	 * render attach, since both dereference videoView.
	 */
	public void attachRenderView(FrameLayout smallFlv, FrameLayout qWebRenderView,
								 FrameLayout rtmRenderView,
								 final AVVideoView videoView, final View.OnTouchListener listener) {

        if (videoView == null) {
            return;
        }
        this.videoView = videoView;
        renderTouchListener = listener;
        pipRenderContainer = smallFlv;
        qWebRtcPipContainer = qWebRenderView;
        rtmpPipContainer = rtmRenderView;
        videoView.attachSession(this);

        videoView.updateCourseDetailsInfo(requestInfo2);

	}

	public void switchVideoOrientation(boolean isLand) {
		orientationSwitched = true;
	}

	/**
	 * Tries the SDK path first, which needs its audio control; otherwise the player resumes.
	 */
	public void onResume() {
		if (eduLive != null && eduLive.getAudioCtrl() != null) {
			eduLive.getAudioCtrl().enableSpeaker(true);
			eduLive.resumeMedia();
		} else if (lebRTCPlayer != null) {
			lebRTCPlayer.resumeMedia();
		}
	}


	public void onPause() {
		if (eduLive != null && eduLive.getAudioCtrl() != null) {
			eduLive.getAudioCtrl().enableSpeaker(false);
			eduLive.pauseMedia();
		} else if (lebRTCPlayer != null) {
			lebRTCPlayer.pauseMedia();
		}
	}

	/**
	 * Stops media for each recorded stream but keeps the list, so refresh can request the streams
	 * again.
	 */
	public void stopTeacherRemoteView() {
		if (eduLive == null) {
			return;
		}
		for (EduLiveEvent.VideoStream stream : teacherStreams) {
			eduLive.stopMedia(stream.accountId, stream.type);
		}

	}

	/**
	 * The SDK session is closed only when eduLive exists, and the controller sees RoomClosed
	 * before it unregisters. The player is closed in onDestroy.
	 */
	public void closeSession(boolean closeOwn) {
		EduLog.i(TAG, "closeSession--");
		if (eduLive != null) {
			EduLiveManager.getInstance().closeSession(closeOwn);
		}
		if (subClassController != null) {
			subClassController.notifyEvent(IEduLiveEvent.EvtType.RoomClosed, null);
			subClassController.unRegister();
		}
		sessionStarted = false;
		unlistenEvents();
		qosCliController.removePushCallback(qosPushCallback);

		Report.reportCustomData("leave_classroom", true, -1, EduAVActionReport.getReportCustomData(uin, requestInfo2), false);
	}

	/**
	 * Setting activityDestroyed first makes any later init call return early. It also resets the
	 * shared room id, uploads today's log once when a slow first frame was flagged, and removes
	 * the observers under the same flag that added them.
	 */
	public void onDestroy() {
		activityDestroyed = true;
		if (lebRTCPlayer != null) {
			EduLog.i(TAG, "qleb closeSession onDestroy");
			lebRTCPlayer.closeSession();
		}
		CourseBackGroundNotifyMgr.getInstance().clearNotification();
		CourseBackGroundNotifyMgr.getInstance().reset();
		curVideoRoomId = 0;
		if (needUploadLog) {
			needUploadLog = false;
			LogUtils.e("EduAVUploadLog", "首帧超过5000ms，上传日志");
			LogMgr.getInstance().uploadTodayLogFile(null);
		}
		if (studyGroupControl != null) {
			studyGroupControl.onDestroy();
		}
		if (lowMemory) {
			EventMgr.getInstance().delEventObserver("event_minimize_cocos", cocosEventObserver);
			EventMgr.getInstance().delEventObserver("event_cocos_on_destroy", cocosEventObserver);
			EventMgr.getInstance().delEventObserver("event_cocos_on_scene_loaded", cocosLifecycleObserver);
			EventMgr.getInstance().delEventObserver("event_maximize_cocos", cocosLifecycleObserver);
			EventMgr.getInstance().delEventObserver("event_cocos_on_resume", cocosLifecycleObserver);
		}
	}

	/**
	 * Adopts a non-empty teacher uin into both the current teacher and the room option, and
	 * switches room when the pushed video room differs from a known one. Example: curVideoRoomId
	 * 1001 with push 1002 switches; curVideoRoomId 0 never does. For courseMode 8 or 11 with an
	 * entered SDK room that has a live config, the camera is opened.
	 */
	@Override
	void onClassBegin(final ClassBegin event) {
		LogUtils.w(TAG, "onClassBegin:" + event);
		if (lebRTCPlayer != null) {
			lebRTCPlayer.setClassOver(false);
		} else {
			EduLog.d(TAG, "mLebRTCPlayer is null , onClassBegin setClassOver fail");
		}
		notifyEvent(IEduLiveEvent.EvtType.ClassBegin, event);

		// update teacher uin
		if (!TextUtils.isEmpty(event.teacherUin)) {
			onTeacherChange(event.teacherUin);
			roomOption.setTeacherUin(event.teacherUin);
		}
		if (curVideoRoomId != 0 && event.videoRoomId != 0 && event.videoRoomId != curVideoRoomId) {
			EduLog.w(TAG, "class begin push,video roomId not same,switch room." + "curRoomId:"
					+ curVideoRoomId + "，push roomId:" + event.videoRoomId);
			// needEduLive is true only when no player exists.
			onSwitchRoom(false, lebRTCPlayer == null);
		}

		if (requestInfo2 != null && isGroupOrOnlineClass() && eduLive != null
				&& eduLive.getEduAVContext() != null
				&& eduLive.getEduAVContext().isRoomEntered()
				&& eduLive.getEduAVContext().getLiveConfig() != null) {
			EduLog.i(TAG, "onClassBegin : openCamera");
			openCamera();
		}
	}

	private boolean isGroupOrOnlineClass() {
		return requestInfo2.courseMode == 8 || requestInfo2.courseMode == 11;
	}

	/**
	 * Accepts the uin only when it is non-empty, not "0" and confirmed by the classroom view;
	 * otherwise the current teacher is kept.
	 */
	public void onTeacherChange(final String newTeacher) {
		LogUtils.i(TAG, "onTeacherChange teacherUin:" + newTeacher);
		if (!TextUtils.isEmpty(newTeacher) && !"0".equals(newTeacher)
				&& classRoomView != null && classRoomView.isTeacher(newTeacher)) {
				setCurrTeacherUin(newTeacher);
				classRoomView.updateTeacherView(newTeacher);
		}
	}

	/**
	 * Returns false and does nothing when the event's video room differs from the room option's; a
	 * null event always passes.
	 */
	@Override
	boolean onClassOver(final ClassOver event) {
		if (event != null && roomOption.getTeacherVideoRoomId() != event.videoRoomId) {
			return false;
		}
		if (lebRTCPlayer != null) {
			lebRTCPlayer.setClassOver(true);
		} else {
			EduLog.d(TAG, "mLebRTCPlayer is null , onClassOver setClassOver fail");
		}
		notifyEvent(IEduLiveEvent.EvtType.ClassOver, event);
		return true;
	}

	/**
	 * Background and foreground become MediaFilePaused and MediaFileResumed, which notifyEvent
	 * only forwards.
	 */
	@Override
	void onEnterBackground() {
		notifyEvent(IEduLiveEvent.EvtType.MediaFilePaused, null);
	}

	@Override
	void onEnterForeground() {
		notifyEvent(IEduLiveEvent.EvtType.MediaFileResumed, null);
	}

	/**
	 * Example: a reported first frame of 6200 with a logged-in user sets needUploadLog; 4800, or
	 * any value while logged out, does not. It dereferences eduLive, so it belongs to the SDK
	 * path.
	 */
	void onFirstFrameReceived(int videoSrcType) {
		EduLog.w(TAG, "firstFrameReceived--");
		EduLiveEvent.FirstFrame firstFrame = new EduLiveEvent.FirstFrame();
		firstFrame.videoSrcType = videoSrcType;
		notifyEvent(IEduLiveEvent.EvtType.FirstFrame, firstFrame);

		if (eduLive.getReport() != null) {
			long timestamp = eduLive.getReport().reportFirstFrame(videoSrcType);
			if (timestamp > FIRST_FRAME_THRESHOLD_MS && K12LoginMgr.getInstance().isLogin()) {
				LogUtils.e("EduAVUploadLog", "需上传日志，首帧:" + timestamp + "ms");
				needUploadLog = true;
			}
		}
	}

	/**
	 * Takes the room option's teacher uin only when no current teacher is set, and stores a
	 * positive teacher video room id in the shared field, starting the push socket when that is
	 * enabled.
	 */
	private void handleRoomCreated() {
		EduLog.i(TAG, "handleRoomCreated--");
		classBeginTime = System.currentTimeMillis();
		if (roomOption != null && !TextUtils.isEmpty(roomOption.getTeacherUin())
				&& !"0".equals(roomOption.getTeacherUin())) {
			LogUtils.i(TAG, "currTeacherUid null, mRoomOption.getTeacherUin:" + roomOption.getTeacherUin());
			if (TextUtils.isEmpty(getCurrTeacherUin())) {
				setCurrTeacherUin(roomOption.getTeacherUin());
			}
		}
		if (roomOption != null && roomOption.getTeacherVideoRoomId() > 0) {
			curVideoRoomId = roomOption.getTeacherVideoRoomId();
			if (PushSwitchController.getInstance().isOEDPushEnable()) {
				LogUtils.i(TAG, "OEDPushMgr.initSocketClient, termId:%s", roomOption.getTermId());
				OEDPushMgr.initSocketClient(String.valueOf(roomOption.getTermId()));
			}
			EduLog.i(TAG, "handleRoomCreated curVideoRoomId:" + curVideoRoomId);
		}
		registerLocalAudioCallback();
	}

	private void handleCreateFail(final EduLiveEvent.RoomCreateError event) {
		EduLog.e(TAG, "handleCreateFail:" + event);
		// show fail warning
		LiveWarning.handleCreateFail(context2, event, false);
	}

	/**
	 * Returns 0 before any room is created or after onDestroy.
	 */
	public static int getVideoRoomId() {
		EduLog.i(TAG, "CurVideoRoomId:" + curVideoRoomId);
		return curVideoRoomId;
	}

	public long getAudioTimeStamp() {
		return audioTimeStamp;
	}

	public long getVideoTimeStamp() {
		return videoTimeStamp;
	}

	public void removeTimeCallback() {
		LogUtils.d(TAG, "removeTimeCallback...");
		if (eduLive != null && eduLive.getAudioCtrl() != null) {
			eduLive.getAudioCtrl().unRegisterLocalAudioDataCallback();
		}
	}

	/**
	 * Both exceptions and errors are caught and only printed, so a failed registration does not
	 * abort room-created handling.
	 */
	private void registerLocalAudioCallback() {
		LogUtils.d(TAG, "setTimeCallback....");
		if (eduLive != null && eduLive.getAudioCtrl() != null) {
			try {
				eduLive.getAudioCtrl().registerLocalAudioPreviewCallback(new AudioPreviewListener(this));
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
		}
	}

	// 更新调试信息title
	private void updateDebugTitle(boolean isPush) {
		if (!SettingUtil.isShowLiveDebugMsg()) {
			return;
		}
		if (isPush) {
			lastPushTime = System.currentTimeMillis();
		}

		String log = buildDebugInfo();
		if (lastPushTime > 0) {
			log += ",lastPush:" + new SimpleDateFormat("HH:mm:ss:SSS").format(new Date());
		}

		EduLog.i(TAG, "showTest:" + log);
		classRoomView.updateTitleView(log);
	}

	private String buildDebugInfo() {
		return "tid:" + roomOption.getTermId()
				+ ",subtid:" + roomOption.getSubTermId()
				+ ",roomId:" + roomOption.getTeacherVideoRoomId()
				+ ",type:" + roomOption.getRoomType()
				+ ",mode:" + roomOption.getRoomMode();
	}

	public int getCurrentStreamProto() {
		return qosCliController.getCurrentStreamProto();
	}

	/**
	 * Tries the player first, unlike onResume and onPause; on the SDK path only the teacher's
	 * remote audio is muted.
	 */
	public void mute(boolean mute) {
		if (lebRTCPlayer != null) {
			lebRTCPlayer.mute(mute);
			LogUtils.i(TAG, "mLebRTCPlayer %s", mute);
		} else {
			if (eduLive != null && eduLive.getAudioCtrl() != null) {
				// mute teacher audio
				eduLive.muteTeacherRemoteAudio(mute);
				LogUtils.i(TAG, "mEduLiveManager %s", mute);
			}
		}
	}

	public void showLebSurfaceView(boolean isShow) {
		if (lebRTCPlayer != null) {
			lebRTCPlayer.showSurfaceView(isShow);
		} else {
			LogUtils.e(TAG, "showSurfaceView but not leb");
		}
	}

	/**
	 * This and the group-study methods below forward unchanged to StudyGroupControl, which owns
	 * student cameras, subscriptions and render views.
	 */
	@Override
	public void openCamera() {
		studyGroupControl.openCamera();
	}

	@Override
	public void closeCamera() {
		studyGroupControl.closeCamera();
	}

	@Override
	public void enableCameraVideoTransmission(boolean enable) {
		studyGroupControl.enableCameraVideoTransmission(enable);
	}

	@Override
	public void setStudentVideoSourceListener(StudentVideoSourceListener listener) {
		studyGroupControl.setStudentVideoSourceListener(listener);
	}

	@Override
	public Set<String> getStudentVideoSources() {
		return studyGroupControl.getStudentVideoSources();
	}

	@Override
	public void addUnsubscribeStudent(String studentId) {
		studyGroupControl.addUnsubscribeStudent(studentId);
	}

	@Override
	public void removeUnsubscribeStudent(String studentId) {
		studyGroupControl.removeUnsubscribeStudent(studentId);
	}

	@Override
	public Set<String> getUnsubscribeStudentSources() {
		return studyGroupControl.getUnsubscribeStudentSources();
	}

	@Override
	public void attachRenderView(ViewGroup container, String account, int srcType,
								 IEduLive.OnVideoFrameRenderListener listener, View.OnTouchListener touchListener) {
		studyGroupControl.attachRenderView(container, account, srcType, listener, touchListener);
	}

	@Override
	public void attachRenderViewWithOutRequest(ViewGroup container, String account, int srcType,
					     IEduLive.OnVideoFrameRenderListener listener, View.OnTouchListener touchListener) {
		studyGroupControl.attachRenderViewWithOutRequest(container, account, srcType, listener, touchListener);
	}

	@Override
	public void changeRenderView(ViewGroup container, String account, int srcType,
                                        boolean isRightToLeftView, boolean isInSmallFrame,
                                        IEduLive.OnVideoFrameRenderListener listener,
                                        View.OnTouchListener touchListener){
		studyGroupControl.changeRenderView(container,account,srcType,isRightToLeftView,isInSmallFrame,listener, touchListener);
	}

	@Override
	public boolean isStudentGroupRoomCreated() {
		return studyGroupControl.isStudentGroupRoomCreated();
	}

	@Override
	public void setStudyGroupRoomStateListener(StudyGroupRoomStateListener listener) {
		studyGroupControl.setStudyGroupRoomStateListener(listener);
	}

	@Override
	public void setCustomSelfPreviewParent(ViewGroup container) {
		studyGroupControl.setCustomSelfPreviewParent(container);
	}

	@Override
	public void cancelRender(String account) {
		studyGroupControl.cancelRender(account);
	}

	@Override
	public void removeRenderView(String account) {
		studyGroupControl.removeRenderView(account);
	}

	@Override
	public void removeUnsubscribeStudentWithOutRequest(String studentId) {
		studyGroupControl.removeUnsubscribeStudentWithOutRequest(studentId);
	}

	/**
	 * Uses the SDK manager's receive rate when eduLive exists, else the player's speed, else 0.
	 */
	public long getBufferingSpeed() {
		if (eduLive != null) {
			return EduLiveManager.getInstance().getRecvKBps();
		} else if (lebRTCPlayer != null) {
			return lebRTCPlayer.getBufferingSpeed();
		}
		return 0;
	}

	final long getDefaultStreamTag() {
		return 0x00AB;
	}

	// 直播详情页传递的信息
	public static class RequestInfo {
		public int courseId; // 课程ID
		public int termId;
		public int subTermId;
		/**
		 * Narrowed to int when copied into the room option.
		 */
		public long absId;
		public long lessonId; // 课次ID
		public long taskId; // 直播任务Id

		public boolean isReplay;
		public String classRoomName;
		public long planClassBeginTime; // 计划上课时间
		public long classBeginTime;

		public String tlsToken;
		public String loginSig;

		public String teacherName;
		public String teacherUin;

		public int appType;
		/**
		 * Chooses the entry path: 8 and 11 take their own SDK inits, and both also enable the
		 * camera open on class begin.
		 */
		@EduCourseMode
		public int courseMode;// 课程模式

		public boolean isGroupRoom;
		/**
		 * Copied into the room option except when courseMode is 11, which uses 0.
		 */
		public int groupRoomId;
		public int roomMode;

		public GroupInfo groupInfo;

		public long classEndTime; // 计划下课时间
		public long startTime; // 课次开始、结束时间
		public long endTime;
		public int roleId;
		public String vid;
		public boolean beInClass;
		public int subjectId;
		public String groupName;
	}

	public static class ExamRequestInfo {
		public int examId;
		public int paperId;
		public int examType;
		public long examStartTime;
		public boolean isSubmitted;
	}
}
