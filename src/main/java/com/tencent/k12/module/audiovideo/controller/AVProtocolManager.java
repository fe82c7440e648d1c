/*
 * Concrete hands-up helper that implements the last-state query and the status change by
 * delegating directly to the static senders in AvHandsUpProtocolSender. Push, ear-phone and
 * class-mode handling come from BaseHandsUpCSHelper.
 */
package com.tencent.k12.module.audiovideo.controller;

public class AVProtocolManager extends BaseHandsUpCSHelper {

    @Override
    public void getLastHandsupState(int termId, IHandsupStatusChangeListener listener) {
        AvHandsUpProtocolSender.getLastHandsupState(termId, listener);
    }

    @Override
    public void changeHandsupStatus(int status, int earPhoneStatus, int termId, IHandsupListener listener) {
        AvHandsUpProtocolSender.changeHandsupStatus(status, earPhoneStatus, termId, listener);
    }

    @Override
    public void getCurrentHandsUpStateAll(int termId, IHandsupStatusChangeListener listener) {

    }
}
