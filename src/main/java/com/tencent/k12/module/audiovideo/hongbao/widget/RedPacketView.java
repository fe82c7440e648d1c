/*
 * Overlay that shows a teacher's red-packet box and the result of grabbing it. Both constructors
 * register it with the shared RedPacketEventCenter for push and commit events, and detaching
 * unregisters it. Push begin shows the box and starts the pre-click animation, push end or close
 * hides it, and grab results choose the point or no-point animation and set the amount. Child
 * views are sized from screen-size curve fits when inflated. Helper listeners in this package read
 * its package-private fields to react to taps and animation frames.
 */
package com.tencent.k12.module.audiovideo.hongbao.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.edu.utils.EduLog;
import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.audiovideo.hongbao.EventCenter.RedPacketEventCenter;
import com.tencent.k12.module.audiovideo.hongbao.RedPacketEventInfo;
import com.tencent.k12.module.audiovideo.report.monitorinformation.BaseMonitorInformation;
import com.tencent.k12.module.push.tinypush.TinyReport;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

public class RedPacketView extends FrameLayout implements RedPacketEventCenter.IRedPacketCommitListener, RedPacketEventCenter.IRedPacketPushEventListener {
    private static final String LOG_TAG = "RedPacketView";
    private Context context;

    /**
     * STATE_ENDED (0x12) sits between STATE_SHOWING and STATE_CLOSED; onPushEnd uses ENDED and
     * CLOSED to drop repeated end events.
     */
    private static final int STATE_ENDED = 18;

    /**
     * These package-private views and ids are read and driven by AnimCallbackListener and
     * CloseClickListener.
     */
    RedPacketAnimView animView = null;
    RedPacketAmountView amountView = null;
    private TextView fromWhoText = null;
    TextView pityText = null;
    private TextView exchangeGiftText = null;
    private ImageView closeBtn = null;

    /**
     * Starts at 0; this class only ever sets it to STATE_SHOWING, STATE_ENDED or STATE_CLOSED.
     */
    private int state = 0;
    /**
     * Set on push begin and push end; a grab result carrying a different id is ignored.
     */
    int redPacketId = 0;
    /**
     * The term id from push begin, sent with the grab event and with the click report.
     */
    int serialNo = 0;
    private int courseId = 0;
    private boolean isLive;
    /**
     * Set only when a successful grab has zero amount; cleared on push begin, close and grab
     * start.
     */
    private boolean noPointPending = false;
    private final static int STATE_SHOWING = 0x11;
    private final static int STATE_CLOSED = 0x13;

    /**
     * Views are inflated before registering, so no event can arrive while the child view fields
     * are still null.
     */
    public RedPacketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        RedPacketEventCenter.getInstance().registerPushEvent(this);
        RedPacketEventCenter.getInstance().registerCommitEvent(this);
    }

    public RedPacketView(Context context) {
        super(context);
        this.context = context;
        initViews();
        RedPacketEventCenter.getInstance().registerPushEvent(this);
        RedPacketEventCenter.getInstance().registerCommitEvent(this);
    }

    public void setCourseId(int id) {
        this.courseId = id;
    }

    /**
     * Removes the registrations made in the constructors, so the singleton event center stops
     * calling a view that is off screen.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.i(LOG_TAG, "unRegisterEvent");
        RedPacketEventCenter.getInstance().unRegisterPushEvent(this);
        RedPacketEventCenter.getInstance().unRegisterCommitEvent(this);
    }

    /**
     * The listeners receive this view so they can reach its package-private fields.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_red_packet, this);
        animView = findViewById(R.id.red_anim);
        fromWhoText = findViewById(R.id.text_from_who);
        pityText = findViewById(R.id.text_what_pity);
        exchangeGiftText = findViewById(R.id.text_exchange_gift);
        amountView = findViewById(R.id.redpacket_amount);
        closeBtn = findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new CloseClickListener(this));

        animView.setAnimListener(new AnimCallbackListener(this));

        adjustLayout();
    }


    /**
     * Width comes from display metrics; height is replaced by the real screen height, which casts
     * the context to Activity, so a non-null context must be an Activity or this throws
     * ClassCastException.
     */
    private void adjustLayout() {
        double w = getResources().getDisplayMetrics().widthPixels;
        double h = getResources().getDisplayMetrics().heightPixels;
        if (context != null) {
            h = MiscUtils.getScreenRealHeight((Activity) context);
        }

        // margins and text sizes are curve fits of the screen size
        double marginTop = 2.3291480334822653E-6 * h * h * h + (-0.007314958147001055 * h * h) + (7.542741658066279 * h) - 2468.049535603563;
        // Example: at h = 1920 the viewH curve below gives about 1066.8 - 2252.5 + 1564.5 - 156.2
        // ≈ 222.6 px.
        double textTopMargin = -9.878971894150158E-7 * h * h * h + (0.0031236263998774896 * h * h) + (-2.5232628138972792 * h) + 1066.1919504643265;
        double headerTextSize = 1.0339327007605585E-7 * h * h * h + (-0.00032342012097234677 * h * h) + (0.32756062951494425 * h) - 94.773993808043;
        double leaveMsgTextSize = 1.1558645956757612E-7 * h * h * h + (-0.0003667840796162305 * h * h) + (0.3755912452700154 * h) + -112.42724458203587;
        double pityTextSize = 6.793348430989952E-8 * h * h * h + (-0.0002085304150900003 * h * h) + (0.21085311317508174 * h) - 54.068111455104074;
        double viewH = 1.5072275255129943E-7 * h * h * h + (-0.0006110269034513953 * h * h) + (0.8148198314413029 * h) - 156.17089783280215;
        double viewW = 1.6323153270798977E-7 * w * w * w + (-0.000958364344068195 * w * w) + (1.9526828208715652 * w) - 951.5712046758989;
        double pityTopMargin = 8.871167456585736E-7 * h * h * h + (-0.0029128385028473584 * h * h) + (3.503117475060017 * h) - 1003.3436532507133;

        // All fitted values are logged so layouts on new screen sizes can be checked.
        EduLog.i("RedPacketAmountView", "w:" + w + ",h:" + h + "," + marginTop + "," + textTopMargin + "," + headerTextSize + "," + leaveMsgTextSize + "," + viewH + "," + viewW + "," + pityTopMargin + "," + pityTextSize);

        //AmountView
        ViewGroup.MarginLayoutParams viewLayout = (ViewGroup.MarginLayoutParams) amountView.getLayoutParams();
        viewLayout.topMargin = (int) marginTop;
        viewLayout.height = (int) viewH;
        viewLayout.width = (int) viewW;
        amountView.setLayoutParams(viewLayout);

        //fromWho
        viewLayout = (ViewGroup.MarginLayoutParams) fromWhoText.getLayoutParams();
        viewLayout.topMargin = (int) textTopMargin;
        fromWhoText.setLayoutParams(viewLayout);
        // setTextSize(float) interprets the value in scaled pixels, while the margins are set in
        // pixels.
        fromWhoText.setTextSize((float) headerTextSize);

        //exchangeText
        viewLayout = (ViewGroup.MarginLayoutParams) exchangeGiftText.getLayoutParams();
        // The exchange text is placed below the header: the header's margin plus its text size
        // plus a 12dp gap.
        viewLayout.topMargin = (int) (textTopMargin + headerTextSize + Utils.dp2px(12));
        exchangeGiftText.setLayoutParams(viewLayout);
        exchangeGiftText.setTextSize((float) leaveMsgTextSize);

        //pityText
        viewLayout = (ViewGroup.MarginLayoutParams) pityText.getLayoutParams();
        viewLayout.topMargin = (int) pityTopMargin;
        pityText.setLayoutParams(viewLayout);
        pityText.setTextSize((float) pityTextSize);
    }

    /**
     * Evaluates another set of quadratic fits from w and h and only logs them; no view is changed.
     */
    private void logDimensions(int w, int h) {
        double iTopMargin = 0.002132066276803136 * h * h + (-5.095029239766125 * h) + 3095.789473684238;
        double iw = -0.0008832846003898731 * h * h + (2.836988304093592 * h) + -1293.684210526331;
        double ih = 9.594298245614119E-5 * h * h + (-0.23344298245614253 * h) + 152.21052631579084;

        double pityTopMargin = 0.00010203460038986443 * h * h + (-0.25157163742690286 * h) + 163.68421052631723;

        double leaveMsgTextSize = -0.00219298245614033 * h + 203.36842105263156;

        double viewW = 8.083489357508841E-5 * w * w + (-0.24262785770595063 * w) + 587.8557351202194;


        double w1 = 0.0006853070175438644 * h * h + (-1.3103070175438718 * h) + 1115.7894736842181;
        double h1 = 6.700779727095568E-5 * h * h + (-0.15774853801169725 * h) + 108.21052631579032;

        EduLog.i("RedPacketAmountView", "w:" + w + ",h:" + h + "," + iTopMargin + "," + iw + "," + ih + "," + pityTopMargin + "," + leaveMsgTextSize + "," + viewW + "," + w1 + "," + h1);
    }

    /**
     * Resets every child so the previous packet's result is hidden, then shows the box and records
     * ids for matching later events; teacherName must be non-null.
     */
    @Override
    public void onPushBegin(RedPacketEventInfo info) {
        LogUtils.i(LOG_TAG, "onPushBegin view");
        if (info == null) {
            return;
        }
        String name = info.teacherName;
        // Names longer than four characters are cut, e.g. "ABCDEF" becomes "ABCD...".
        if (name.length() > 4) {
            name = name.substring(0, 4) + "...";
        }

        String title = String.format("来自%s老师的宝箱", name);
        setVisibility(View.VISIBLE);
        fromWhoText.setText(title);
        fromWhoText.setVisibility(View.VISIBLE);
        exchangeGiftText.setVisibility(View.GONE);
        pityText.setVisibility(View.GONE);
        amountView.setVisibility(View.GONE);
        animView.setVisibility(View.VISIBLE);
        animView.doBeforeClickAnimation();

        noPointPending = false;
        state = STATE_SHOWING;
        redPacketId = info.redId;
        serialNo = info.termId;
        // The exposure report passes 1 when live and 2 otherwise.
        LiveVodViewReport.PlayerIndex.exposeShowCredit(isLive ? 1 : 2);
        TinyReport.reportLiveRoomMonitor(BaseMonitorInformation.getInstance().getValue("redPacket", 1), "credit_start_show");
    }

    @Override
    public void onPushEnd(RedPacketEventInfo info) {
        LogUtils.i(LOG_TAG, "onPushEnd view");

        // Because ended and closed states are checked, a second end event neither hides again nor
        // re-sends 16385.
        if (info == null) {
            LogUtils.i(LOG_TAG, "onPushEnd, but data is null");
            return;
        } else if (state == STATE_CLOSED || state == STATE_ENDED) {
            return;
        }

        redPacketId = info.redId;

        setVisibility(View.GONE);
        fromWhoText.setVisibility(View.GONE);
        exchangeGiftText.setVisibility(View.GONE);
        pityText.setVisibility(View.GONE);
        amountView.setVisibility(View.GONE);
        state = STATE_ENDED;

        // Forwards the push info as event 16385, the same event the close button and hide callback
        // send.
        RedPacketEventCenter.getInstance().notifyEvent(16385, info);
    }

    /**
     * Unlike onPushEnd, this checks no state, never reads info, and sends no notification.
     */
    @Override
    public void onPushClose(RedPacketEventInfo info) {
        LogUtils.i(LOG_TAG, "onPushClose view");

        state = STATE_CLOSED;
        setVisibility(View.GONE);
        fromWhoText.setVisibility(View.GONE);
        exchangeGiftText.setVisibility(View.GONE);
        pityText.setVisibility(View.GONE);
        amountView.setVisibility(View.GONE);

        noPointPending = false;
    }

    /**
     * Only clears the pending no-point flag.
     */
    @Override
    public void onStartPacketGrab(RedPacketEventInfo info) {
        noPointPending = false;
    }

    /**
     * Does nothing for null info; sends the id and amount as strings with the course id and serial
     * number.
     */
    private void reportGrabClick(RedPacketEventInfo info) {
        if (info == null) {
            return;
        }
        LiveVodViewReport.PlayerIndex.clickShowCredit(isLive ? 1 : 2, String.valueOf(info.redId), String.valueOf(info.amount), courseId, serialNo);
    }

    /**
     * The toast and the animation stop happen even when info is null; only the report is skipped.
     */
    @Override
    public void onRedPacketGrabFail(RedPacketEventInfo info) {
        MiscUtils.showShortToast("开启宝箱失败，请检查网络");
        animView.stopAnimation();
        reportGrabClick(info);
    }

    /**
     * Results apply only to the packet on screen: while showing id 7, a result for id 5 is logged
     * and dropped.
     */
    @Override
    public void onRedPacketGrabSucceed(RedPacketEventInfo info) {
        if (info == null) {
            LogUtils.i(LOG_TAG, "onRedPacketGrabSucceed, but data is null");
            return;
        } else if (redPacketId != info.redId) {
            LogUtils.i(LOG_TAG, "onRedPacketGrabSucceed, but redid is not matched");
            return;
        }

        // Shown first; statuses 0 and 3 hide it again together with the rest.
        exchangeGiftText.setVisibility(View.VISIBLE);
        // Statuses 0 and 3 hide everything. Status 1 plays the no-point animation when the amount
        // is 0, otherwise the has-point animation plus the amount, which is shown later through
        // onShowAmount. Status 2 always plays no-point. Other values leave only the exchange text
        // changed.
        switch (info.redStatus) {
            case 0:
            case 3:
                this.setVisibility(View.GONE);
                fromWhoText.setVisibility(View.GONE);
                exchangeGiftText.setVisibility(View.GONE);
                pityText.setVisibility(View.GONE);
                amountView.setVisibility(View.GONE);
                break;
            case 1:
                if (info.amount == 0) {//nopoint
                    noPointPending = true;
                    animView.doNoPointAnimation();
                } else {//point
                    animView.doHasPointAnimation();
                    amountView.setAmount(info.amount);
                }
                break;
            case 2:
                animView.doNoPointAnimation();
                break;
            default:
                break;
        }
        // Reported for every matched status, including those that hide the view.
        reportGrabClick(info);
    }

    /**
     * Chooses the 1 or 2 type sent with exposure and click reports.
     */
    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
    }
}
