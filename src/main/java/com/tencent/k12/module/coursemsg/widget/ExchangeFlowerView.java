/*
 * A panel that lets the user trade a credit balance for one of three flower bundles. updateView
 * clears the three unlock flags, sends a GetCredit request and a bundle-table fetch, and attaches
 * one shared listener to the three buttons. setExchangeCoreView turns userScore and flowerScores
 * into labels and unlocks the buttons the balance can afford. An accepted click highlights its
 * button, sets exchanging so later taps are ignored, starts a count animation and sends the
 * exchange request. hideExchangeView hides the panel, restores the locked look and clears
 * exchanging.
 */
package com.tencent.k12.module.coursemsg.widget;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.ToastUtils;
import com.tencent.k12.commonview.widget.ViewFadeInOut;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.coursemsg.misc.SendFlowerHandlerMrg;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbgetcredit.PbGetCredit;
import com.tencent.pbsendflower.PbSendFlower;

import java.util.ArrayList;

public class ExchangeFlowerView extends FrameLayout {
    private static final String TAG = "ExchangeFlowerView";
    private int courseMode;                    // 课程模式

    public ExchangeFlowerView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ExchangeFlowerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ExchangeFlowerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    Context context;

    View rootView;

    private LinearLayout exchangeView;
    TextView fishcakeCntTv;                // 鱼饼数量
    /**
     * When non-empty, this list must hold at least three bundles, because indexes 0 to 2 are read
     * directly. The tier checks compare the prices in index order.
     */
    ArrayList<PbSendFlower.FlowerScore> flowerScores = new ArrayList<>();
    private LinearLayout flowerBtn1;
    private LinearLayout flowerBtn2;
    private LinearLayout flowerBtn3;
    private TextView flowerCntTv1_1;
    private TextView flowerCntTv2_1;
    private TextView flowerCntTv3_1;
    private TextView exchangeXTv1;
    private TextView exchangeXTv2;
    private TextView exchangeXTv3;
    private TextView scoreNumTv1;
    private TextView scoreNumTv2;
    private TextView scoreNumTv3;

    private LinearLayout animLy1;
    private LinearLayout animLy2;
    private LinearLayout animLy3;
    private TextView flowerCntTv1_2;
    private TextView flowerCntTv2_2;
    private TextView flowerCntTv3_2;

    /**
     * These flags gate button clicks. updateView clears them and setExchangeCoreView sets them
     * from the balance.
     */
    private boolean canExchange1 = false;
    private boolean canExchange2 = false;
    private boolean canExchange3 = false;

    int userScore;
    /**
     * Holds the 1-based number (1 to 3) of the button accepted most recently.
     */
    int selectedIndex;
    /**
     * Set by an accepted click. It blocks every further click until hideExchangeView clears it.
     */
    private boolean exchanging = false;            // 是否正在兑换
    private int exchangeFlowerCnt = 0;            // 兑换的鲜花个数
    /**
     * True after updateView. It turns false once a count animation starts or the panel is hidden,
     * and is read through getExchangeViewState.
     */
    private boolean exchangeViewState = true;

    private SendFlowerHandlerMrg sendFlowerHandler;
    private ExchangeListener exchangeListener;
    IExchangeFlower exchangeFlowerCntCallback;        // 设置兑换鲜花时的回调

    public void initView() {
        // Because attachToRoot is true, inflate returns this FrameLayout itself, so rootView is
        // this view.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_exchange_flower, this, true);
        exchangeView = rootView.findViewById(R.id.exchange_view);
        fishcakeCntTv = rootView.findViewById(R.id.fishcake_cnt_tv);
        flowerBtn1 = rootView.findViewById(R.id.exchange_flower_ll1);
        flowerBtn2 = rootView.findViewById(R.id.exchange_flower_ll2);
        flowerBtn3 = rootView.findViewById(R.id.exchange_flower_ll3);
        flowerCntTv1_1 = rootView.findViewById(R.id.flower_cnt_tv1_1);
        flowerCntTv2_1 = rootView.findViewById(R.id.flower_cnt_tv2_1);
        flowerCntTv3_1 = rootView.findViewById(R.id.flower_cnt_tv3_1);
        exchangeXTv1 = rootView.findViewById(R.id.exchange_flower_x_tv1);
        exchangeXTv2 = rootView.findViewById(R.id.exchange_flower_x_tv2);
        exchangeXTv3 = rootView.findViewById(R.id.exchange_flower_x_tv3);
        scoreNumTv1 = rootView.findViewById(R.id.score_num_tv1);
        scoreNumTv2 = rootView.findViewById(R.id.score_num_tv2);
        scoreNumTv3 = rootView.findViewById(R.id.score_num_tv3);
        animLy1 = rootView.findViewById(R.id.exchange_flower_anim_ly1);
        animLy2 = rootView.findViewById(R.id.exchange_flower_anim_ly2);
        animLy3 = rootView.findViewById(R.id.exchange_flower_anim_ly3);
        flowerCntTv1_2 = rootView.findViewById(R.id.flower_cnt_tv1_2);
        flowerCntTv2_2 = rootView.findViewById(R.id.flower_cnt_tv2_2);
        flowerCntTv3_2 = rootView.findViewById(R.id.flower_cnt_tv3_2);
        // updateView and the click handler check these for null and return early when they are
        // missing.
        sendFlowerHandler = new SendFlowerHandlerMrg();
        exchangeListener = new ExchangeListener();
    }

    /**
     * The flags are cleared before the new data is requested, so unlocks from an earlier balance
     * do not carry over. The buttons stay locked until setExchangeCoreView sets the flags again.
     */
    public void updateView() {
        canExchange1 = false;
        canExchange2 = false;
        canExchange3 = false;
        requestCredit();
        fetchExchangeCores();
        // Only the first button is checked. The other two come from the same inflated layout.
        if (flowerBtn1 == null || exchangeListener == null) {
            return;
        }
        flowerBtn1.setOnClickListener(exchangeListener);
        flowerBtn2.setOnClickListener(exchangeListener);
        flowerBtn3.setOnClickListener(exchangeListener);
        exchangeViewState = true;
    }

    /**
     * 拉取用户积分
     */
    private void requestCredit() {
        if (fishcakeCntTv == null) {
            return;
        }
        WnsProxyPBMsgHelper<PbGetCredit.GetCreditReq, PbGetCredit.GetCreditRsp> helper = new WnsProxyPBMsgHelper<>();
        PbGetCredit.GetCreditReq req = new PbGetCredit.GetCreditReq();
        // Sends the "GetCredit" command with an empty request through the authenticated message
        // type. ExchangeCreditCallback, which is given this view, handles the response.
        helper.execute(PBMsgHelper.MsgType.MsgType_WithAuth, "GetCredit", 0, req, PbGetCredit.GetCreditRsp.class,
                new ExchangeCreditCallback(this));
    }

    /**
     * 拉取兑换鲜花时的核心数据
     */
    private void fetchExchangeCores() {
        if (sendFlowerHandler == null) {
            return;
        }
        // The bundle table is handed to ExchangeFlowerCoreListCallback, which holds this view.
        sendFlowerHandler.fetchExchangeCoreList(new ExchangeFlowerCoreListCallback(this));
    }

    /**
     * 设置兑换鲜花时的核心数据
     */
    public void setExchangeCoreView() {
        // An empty list leaves the labels and flags untouched.
        if (flowerScores.size() == 0) {
            LogUtils.i(TAG, "setExchangeCoreView size=%d", flowerScores.size());
            return;
        }
        // Each bundle's count is written twice: once to its button label and once to the overlay
        // that animates on exchange.
        flowerCntTv1_1.setText(String.valueOf(flowerScores.get(0).flowerCnt.get()));
        flowerCntTv2_1.setText(String.valueOf(flowerScores.get(1).flowerCnt.get()));
        flowerCntTv3_1.setText(String.valueOf(flowerScores.get(2).flowerCnt.get()));
        scoreNumTv1.setText(String.valueOf(flowerScores.get(0).score.get()));
        scoreNumTv2.setText(String.valueOf(flowerScores.get(1).score.get()));
        scoreNumTv3.setText(String.valueOf(flowerScores.get(2).score.get()));
        flowerCntTv1_2.setText(String.valueOf(flowerScores.get(0).flowerCnt.get()));
        flowerCntTv2_2.setText(String.valueOf(flowerScores.get(1).flowerCnt.get()));
        flowerCntTv3_2.setText(String.valueOf(flowerScores.get(2).flowerCnt.get()));
        // Example with prices 10, 30 and 60: a userScore of 5 unlocks nothing, 25 unlocks button
        // 1, 45 unlocks buttons 1 and 2, and 60 or more unlocks all three. Unlocked buttons become
        // fully opaque; hideExchangeView sets them back to 0.4 alpha.
        if (userScore < flowerScores.get(0).score.get()) {
            return;
        } else if (userScore >= flowerScores.get(0).score.get() && userScore < flowerScores.get(1).score.get()) {
            flowerBtn1.setAlpha(1.0f);
            canExchange1 = true;
        } else if (userScore >= flowerScores.get(1).score.get() && userScore < flowerScores.get(2).score.get()) {
            flowerBtn1.setAlpha(1.0f);
            flowerBtn2.setAlpha(1.0f);
            canExchange1 = true;
            canExchange2 = true;
        } else {
            flowerBtn1.setAlpha(1.0f);
            flowerBtn2.setAlpha(1.0f);
            flowerBtn3.setAlpha(1.0f);
            canExchange1 = true;
            canExchange2 = true;
            canExchange3 = true;
        }
    }

    public class ExchangeListener implements View.OnClickListener {
        final ExchangeFlowerView exchangeFlowerView = ExchangeFlowerView.this;

        @Override
        public void onClick(View v) {
            // There is nothing to exchange until the handler exists and the bundle table has
            // arrived.
            if (sendFlowerHandler == null || flowerScores == null || flowerScores.size() == 0) {
                return;
            }
            // Ignores taps while an exchange is already in progress.
            if (exchanging) {
                return;
            }
            // For each button, a locked tier shows a toast and stops. Otherwise the button is
            // highlighted, its index is recorded, further clicks are blocked and the bundle's
            // flower count is taken.
            switch (v.getId()) {
                case R.id.exchange_flower_ll1:
                    if (!canExchange1) {
                        ToastUtils.showCenterToast("鱼饼不足，快来参与课堂互动赚鱼饼吧~");
                        return;
                    }
                    flowerBtn1.setBackground(getResources().getDrawable(R.drawable.exchange_flower_btn_selected_back));
                    selectedIndex = 1;
                    exchanging = true;
                    exchangeFlowerCnt = flowerScores.get(0).flowerCnt.get();
                    break;
                case R.id.exchange_flower_ll2:
                    if (!canExchange2) {
                        ToastUtils.showCenterToast("鱼饼不足，快来参与课堂互动赚鱼饼吧~");
                        return;
                    }
                    flowerBtn2.setBackground(getResources().getDrawable(R.drawable.exchange_flower_btn_selected_back));
                    selectedIndex = 2;
                    exchanging = true;
                    exchangeFlowerCnt = flowerScores.get(1).flowerCnt.get();
                    break;
                case R.id.exchange_flower_ll3:
                    if (!canExchange3) {
                        ToastUtils.showCenterToast("鱼饼不足，快来参与课堂互动赚鱼饼吧~");
                        return;
                    }
                    flowerBtn3.setBackground(getResources().getDrawable(R.drawable.exchange_flower_btn_selected_back));
                    selectedIndex = 3;
                    exchanging = true;
                    exchangeFlowerCnt = flowerScores.get(2).flowerCnt.get();
                    break;
            }
            LogUtils.i(TAG, "mExchangeFlowerCnt =%d", exchangeFlowerCnt);
            // The chosen overlay moves with its own pair of values. The button's multiplier label
            // and count fade to 0.4 alpha.
            switch (selectedIndex) {
                case 1:
                    animateFlowerNum(animLy1, 180, 580);
                    exchangeXTv1.setAlpha(0.4f);
                    flowerCntTv1_1.setAlpha(0.4f);
                    break;
                case 2:
                    animateFlowerNum(animLy2, 160, 430);
                    exchangeXTv2.setAlpha(0.4f);
                    flowerCntTv2_1.setAlpha(0.4f);
                    break;
                case 3:
                    animateFlowerNum(animLy3, 160, 260);
                    exchangeXTv3.setAlpha(0.4f);
                    flowerCntTv3_1.setAlpha(0.4f);
                    break;
            }
            // Requests the chosen number of flowers. The result goes to ExchangeResultCallback,
            // which holds this listener.
            sendFlowerHandler.requestExchangeFlower(exchangeFlowerCnt, new ExchangeResultCallback(this));
        }
    }

    /**
     * 兑换花朵时动画的渐变曲线
     */
    private void animateFlowerNum(LinearLayout view, int value, int targetValue) {
        // The overlay is shown before it moves. ExchangeFlowerAnimatorListener receives this view
        // and the overlay.
        view.setVisibility(VISIBLE);
        exchangeViewState = false;
        ViewFadeInOut.exchangeFlowerNumViewMoveRightLower(view, value, targetValue, 500, 0, new ExchangeFlowerAnimatorListener(this, view));
    }

    /**
     * 隐藏兑换栏
     */
    public void hideExchangeView() {
        // Restores the locked look and clears exchanging so the next click is accepted. The unlock
        // flags are left as they are until updateView clears them.
        exchangeViewState = false;
        // rootView is this view, so the whole panel is hidden.
        rootView.setVisibility(GONE);
        flowerBtn1.setAlpha(0.4f);
        flowerBtn2.setAlpha(0.4f);
        flowerBtn3.setAlpha(0.4f);
        exchangeXTv1.setAlpha(1.0f);
        flowerCntTv1_1.setAlpha(1.0f);
        exchangeXTv2.setAlpha(1.0f);
        flowerCntTv2_1.setAlpha(1.0f);
        exchangeXTv3.setAlpha(1.0f);
        flowerCntTv3_1.setAlpha(1.0f);
        flowerBtn1.setBackground(getResources().getDrawable(R.drawable.exchange_flower_btn_back));
        flowerBtn2.setBackground(getResources().getDrawable(R.drawable.exchange_flower_btn_back));
        flowerBtn3.setBackground(getResources().getDrawable(R.drawable.exchange_flower_btn_back));
        exchanging = false;
    }


    public boolean getExchangeViewState() {
        return exchangeViewState;
    }


    /**
     * Checks only this view's own visibility flag, not the visibility of its parents.
     */
    public boolean isVisible() {
        if (getVisibility() == VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    public static RectF calcViewScreenLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Builds the view's bounds in screen coordinates from its on-screen origin and its current
        // size.
        return new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /**
     * return the view contains this point (rawX, rawY)
     */
    public boolean contains(float rawX, float rawY) {
        if (rootView == null) {
            return false;
        }

        // Compares raw screen coordinates against the panel's screen bounds. Example: a 600x200
        // view at (100, 800) covers x from 100 to 700 and y from 800 to 1000, so (650, 900) is
        // inside.
        RectF rect = calcViewScreenLocation(rootView);
        boolean isContainer = rect.contains(rawX, rawY);
        LogUtils.e(TAG, "rawX:%s, rawY:%s, viewLeft:%s, viewRight:%s, viewBottom:%s, viewTop:%s, isContainer:%s", rawX, rawY, rect.left, rect.right, rect.bottom, rect.top, isContainer);
        return isContainer;
    }

    /**
     * 设置兑换鲜花时的回调
     */
    public interface IExchangeFlower {
        void refreshFlowerCount(int flowerCount);
    }

    public void setExchangeFlowerCntCallback(IExchangeFlower cb) {
        exchangeFlowerCntCallback = cb;
    }

    /**
     * 设置课程模式
     */
    public void setCourseMode(int courseMode) {
        this.courseMode = courseMode;
    }
}
