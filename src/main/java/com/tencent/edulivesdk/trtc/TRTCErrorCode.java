/*
 * Groups negative integer error codes by area (room entry, camera, microphone, speaker and screen)
 * as constants inside annotation types with source retention. Members of an annotation type are
 * implicitly public static final, and these are compile-time constants, so callers get the values
 * inlined while the annotations are not kept in class files. Each name repeats its code without
 * the sign, e.g. MIC_ERROR_1320 is -1320.
 */
package com.tencent.edulivesdk.trtc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TRTCErrorCode {

    /**
     * Referenced as EnterRoomErrorCode.ENTER_ROOM_ERROR_3301 and so on, because no instance of an
     * annotation type is needed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EnterRoomErrorCode {
        int ENTER_ROOM_ERROR_3301           = -3301;
        int ENTER_ROOM_ERROR_3316           = -3316;
        int ENTER_ROOM_ERROR_3317           = -3317;
        int ENTER_ROOM_ERROR_3318           = -3318;
        int ENTER_ROOM_ERROR_3319           = -3319;
        int ENTER_ROOM_ERROR_3320           = -3320;
        int ENTER_ROOM_ERROR_3308           = -3308;
        /**
         * The naming rule also holds for this six-digit code.
         */
        int ENTER_ROOM_ERROR_100013         = -100013;

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CameraErrorCode {
        int CAMERA_ERROR_1301               = -1301;
        int CAMERA_ERROR_1314               = -1314;
        int CAMERA_ERROR_1315               = -1315;
        int CAMERA_ERROR_1316               = -1316;
    }

    /**
     * TRTCAudioCtrlImpl.onMicError compares incoming codes with MIC_ERROR_1320 from this group.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MicErrorCode {
        int MIC_ERROR_1302                  = -1302;
        int MIC_ERROR_1317                  = -1317;
        int MIC_ERROR_1318                  = -1318;
        int MIC_ERROR_1319                  = -1319;
        int MIC_ERROR_1320                  = -1320;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SpeakerErrorCode {
        int SPEAKER_ERROR_1321              = -1321;
        int SPEAKER_ERROR_1322              = -1322;
        int SPEAKER_ERROR_1323              = -1323;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ScreenErrorCode {
        int SCREEN_ERROR_1308               = -1308;
        int SCREEN_ERROR_1309               = -1309;
        int SCREEN_ERROR_7001               = -7001;
        int SCREEN_ERROR_102015             = -102015;
        int SCREEN_ERROR_102016             = -102016;
    }
}
