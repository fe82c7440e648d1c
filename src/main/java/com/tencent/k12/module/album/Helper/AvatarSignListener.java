/*
 * Carries the avatar name, local path and callback across the asynchronous signature fetch, and
 * starts the COS upload once signing succeeds.
 */
package com.tencent.k12.module.album.Helper;

import com.tencent.k12.common.utils.CosSignFetcher;
import com.tencent.k12.common.utils.LogUtils;

class AvatarSignListener implements CosSignFetcher.IFetchSignatureListener {

    final AvatarSaveMgr mgr;
    final AvatarSaveMgr.IUploadAvatarCallback callback;
    final String avatarName;
    final String filePath;

    AvatarSignListener(AvatarSaveMgr mgr, AvatarSaveMgr.IUploadAvatarCallback callback, String name, String path) {
        super();
        this.mgr = mgr;
        this.callback = callback;
        avatarName = name;
        filePath = path;
    }

    /**
     * Any nonzero ret ends the flow with -1 and an empty URL. On zero, the avatar name (not the
     * signed /app/bucket path) becomes the upload's COS path.
     */
    public void onFetched(int ret, String signature) {
        if (ret != 0) {
            LogUtils.i("ImageCos", (new StringBuilder("fail to get signature, code: ")).append(ret).toString());
            callback.onUploadFinished(-1, "");
        } else {
            mgr.uploadToCos(avatarName, filePath, signature, callback);
            LogUtils.i("ImageCos", (new StringBuilder("avatar name: ")).append(avatarName).toString());
        }
    }
}
