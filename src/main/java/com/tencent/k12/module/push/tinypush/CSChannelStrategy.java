/*
 * Decides whether uplink requests go over tiny or wns, and whether the current account falls
 * inside a tiny rollout pool. It also times a probe request over tiny. The lazily created
 * singleton runs init once, reading the strategy and rollout ratio from CSCMgr config; local
 * settings take over in debug builds or on channel 1002. Racing schedules a RacingTask ten seconds
 * later. sendRaceRequest sends a timestamped QAppReq on tiny.race.getRace through TinyChannelMgr,
 * with a ChannelRacingListener holding the start time and a RaceResult, and reportRaceResult
 * reports that result only once both timings are positive.
 */
package com.tencent.k12.module.push.tinypush;

import android.text.TextUtils;

import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.KernelConfig;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.csc.CSCMgr;
import com.tencent.k12.module.log.fulllink.FullLinkLogReportMgr;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;
import com.tencent.pbRace.pbRace;

import java.util.HashMap;

public class CSChannelStrategy {
    private static CSChannelStrategy instance;
    private final String TAG = "CSChannelStrategy";

    /**
     * Static, but written only by init, so it holds the value read when the singleton was built; 1
     * means all uplink over tiny, and any other value means wns.
     */
    public static int csStrategyType;

    /**
     * Assigned only in debug builds or on channel 1002, and it stays 0 otherwise, but
     * getCSStrategyType reads it only in those same two cases.
     */
    public static int debugStrategyType;

    // tiny上行是否比wns快
    private boolean tinyFaster = false;

    private CSChannelStrategy() {
        init();
    }

    public static CSChannelStrategy getInstance() {
        if (instance == null) {
            instance = new CSChannelStrategy();
        }
        return instance;
    }

    /**
     * 初始化
     */
    private void init() {
        csStrategyType = CSCMgr.getInstance().queryInt("tiny_new", "tiny_switch");

        // 开发者调试模式下，按照本地设置选项走，上行属于哪一种渠道。1: tiny，其他: wns
        if (BuildDef.debug || KernelConfig.channelId == 1002) {
            // Both fields come from the same local setting, so in debug mode getCSStrategyType and
            // the static field agree.
            csStrategyType = SettingUtil.getTinyChannelStrategy();
            debugStrategyType = SettingUtil.getTinyChannelStrategy();

            LogUtils.d(TAG, "开发者调试模式下，使用本地开关选项:" + "mCSStrategyType = " + csStrategyType);
        }

        String strategyName;
        if (csStrategyType == 1) {
            strategyName = "上行全走Tiny";
        } else {
            strategyName = "上行全走wns";
        }
        LogUtils.d(TAG, "mCSStrategyType = " + csStrategyType + " 策略:" + strategyName);


        // 从配置中获取灰度比例
        grayscaleScale = CSCMgr.getInstance().queryInt("tiny_new", "tiny_android_scale", 99);
        // grayscale is assigned only here, from the account id at init time, so a later account
        // change does not recompute it; 99 is passed above as the default scale, which admits
        // every two-digit suffix from 00 to 99.
        grayscale = isAccountInGrayscale(grayscaleScale);

        LogUtils.d(TAG, "grayscale :" + grayscaleScale);
    }

    /**
     * 获取上行策略类型
     * @return
     */
    public int getCSStrategyType() {
        // Debug builds and channel 1002 get the local choice captured at init; all others get the
        // config value.
        if ((BuildDef.debug || KernelConfig.channelId == 1002)) {
            return debugStrategyType;
        } else {
            return csStrategyType;
        }
    }

    private boolean grayscale;

    private Integer grayscaleScale = null;

    /**
     * 是否在灰度池内，true：走灰度策略
     * @return
     */
    public boolean isInGrayscale() {
        // Returns the flag cached by init, or false while the scale has not been assigned.
        if (grayscaleScale != null) {
            return grayscale;
        }

        return false;
    }

    /**
     * 取账号的末两位，小于等于灰度比例即在灰度内。
     * 账号为空或不足两位时视为在灰度内。
     */
    private boolean isAccountInGrayscale(int grayscaleScale) {
        String uid = KernelUtil.getAccountId();

        if (uid == null || TextUtils.isEmpty(uid) || uid.length() < 2) {
            return true;
        }

        // Example: uid 10086 gives suffix "86", which is in the pool when the scale is 86 or more;
        // a one-character uid already returned true above.
        String tenAndOneDigit = uid.substring(uid.length() - 2);
        boolean inGrayscale = false;

         // 调试模式下，尾号不是数字时直接抛出异常
        if (BuildDef.debug) {
            int tenDigit = Integer.parseInt(tenAndOneDigit);
        }

        // Outside debug builds the suffix is parsed with 0 passed as MiscUtils.parseInt's fallback
        // value.
        inGrayscale = MiscUtils.parseInt(tenAndOneDigit, 0) <= grayscaleScale;

        return inGrayscale;
    }


    /**
     * 记录两个通道的请求测速结果
     */
    static class RaceResult {
        /**
         * Starts at 90000 with tinyRacingTime at -1; reportRaceResult reports only when both are
         * above zero, so an unset tiny time of -1 suppresses the report.
         */
        long wnsRacingTime = 90000;
        long tinyRacingTime = -1;

        int racingErrorCode = 0;
        int racingChannelCode = 0;

        public String toString() {
            return "RaceResult{" +
                    "wnsRacingTime=" + wnsRacingTime +
                    ", tinyRacingTime=" + tinyRacingTime +
                    ", racingErrorCode=" + racingErrorCode +
                    ", racingChannelCode=" + racingChannelCode +
                    '}';
        }
    }


    /**
     * 测速，10秒后在子线程执行
     */
    public void Racing() {
        // Posts RacingTask with a 10,000 ms delay on a background thread, so the race never runs
        // on the caller's thread.
        ThreadMgr.postToSubThread(new RacingTask(this), 10 * 1000);
    }

    /**
     * 构造请求数据包QAppReq，通过tiny通道发送并监听结果
     */
    final void sendRaceRequest(final String logSeq, final RaceResult raceResult) {
        pbRace.QAppReq racingRequest = new pbRace.QAppReq();
        racingRequest.start_time.set(System.currentTimeMillis());
        // This start time, the shared raceResult and logSeq are handed to ChannelRacingListener
        // together.
        final long startRacingTime = System.currentTimeMillis();

        // If TinyChannelMgr has no bound service, sendMsg only logs the command and this listener
        // is never given to the channel.
        TinyChannelMgr.getInstance().sendMsg("tiny.race.getRace", logSeq, racingRequest.toByteArray(), new ChannelRacingListener(this, startRacingTime, raceResult, logSeq));
    }

    /**
     * 测速结果上报
     * tiny耗时不超过wns耗时50ms时，认为tiny更快
     */
    final void reportRaceResult(final String logSeq, final RaceResult raceResult) {
        if (raceResult.wnsRacingTime > 0 && raceResult.tinyRacingTime > 0) {
            // A difference of up to 50 ms counts as tiny faster. For example, tiny 130 and wns 90
            // gives 40, which is true, while tiny 200 and wns 100 gives 100, which is false; any
            // tiny time below wns gives a negative difference and is true.
            tinyFaster = (raceResult.tinyRacingTime - raceResult.wnsRacingTime <= 50);
            LogUtils.d(TAG, "checkRacingResult %s", raceResult);

            HashMap<String, Object> params = new HashMap<>();
            params.put("cmd", "race_result");
            params.put("tiny_period", raceResult.tinyRacingTime);
            params.put("wns_period", raceResult.wnsRacingTime);
            params.put("traceId", logSeq);
            // The same comparison as tinyFaster is recomputed for the monitor payload, and
            // platform 1 is sent with every report.
            params.put("is_tiny_faster", raceResult.tinyRacingTime - raceResult.wnsRacingTime <= 50);
            params.put("platform", 1);
            FullLinkLogReportMgr.getInstance().reportMonitor(params);

            TinyReport.reportRace("tiny.race.getRace", logSeq, raceResult.wnsRacingTime, raceResult.tinyRacingTime, raceResult.racingChannelCode, raceResult.racingErrorCode);
        } else {
            LogUtils.d(TAG, "racing is not finished, wnsRacingTime = " + raceResult.wnsRacingTime + " tinyRacingTime = " + raceResult.tinyRacingTime);
        }
    }
}
