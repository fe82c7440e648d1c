/*
 * Reads and writes three per-user integer flags in UserDB and maps each to a boolean.
 * is_group_default is stored inverted, 0 meaning true, while show_face_pre and should_interval
 * store 1 for true. Each getter logs the decoded value, and the setters write with no completion
 * callback.
 */
package com.tencent.k12.module.studygroup.group.presenter;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.UserDB;

public class GroupUtil {
    private static final String LOG_TAG = "GroupUtil";

   /**
    * True only when the stored value is 0; any other value, such as the 1 that
    * setIsGroupDefault(false) writes, gives false.
    */
   public static boolean getIsGroupDefault(){
        int ret = UserDB.readIntValue("is_group_default");
        LogUtils.d(LOG_TAG, "is group default:" + (ret == 0));
       return ret == 0;
   }

    public static void setIsGroupDefault(boolean bDefault){
        int ret = bDefault ? 0 : 1;
        UserDB.writeValueAsync("is_group_default",ret,null);
    }


    /**
     * True only when the stored value is 1, as written by setShowFacePre(true); any other value
     * gives false.
     */
    public static boolean getShowFacePreView(){
        int ret = UserDB.readIntValue("show_face_pre");
        LogUtils.d(LOG_TAG, "show face pre:" + (ret == 1));
        return ret == 1;
    }

    public static void setShowFacePre(boolean show){
        int ret = show ? 1 : 0;
        UserDB.writeValueAsync("show_face_pre",ret,null);
    }


    /**
     * True only when the stored value is 1, as written by setShouldInterval(true).
     */
    public static boolean getShouldInterval(){
        int ret = UserDB.readIntValue("should_interval");
        LogUtils.d(LOG_TAG, "is interval preview:" + (ret == 1));
        return ret == 1;
    }

    public static void setShouldInterval(boolean interval){
        int ret = interval ? 1 : 0;
        UserDB.writeValueAsync("should_interval",ret,null);
    }
}
