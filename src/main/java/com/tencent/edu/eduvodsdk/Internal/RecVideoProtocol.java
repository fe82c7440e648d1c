/*
 * Pluggable backend, set through InternalApplication, that looks up one file or a batch; code 0
 * with a non-null result means success.
 */
package com.tencent.edu.eduvodsdk.Internal;

import java.util.List;

public interface RecVideoProtocol {
    void getSingleRecVideo(int templateId, String fileId, IGetSingleRecVideoCallback callback);

    void getPatchRecVideo(int templateId, List<Long> fileIdList, IGetPatchRecVideoCallback
            callback);

    /**
     * False makes single lookups skip this backend and use the signed-url fallback.
     */
    boolean getDescribeRecVideoState();

    interface IGetSingleRecVideoCallback {
        void onComplete(int code, String msg, RecVideoInfo recVideoInfo);
    }

    interface IGetPatchRecVideoCallback {
        void onComplete(int code, String msg, PatchRecVideoInfo recVideoInfo);
    }
}
