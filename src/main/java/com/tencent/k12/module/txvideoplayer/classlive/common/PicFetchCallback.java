/*
 * Receives the server reply for one picture fetch. On success it takes the first file entry's
 * download and thumbnail URLs, stores them in the pending PicState for the id, and starts the
 * thumbnail load. An empty reply, an unknown id or a request error reports onFailed with an empty
 * URL, which PreLoadListener turns into Error for both states.
 */
package com.tencent.k12.module.txvideoplayer.classlive.common;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbcoursemsgpicfetch.PbCourseMsgPicFetch;

class PicFetchCallback implements Callback<PbCourseMsgPicFetch.RspBody> {
    final AnnexPicUrlHelper helper;
    final AnnexPicUrlHelper.ILoadSinglePicListener listener;
    final String picMd5;

    PicFetchCallback(AnnexPicUrlHelper helper, AnnexPicUrlHelper.ILoadSinglePicListener listener, String picMd5) {
        this.helper = helper;
        this.listener = listener;
        this.picMd5 = picMd5;
    }

    @Override
    public void onSucc(PbCourseMsgPicFetch.RspBody rsp) {
        if (rsp.rpt_msg_rsp_file_param.get().size() == 0) {
            if (listener != null) {
                listener.onFailed(picMd5,"");
            }
            LogUtils.e("preLoadPic","server return rsp_file size is 0");
            return;
        }
        // The request carried a single file param, so only the first reply entry is read.
        PbCourseMsgPicFetch.RspFileParam rspFile = rsp.rpt_msg_rsp_file_param.get().get(0);
        String url = rspFile.str_download_url.get();
        String thumbnailUrl = rspFile.str_thumbnail_url.get();

        final AnnexPicUrlHelper.PicUrlData.PicState picState = helper.picUrlData.getPicDataMap().get(picMd5);
        // With no pending state for this id there is nothing to fill in, so the picture is
        // reported as failed.
        if (picState == null) {
            if (listener != null) {
                listener.onFailed(picMd5, "");
            }
            return;
        }
        // The URLs are written into the shared state object, so the map sees them without another
        // put.
        picState.picUrl = url;
        picState.thumbPicUrl = thumbnailUrl;
        helper.loadThumbnail(picMd5, picState, listener);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        if (listener != null) {
            listener.onFailed(picMd5,"");
        }
        LogUtils.e("preLoadPic","error code:" + errCode + "err msg:" + errMsg);
    }
}
