/*
 * Records a failed racing request on the UI thread. The result gets the fixed time 100000 plus the
 * error and channel codes, then is reported under the listener's key, the same way a success is.
 */
package com.tencent.k12.module.push.tinypush;

import com.tencent.k12.common.utils.LogUtils;

//出错时racing结果记为100000
class RacingErrorTask implements Runnable{

    final int code;

    final int channelCode;

    final String msg;

    final ChannelRacingListener listener;

    RacingErrorTask(ChannelRacingListener listener, int channelCode, int code, String msg) {
        this.listener = listener;
        this.channelCode = channelCode;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        LogUtils.d("CSChannelStrategy", "tiny racing onError, tiny racing Result = " + 100000
                + ", channelCode = " + channelCode + " errorCode = " + code +
                " ,errorMsg = " + msg);
        // All three fields are filled before reportRaceResult reads the result, so the report
        // carries this error's values.
        listener.racingResult.tinyRacingTime = 100000L;
        listener.racingResult.racingErrorCode = code;
        listener.racingResult.racingChannelCode = channelCode;
        listener.strategy.reportRaceResult(listener.key, listener.racingResult);
    }
}
