/*
 * Sets up the audio/video context for floor rooms. onInit logs in to TIM with credentials chosen
 * by login type. initWithAppId installs IM channel type 2 and a FloorAppChannel before the base
 * init, and destroy resets both before the base teardown. enterRoom builds the enter parameters
 * from the live config, picking the room id and business type by the K12 flag. FloorAppChannel
 * turns AV ids into identifiers, resolving only tiny ids through TIM, and forwards app commands
 * over TIM.
 */
package com.tencent.edulivesdk.av;

import android.content.Context;

import com.tencent.av.channel.AVAppChannel;
import com.tencent.av.channel.AVChannelManager;
import com.tencent.av.channel.IMAppChannel;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.ILiveConfig;
import com.tencent.edulivesdk.util.EduAVUtils;
import com.tencent.imsdk.TIMUser;
import com.tencent.timint.TIMIntManager;

import java.util.ArrayList;
import java.util.List;

/**
 * AVContext封装
 * 此AVContext 需要进行IMSDK初始化
 * K12版本使用独立的BussType
 */
public class FloorAVContext extends AbstractAVContext {
    private static final String LOG_TAG = "EduLive.FloorAVContext";
    private static final int NORMAL_BUSS_TYPE = 5;


    private static final int K12_BUSS_TYPE = 12;


    public FloorAVContext(Context context) {
        super(context);
    }

    /**
     * 初始化，按登录类型选择TIM登录凭证
     */
    @Override
    public void onInit(ILiveConfig config, IAVContext.IAVContextInitCallback callback) {
        EduLog.w(LOG_TAG, "init loginTim()");

        int accountType = EduFramework.getAccountManager().getLoginType();
        // Login type 2 logs in with the WxSdk uid and key from the config; every other type uses
        // the uin and user signature.
        if (accountType == 2) {
            loginTim(config.getFloorAppId(), config.getWxSdkUid(), config.getWxSdkUidKey(), callback);
        } else {
            loginTim(config.getFloorAppId(), config.getUin(), config.getUserSig(), callback);
        }
    }

    @Override
    void initWithAppId(final int appId, final IAVContext.IAVContextInitCallback callback) {
        AVChannelManager.setIMChannelType(2);
        AVChannelManager.setAppChannel(new FloorAppChannel());
        super.initWithAppId(appId, callback);
    }

    @Override
    protected void createRoleControl(AVContext avCtx) {
        AVControlRoleCtrl.create(avCtx.getCustomSpearEngineCtrl());
    }

    /**
     * destroy，重置IM通道类型和AppChannel
     */
    @Override
    public void destroy() {
        // This clears the global channel settings made in initWithAppId, so a later context starts
        // from channel type 0 with no app channel.
        AVChannelManager.setIMChannelType(0);
        AVChannelManager.setAppChannel(null);
        super.destroy();
    }

    /**
     * 进入房间
     */
    @Override
    public void enterRoom(ILiveConfig config, final AVRoomMulti.EventListener listener) {
        EduLog.e(LOG_TAG, "enterRoom---av---");
        int relationId;
        // K12 rooms enter by video room id with business type 12, and others by abstract id with
        // business type 5; relation type is 1 in both cases.
        if (config.isK12()) {
            relationId = config.getVideoRoomId();
        } else {
            relationId = config.getAbstractId();
        }
        EduLog.e(LOG_TAG, "relationId:" + relationId);

        AVEnterParamBuilder builder = new AVEnterParamBuilder(relationId);
        builder.bussType(config.isK12() ? K12_BUSS_TYPE : NORMAL_BUSS_TYPE);
        builder.relationType(1);
        builder.auth(getAuthBusiId(), null);
        builder.extraData(EduAVUtils.packEduBizExtraInfo(config.getTermId(), config.getNickName()));

        enterAVRoom(listener, builder);
    }

    //权限位id
    private long getAuthBusiId() {
        long authBusiId = 0x000000AB;
        return authBusiId;
    }

    private static class FloorAppChannel extends IMAppChannel {
        @Override
        public boolean tinyIdToIdentifier(long[] tinyIds, final AVAppChannel.IdToIdCallback callback) {
            ArrayList<String> uins = new ArrayList<String>();
            ArrayList<Long> tinyIdList = new ArrayList<Long>();
            final ArrayList<TIMUser> uinUsers = new ArrayList<TIMUser>();
            for (long id : tinyIds) {
                // The arithmetic shift keeps the sign, so only positive ids with a bit at position
                // 48 or higher go to the TIM lookup. For example, 1L<<48 shifts to 1 and is looked
                // up, while 12345 shifts to 0 and is reported as a uin, as is any negative id.
                if ((id >> 48) > 0) {
                    tinyIdList.add(id);
                    EduLog.w(LOG_TAG, "tinyIdToIdentifier tinyId:" + id);
                } else {
                    uins.add(String.valueOf(id));
                    TIMUser user = new TIMUser();
                    user.setIdentifier(String.valueOf(id));
                    user.setTinyId(id);
                    uinUsers.add(user);
                    EduLog.w(LOG_TAG, "tinyIdToIdentifier uin:" + id);
                }
            }

            // With no tiny ids, the callback runs right here with the uin strings in input order
            // and the original id array.
            if (tinyIdList.isEmpty()) {
                String[] identifiers = new String[uins.size()];
                uins.toArray(identifiers);
                callback.onSuccess(identifiers, tinyIds);
                return true;
            }

            // Plain account ids need no lookup. They are reported with the looked-up users, so the
            // callback runs once, with matching arrays.
            TIMIntManager.getInstance().tinyIdToUserId(tinyIdList, new IdToIdCallbackImpl(callback) {
                @Override
                public void onSuccess(List<TIMUser> users) {
                    // The plain users come first in the reported list, followed by the looked-up
                    // users, so the order can differ from the input array.
                    uinUsers.addAll(users);
                    super.onSuccess(uinUsers);
                }
            });
            return true;
        }

        @Override
        public boolean requestAppCmd(byte[] data, int roomId, final AVAppChannel.CsCmdCallback callback) {
            // roomId is not used; the raw bytes go to TIM's multi-video app request, and the reply
            // is routed through CsCmdCallbackImpl.
            TIMIntManager.getInstance().requestMultiVideoApp(data, new CsCmdCallbackImpl(callback));
            return true;
        }
    }
}
