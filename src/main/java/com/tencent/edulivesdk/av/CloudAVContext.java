/*
 * Sets up the cloud AV context. Init hands the config's app id, uin and signature to loginTim, and
 * startAVContext picks the IM channel before deferring to the base class. When the config has both
 * a non-zero teacher identity and a non-zero teacher tiny id, a custom app channel is installed.
 * That channel resolves tiny ids from the teacher entry and a local cache, asks TIMIntManager only
 * for the rest, and also routes app commands. In every other case, and on destroy, the default
 * channel settings are restored. Entering a room builds enter parameters with fixed type values,
 * auth data and an auth encryption type.
 */
package com.tencent.edulivesdk.av;

import android.content.Context;

import com.tencent.av.channel.AVAppChannel;
import com.tencent.av.channel.AVChannelManager;
import com.tencent.av.channel.IMAppChannel;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.ILiveConfig;
import com.tencent.edulivesdk.util.EduLiveReportUtil;
import com.tencent.imsdk.TIMUser;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.timint.TIMIntManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudAVContext extends AbstractAVContext {

    private static final String TAG = "EduLive.CloudAVContext";

    public CloudAVContext(Context context) {
        super(context);
    }

    @Override
    public void onInit(ILiveConfig config, IAVContext.IAVContextInitCallback callback) {
        EduLog.i(TAG, "init loginTim()");
        // The callback is passed to loginTim unchanged.
        loginTim(config.getTXCloudAppId(), config.getUin(), config.getUserSig(), callback);
    }

    @Override
    void startAVContext(int authBits, IAVContext.IAVContextInitCallback callback) {
        ILiveConfig config = getLiveConfig();
        // Both teacher ids must be non-zero to get the custom channel; a config with only one of
        // them set gets the default channel.
        if (config != null && config.getTeacherIdentity() != 0L && config.getTeacherTinyId() != 0L) {
            EduLog.e(TAG, "startAVContext use custom channel");
            // These settings are global on AVChannelManager. They are set before
            // super.startAVContext so the context it starts runs on this channel, and destroy
            // resets them.
            AVChannelManager.setIMChannelType(2);
            AVChannelManager.setAppChannel(new CustomAppChannel());
        } else {
            EduLog.e(TAG, "startAVContext use default channel");
            AVChannelManager.setIMChannelType(0);
            AVChannelManager.setAppChannel(null);
        }
        super.startAVContext(authBits, callback);
    }

    @Override
    protected void onContextCreated(AVContext avContext) {
        ILiveConfig config = getLiveConfig();
        // K12 configs get the plain control role and all others get the cloud role; both are built
        // from the context's custom spear engine controller.
        if (config != null && config.isK12()) {
            AVControlRoleCtrl.create(avContext.getCustomSpearEngineCtrl());
        } else {
            AVControlRoleCtrl.createCloudRole(avContext.getCustomSpearEngineCtrl());
        }
    }

    @Override
    public void destroy() {

        // Restores the same defaults as the else branch of startAVContext before the base teardown
        // runs.
        AVChannelManager.setIMChannelType(0);
        AVChannelManager.setAppChannel(null);
        super.destroy();
    }

    @Override
    public void enterRoom(ILiveConfig config, AVRoomMulti.EventListener eventListener) {
        EduLog.e(TAG, "enterRoom--cloud--");
        // The relation id from the config seeds the builder. The business type, relation type and
        // encryption type set below are the same for every cloud room.
        int relationId = getRelationId(config);
        EduLog.e(TAG, "relationId:" + relationId);

        AVEnterParamBuilder builder = new AVEnterParamBuilder(relationId);

        builder.bussType(7);
        builder.relationType(6);
        builder.auth(config.getAuthBits(), config.getAuthBuffer());

        //开启业务加密
        builder.authEncryptionType(2);

        enterRoomInternal(eventListener,builder);
    }

    /**
     * This context has no playback by identifier: the call only logs a warning, and stopPlay does
     * the same.
     */
    @Override
    public void startPlay(final String identifier,int streamType,TXCloudVideoView view) {
        EduLog.w(TAG, "startPlay为TRTC特有实现，OpenSDK课程直接忽略" );
    }

    @Override
    public void stopPlay(final String identifier,int streamType) {
       EduLog.w(TAG, "stopPlay为TRTC特有实现，OpenSDK课程直接忽略" );
    }


    /**
     * This is an inner class so that each lookup reads the enclosing context's current live
     * config.
     */
    class CustomAppChannel extends IMAppChannel {

        /**
         * Set the first time the teacher's tiny id appears in any request and never cleared, so
         * the error report fires only until that first match.
         */
        private boolean teacherFound;

        private CustomAppChannel() {
        }

        @Override
        public boolean tinyIdToIdentifier(long[] tinyIdList, AVAppChannel.IdToIdCallback idToIdCallback) {
            ILiveConfig liveConfig = CloudAVContext.this.getLiveConfig();
            if (liveConfig != null) {
                long teacherUin = liveConfig.getTeacherIdentity();
                long teacherTinyId = liveConfig.getTeacherTinyId();
                EduLog.w(TAG, "tinyIdToIdentifier.teacherUin:" + teacherUin + ",teacherTinyId:" + teacherTinyId);
                if (teacherUin != 0L && teacherTinyId != 0L) {
                    ArrayList<Long> toRequestTinyIds = new ArrayList<>();
                    TinyidCacheService cacheService = TinyidCacheService.instance();
                    List<TIMUser> foundList = new ArrayList<>();
                    TinyidCacheService.TinyidContext tinyidContext = null;
                    // Ids neither the teacher's nor cached are queued for the SDK request.
                    for (long tinyId : tinyIdList) {
                        EduLog.w(TAG, "tinyIdList.tinyId:" + tinyId);
                        // Example: with teacher tiny id 1001 and uin 42, the input [1001, 2002]
                        // yields a TIMUser with identifier "42" for 1001, while 2002 goes to the
                        // cache.
                        if (tinyId == teacherTinyId) {
                            EduLog.i(TAG, "teacher tinyId had found");
                            TIMUser teacher = new TIMUser();
                            teacher.setIdentifier(String.valueOf(teacherUin));
                            teacher.setTinyId(teacherTinyId);
                            foundList.add(teacher);
                            teacherFound = true;
                        } else {
                            // A cache hit supplies both the identifier and the tiny id; a miss
                            // queues the id for the SDK request.
                            tinyidContext = cacheService.get(tinyId);
                            if (tinyidContext != null) {
                                EduLog.i(TAG, "found uid:" + tinyidContext.identifier + ",tinyId:" + tinyidContext.tinyid);
                                TIMUser timUser = new TIMUser();
                                timUser.setIdentifier(tinyidContext.identifier);
                                timUser.setTinyId(tinyidContext.tinyid);
                                foundList.add(timUser);
                            } else {
                                toRequestTinyIds.add(tinyId);
                            }
                        }
                    }
                    if (!teacherFound) {
                        reportTinyIdError(liveConfig, tinyIdList);
                    }

                    // When every id was resolved locally, those users are returned without an SDK
                    // request. Otherwise the rest are requested and reported with them, so the
                    // callback runs once.
                    if (foundList.size() > 0 && toRequestTinyIds.isEmpty()) {
                        EduLog.i(TAG, "foundList.size:" + foundList.size() + ",callback");
                        new IdToIdCallbackImpl(idToIdCallback).onSuccess(foundList);
                        return true;
                    } else if (toRequestTinyIds.size() > 0) {
                        EduLog.w(TAG, "request.sdk.tinyIdToUserId");
                        // TinyIdToUserIdCallback gets the cache service along with the caller's
                        // callback. The override puts the locally found users ahead of the fetched
                        // ones before passing the list on.
                        TIMIntManager.getInstance().tinyIdToUserId(toRequestTinyIds, new TinyIdToUserIdCallback(this, idToIdCallback, cacheService) {
                            @Override
                            public void onSuccess(List<TIMUser> users) {
                                foundList.addAll(users);
                                super.onSuccess(foundList);
                            }
                        });
                        return true;
                    }
                } else {
                    EduLog.e(TAG, "tinyIdToIdentifier.uin or tinyId null");
                }
            }

            // Reached when there is no config, when either teacher id is zero, or when the input
            // array is empty.
            return super.tinyIdToIdentifier(tinyIdList, idToIdCallback);
        }

        private void reportTinyIdError(ILiveConfig liveConfig, long[] tinyIdList) {
            Map kv = new HashMap<String, String>();
            kv.put("teacherTinyId", String.valueOf(liveConfig.getTeacherTinyId()));
            kv.put("teacherUin", String.valueOf(liveConfig.getTeacherIdentity()));
            kv.put("courseId", liveConfig.getCourseId());
            kv.put("termId", String.valueOf(liveConfig.getTermId()));
            // The id list is attached only when it has 1 to 4 entries; empty or longer lists are
            // left out of the report.
            if (tinyIdList != null && tinyIdList.length > 0 && tinyIdList.length < 5) {
                kv.put("tinyIdList", Arrays.toString(tinyIdList));
            }
            // Sent as an elapse event with zero time that carries the key-value pairs.
            EduLiveReportUtil.reportElapse("live_cloud_channel_tinyid_error", kv, 0L);
            EduLog.e(TAG, "tinyId not same," + kv.toString());
        }

        @Override
        public boolean requestAppCmd(byte[] data, int from, final AVAppChannel.CsCmdCallback csCmdCallback) {
            // Command data goes through TIMIntManager with the reply wrapped in CsCmdCallbackImpl,
            // and true is returned before any reply arrives.
            TIMIntManager.getInstance().requestMultiVideoApp(data, new CsCmdCallbackImpl(csCmdCallback));
            return true;
        }


    }


}
