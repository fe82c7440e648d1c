/*
 * Hosts a React Native module in an activity. onCreate reads the module name and options from the
 * intent extras, creates the ReactNativeDelegate and shows the module's view. When a lessonid
 * extra is present, it is first resolved into course, lesson and teacher ids. Lifecycle, key and
 * activity-result calls are forwarded to the delegate. Once onInterceptComplete enables it, back
 * navigation is handed to the JS side: a leftTitleClicked event is sent, and delayedFinish closes
 * the activity if no onResponded arrives within two seconds.
 */
package com.tencent.k12.module;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.edu.utils.IntentUtils;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.actionbar.ShareCommonBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.k12.module.datamgr.CourseLessonMgr;
import com.tencent.k12.module.reactnative.ReactNativeDelegate;
import com.tencent.k12.module.webapi.misc.IJsBackEventHandleListener;
import com.tencent.pblessoninfo.PbLessonInfo;

/**
 * 展示ReactNative组件的Activity
 */
public class ReactIndexActivity extends CommonActionBarActivity implements IJsBackEventHandleListener {
	public static final String   LOG_TAG  = "reactnative";
	protected           ShareCommonBar shareBar;

	private   ReactNativeDelegate reactDelegate;
	private   String              moduleName;
	/**
	 * pendingResponses counts back requests sent to JS that still await onResponded;
	 * pendingFinishCount counts delayedFinish timers not yet run.
	 */
	private   int                 pendingResponses  = 0;
	private   int                 pendingFinishCount = 0;
    /**
     * Set by onInterceptComplete; while false, back goes straight to the default handling.
     */
    private boolean interceptEnabled = false;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent tmpIntent = getIntent();
		// Only an overlay extra equal to "1" turns on overlay mode, and it is applied before the
		// base class's onCreate runs.
		if(tmpIntent!=null && "1".equals(tmpIntent.getStringExtra("overlay")))
		{
			setOverLay(true);
		}

		super.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			LogUtils.e(LOG_TAG, "bundle is null");
			MiscUtils.showToast("参数无效，即将退出");
			finish();
		} else {
            moduleName = bundle.getString("modulename");
			// Falls back to the "index" module when no modulename extra is given.
			if (null == moduleName) {
				moduleName = "index";
			}

			Intent intent = getIntent();
			if (intent != null && "true".equals(intent.getStringExtra("hidenavigation"))) {
				getSupportActionBar().hide();
			} else {
				initActionBar();
			}

			reactDelegate = new ReactNativeDelegate(this);
			reactDelegate.onCreate();
			// If the lesson lookup was started, the view is shown from its callback; otherwise it
			// is shown at once with the extras as received.
			if (reactDelegate.createReactInstance()) {
				// 有lessonid参数时，需要将该id转换为cid\sid\tid
				boolean isFetchedInfo = fetchLessonInfo();
				if (!isFetchedInfo) {
					showReactView(bundle);
				}
			}
		}
	}

	/**
	 * 当存在lessonid参数时，获取该课程信息，并且转换为js需要的参数
	 */
	private boolean fetchLessonInfo() {
		// Returns true only when an async lookup was started. A missing lessonid, or one that does
		// not parse or parses to 0 (e.g. "abc"), returns false.
		String lessonid = IntentUtils.safeGetStringFromIntent("lessonid", getIntent());
		boolean isFetchedInfo = false;
		if (!TextUtils.isEmpty(lessonid)) {
			long lessonID = Utils.parseLong(lessonid, 0);
			if (lessonID != 0) {
				CourseLessonMgr.getFetchedLessionByID(
					lessonID,
					new CourseLessonMgr.ISingleLessonCallback() {
						@Override
						public void onFetched(ListDataCacheCallBack.ErrorCode error, PbLessonInfo.LessonInfo rsp, int bizErrorCode) {
							Bundle bundle = getIntent().getExtras();
							// On success the ids are written into the extras as strings under cid,
							// sid and tid. On failure the view still opens with the extras
							// unchanged.
							if (error == ListDataCacheCallBack.ErrorCode.SUCCESS) {
								bundle.putString("cid", String.valueOf(rsp.uint32_course_id.get()));
								bundle.putString("sid", String.valueOf(rsp.uint64_lesson_id.get()));
								bundle.putString("tid", String.valueOf(rsp.uint64_teacher_id.get()));
								showReactView(bundle);
							} else {
								showReactView(bundle);
							}
						}
					}
				);
				isFetchedInfo = true;
			}
		}
		return isFetchedInfo;
	}

	/**
	 * 展示ReactNative组件
	 */
	private void showReactView(Bundle bundle) {
		// Nothing is shown if the delegate is missing or returns no view.
		if (null != reactDelegate) {
			View view = reactDelegate.createReactNativeView(moduleName, bundle);
			if (null != view) {
				setContentView(view);
			}
		}
	}

	private void initActionBar() {
		shareBar = new ShareCommonBar(this);
		shareBar.setLeftClickedListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                if(!interceptEnabled) {
                    finish();
                }
                if (null != reactDelegate && reactDelegate.sendReactJSEvent("leftTitleClicked", null)) {
					delayedFinish();
				} else {
					finish();
				}
			}
		});
		// The right title button only forwards an event to JS; its result is not used.
		shareBar.setRightClickedListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != reactDelegate) {
					reactDelegate.sendReactJSEvent("rightTitleClicked", null);
				}
			}
		});
		setActionBar(shareBar);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != shareBar) {
			shareBar.destoryShare();
		}
		if (null != reactDelegate) {
			reactDelegate.onDestroy();
			reactDelegate.destroyReactNativeView();
		}
	}

	public void onBackPressed() {
        if(!interceptEnabled) {
            super.onBackPressed();
            return;
        }
		// A sent event starts the two-second fallback; if it could not be sent, the activity
		// closes at once.
		if (null != reactDelegate && reactDelegate.sendReactJSEvent("leftTitleClicked", null)) {
			delayedFinish();
		} else {
			finish();
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (null != reactDelegate) {
			reactDelegate.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Only the last pending timer may finish, and only while a request is still unanswered.
	 * Example: two back presses within 2s give responses=2 and finishCount=2. JS answers once, so
	 * responses=1. The first timer leaves finishCount=1 and does nothing. The second reaches 0
	 * with responses 1>0, so the activity finishes. Had JS answered both, it would stay open.
	 */
	private void delayedFinish() {
		pendingResponses++;
		pendingFinishCount++;
		ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				pendingFinishCount--;//多次JS层按返回回跳，只退出一次即可
				if (0 == pendingFinishCount && 0 < pendingResponses && !isActivityDestroyed()) {
					//没收到响应的返回请求，直接退出
					finish();
				}
			}
		}, 2 * 1000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (null != reactDelegate) {
			reactDelegate.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (null != reactDelegate) {
			reactDelegate.onResume();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (null != reactDelegate) {
			// The delegate sees the key first; super runs only if the delegate did not consume it.
			return reactDelegate.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
		} else {
			return super.onKeyUp(keyCode, event);
		}

	}

	@Override
	public void onResponded() {
		// Pairs with the increment in delayedFinish; an answer before the timer fires keeps the
		// activity open.
		pendingResponses--;
	}

    @Override
    public void onInterceptComplete(boolean enable) {
        interceptEnabled = enable;
    }
}
