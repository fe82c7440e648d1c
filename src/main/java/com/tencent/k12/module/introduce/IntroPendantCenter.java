/*
 * Manages a floating, clickable "pendant" image that is added straight to the window manager near
 * the bottom-end corner. fetchShouldShowPendant starts the request. A reply with nonzero enable
 * stores the text and image URL, registers three EventMgr observers and posts showPendant to the
 * UI thread. From then on, find-course tab events toggle visibility, a welfare event with value 3
 * hides the pendant and blocks further showing, and logout hides it while allowing it again. The
 * shouldShow flag gates every showPendant call, and unInit removes the observers.
 */
package com.tencent.k12.module.introduce;

import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.observer.LogoutObserver;
import com.tencent.k12.module.audiovideo.introduce.IntroduceReport;
import com.tencent.k12.module.imageloader.EduImageLoader;

/**
 * 推荐分享功能的管理类，提供和初始化和反初始化以及显示隐藏三个方法
 */
public class IntroPendantCenter {

    /**
     * Static, so it is shared across instances; each successful fetch overwrites it.
     */
    public static String introText = null;
    private final String tag = "IntroPendantCenter";
    /**
     * Starts true. It is cleared by enable == 0 or a welfare event of 3, and reset to true on
     * logout.
     */
    private boolean shouldShow = true;
    private ImageView pendantView;
    private Context context;
    private String imageUrl = null;
    private EventObserver welfareObserver;
    private LogoutObserver logoutObserver;
    private EventObserver tabClickObserver;

    public IntroPendantCenter(Context context) {
        this.context = context;
    }

    /**
     * Creates the view lazily and adds it to the window only while it has no parent, so repeated
     * calls just make it visible again. Any exception is logged and swallowed.
     */
    public void showPendant() {
        if (shouldShow) {
            try {
                if (pendantView == null) {
                    createPendantView(context);
                }
                if (pendantView.getParent() == null) {
                    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    windowManager.addView(pendantView, createLayoutParams());
                }
                pendantView.setVisibility(View.VISIBLE);
                IntroduceReport.exposeDiscoverReward();
            } catch (Exception e) {
                LogUtils.d(tag, e.getMessage());
            }
        }
    }

    /**
     * Only hides the view; it stays attached to the window, so showPendant can reuse it.
     */
    private void hidePendant() {
        if (pendantView != null) {
            pendantView.setVisibility(View.GONE);
        }
    }

    public void fetchShouldShowPendant() {
        IntroInfoRequester requester = new IntroInfoRequester();
        requester.requestIntroInfo(infoListener);
    }

    /**
     * Runs on OkHttp's callback thread, which is why showing the view is posted to the UI thread.
     */
    private IntroInfoRequester.IntroInfoListener infoListener = new IntroInfoRequester.IntroInfoListener() {
        @Override
        public void onSuccess(int enable, String imgUrl, String introStr) {
            LogUtils.d(tag, "IntroInfoListener onSuccess, enable = " + enable + " imgUrl = " + imgUrl + " introStr = " + introStr);
            // Zero, which is also the value when the field is missing, turns the pendant off for
            // this instance.
            if (enable == 0) {
                LogUtils.d(tag, "enable == 0");
                shouldShow = false;
            } else {
                //挂件显示内容获取成功,注册监听
                introText = introStr;
                imageUrl = imgUrl;
                registerObservers();
                ThreadMgr.postToUIThread(new Runnable() {
                    @Override
                    public void run() {
                        showPendant();
                    }
                });
            }
        }

        @Override
        public void onFail(String message) {
            LogUtils.d(tag, "IntroInfoListener onFail, message = " + message);
        }
    };

    private void setShouldShow(boolean should) {
        shouldShow = should;
    }

    /**
     * Assigns the pendantView field as well as returning it. The image loads from imageUrl, with a
     * bundled drawable used for an empty URL or a failed load.
     */
    private View createPendantView(Context context) {
        if (null == context) {
            return null;
        }
        pendantView = new ImageView(context);
        EduImageLoader.getInstance().load(imageUrl).showImageForEmptyUri(R.drawable.icon_introduce_pendant).showImageOnFail(R.drawable.icon_introduce_pendant).display(pendantView);
        pendantView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        pendantView.bringToFront();

        pendantView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String accountId = AccountMgr.getInstance().getLatestLoginAccountId();
                String nickName = AccountMgr.getInstance().getLatestLoginAccountName();
                // A click opens the recommendation page only when both the latest login account id
                // and name are non-empty; otherwise it is ignored.
                if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(nickName)) {
                    try {
                        String url = "https://app.example/recommend_activity.html?overlay=1&s=4";
                        LogUtils.d(tag, "跳转邀请有礼,url = " + url);
                        LocalUri.openPage(url);
                        IntroduceReport.clickDiscoverReward();
                    } catch (Exception e) {
                        LogUtils.e(tag, e.getMessage());
                    }
                }
            }
        });
        return pendantView;
    }

    /**
     * An 82×66 dp window anchored at bottom-end, offset 12 dp from the end edge and 84 dp up from
     * the bottom. FLAG_NOT_FOCUSABLE keeps key input going to the window beneath.
     */
    private WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.width = Utils.dp2px(82);
        params.height = Utils.dp2px(66);
        params.gravity = Gravity.END | Gravity.BOTTOM;
        params.y = Utils.dp2px(84);
        params.x = Utils.dp2px(12);
        return params;
    }

    private void registerObservers() {
        //注册事件找课栏tab点击监听事件
        EventMgr.getInstance().addEventObserver("ev_click_find_course_tab", tabClickObserver = new EventObserver(null) {
            @Override
            public void onEvent(String eventName, Object data) {
                if ("ev_click_find_course_tab".equals(eventName)) {
                    if (data != null && data instanceof Boolean) {
                        Boolean show = (Boolean) data;
                        if (show) {
                            showPendant();
                        } else {
                            hidePendant();
                        }
                    }
                }
            }
        });

        //注册登出监听事件
        EventMgr.getInstance().addEventObserver("ev_Loginout", logoutObserver = new LogoutObserver(null) {
            @Override
            public void onLogoutCompleted(LoginDef.ResultCode resultCode, LoginDef.LoginParam extraParam) {
                hidePendant();
                setShouldShow(true);
            }
        });

        //注册福利tab显示监听事件
        EventMgr.getInstance().addEventObserver("ev_welfare_show", welfareObserver = new EventObserver(null) {
            @Override
            public void onEvent(String eventName, Object data) {
                if ("ev_welfare_show".equals(eventName)) {
                    if (data != null && data instanceof Integer) {
                        Integer type = (Integer) data;
                        // Only the value 3 hides and disables the pendant; any other integer is
                        // ignored.
                        if (type.intValue() == 3) {
                            hidePendant();
                            setShouldShow(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Removes each observer registerObservers set. The fields stay null until a successful,
     * enabled fetch, so calling this earlier does nothing.
     */
    public void unInit() {
        if (welfareObserver != null) {
            EventMgr.getInstance().delEventObserver("ev_welfare_show", welfareObserver);
        }
        if (tabClickObserver != null) {
            EventMgr.getInstance().delEventObserver("ev_click_find_course_tab", tabClickObserver);
        }
        if (logoutObserver != null) {
            EventMgr.getInstance().delEventObserver("ev_Loginout", logoutObserver);
        }
    }

}
