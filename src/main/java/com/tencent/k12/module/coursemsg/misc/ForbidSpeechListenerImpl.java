/*
 * Applies forbid-speech, flower-lock and message-frequency changes to the classroom session. Three
 * session flags (isForbidAll, isForbidSelf, isPanelLocked) together decide the send-flower button.
 * Each ban callback updates its own flag and then checks all three, so the button is enabled only
 * when every flag is false. Frequency callbacks set the session's minimum interval between
 * messages.
 */
package com.tencent.k12.module.coursemsg.misc;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;

/**
 * 禁言接口回调实现
 */
class ForbidSpeechListenerImpl implements ForbidSpeech.OnForbidSpeechListener {
    final ClassroomMsgSession session;

    ForbidSpeechListenerImpl(ClassroomMsgSession session) {
        this.session = session;
    }

    @Override
    public void onForbidSpeechSingle(long uin, boolean forbid) {
        LogUtils.d("ForbidSpeechListener", "onForbidSpeechSingle, uin is %d, forbid is %b", uin, forbid);
        // Only a change for the current user's uin is applied; its state is stored in isForbidAll.
        if (MiscUtils.isSelfUin(uin)) {
            session.isForbidAll = forbid;
            // With isForbidSelf or isPanelLocked still true, lifting this ban leaves the button
            // disabled.
            if (session.isForbidAll || session.isForbidSelf || session.isPanelLocked) {
                session.setSendFlowerBtnEnable(false);
            } else {
                session.setSendFlowerBtnEnable(true);
            }
            session.switchForbidModeForSelf(forbid);
        }
    }

    @Override
    public void onForbidSpeechAll(boolean forbid) {
        LogUtils.d("ForbidSpeechListener", "onForbidSpeechAll, forbid is %b", forbid);
        // The class-wide ban is stored in isForbidSelf, and it is the flag that
        // switchForbidModeForAll reads next.
        session.isForbidSelf = forbid;
        if (session.isForbidAll || session.isForbidSelf || session.isPanelLocked) {
            session.setSendFlowerBtnEnable(false);
        } else {
            session.setSendFlowerBtnEnable(true);
        }
        session.switchForbidModeForAll(forbid);
    }

    @Override
    public void onForbidPictureSingle(long uin, boolean forbid) {

    }

    @Override
    public void onForbidPictureAll(boolean forbid) {

    }

    @Override
    public void onForbidFlowerAll(boolean forbid) {
        // The flower lock is checked together with both speech-ban flags, so lifting it keeps the
        // button disabled while a speech-ban flag is still set.
        session.isPanelLocked = forbid;
        if (session.isForbidAll || session.isForbidSelf || session.isPanelLocked) {
            session.setSendFlowerBtnEnable(false);
        } else {
            session.setSendFlowerBtnEnable(true);
        }
    }

    @Override
    public void onSetMsgFrequencySingle(long uin, boolean limit, int second) {
        if (MiscUtils.isSelfUin(uin)) {
            LogUtils.verboseLocal("ClassroomMsgSession", "onSetMsgFrequencySingle open=%s, seconds=%d", limit, second);
            // An interval limit of 10 seconds sets speechIntervalSeconds to 10, while lifting the
            // limit sets it to 0 whatever second holds.
            session.speechIntervalSeconds = limit ? second : 0;
            if (limit) {
                // Setting a limit clears lastSendTime; lifting it resets the countdown instead.
                session.lastSendTime = 0;
            } else {
                session.resetCountdown();
            }
        }
    }

    @Override
    public void onSetMsgFrequencyAll(boolean limit, int second) {
        // Same as the single-user path but without the uin check, so it applies to the current
        // user in every case.
        LogUtils.verboseLocal("ClassroomMsgSession", "onSetMsgFrequencyAll open=%s, seconds=%d", limit, second);
        session.speechIntervalSeconds = limit ? second : 0;
        if (limit) {
            session.lastSendTime = 0;
        } else {
            session.resetCountdown();
        }
    }

    @Override
    public void onSetEnterClassSpeachLimit(int seconds) {
        // Zero or negative seconds start no countdown.
        if (seconds > 0) {
            session.startCountdown(seconds);
        }
    }
}
