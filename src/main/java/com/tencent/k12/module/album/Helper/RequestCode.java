/*
 * Request codes for permission and image requests; the write and camera codes tag permission
 * results sent back to the activity.
 */
package com.tencent.k12.module.album.Helper;

public class RequestCode {
    public final static int REQUEST_CODE_WRITE  =  300;
    public final static int REQUEST_CODE_CAMERA =  301;

    public final static int REQUEST_CODE_ALBUM  =  501;
    public final static int REQUEST_CODE_TAKE_PHOTO =  502;
    public final static int REQUEST_CODE_CLIP_IMAGE =  503;
}
