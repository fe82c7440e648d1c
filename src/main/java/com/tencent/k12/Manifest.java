package com.tencent.k12;

/**
 * 应用自定义的权限名称
 */
public final class Manifest {

    /**
     * 定义的一些权限常量
     */
    public static final class permission {

        //Cocos调用权限
        public static final String cocosCallPermission = "k12.permission.COCOS_CALL";
        //处理推送消息权限
        public static final String processPushMsgPermission = "com.tencent.k12.permission.PROCESS_PUSH_MSG";
        //推送Provider权限
        public static final String pushProviderPermission = "com.tencent.k12.permission.PUSH_PROVIDER";
        //推送Provider写权限
        public static final String pushWriteProviderPermission = "com.tencent.k12.permission.PUSH_WRITE_PROVIDER";
        //信鸽权限
        public static final String xgpushReceivePermission = "com.tencent.k12.permission.XGPUSH_RECEIVE";
        //mipush权限
        public static final String mipushReceivePermission = "com.tencent.k12.permission.MIPUSH_RECEIVE";
        //推送消息权限
        public static final String pushMessagePermission = "com.tencent.k12.push.permission.MESSAGE";
        //C2D消息权限
        public static final String c2dMessagePermission = "com.tencent.k12.permission.C2D_MESSAGE";

    }
}
