/*
 * Turns the image file ids carried in course push messages into download URLs with a "Picture"
 * proxy request, then preloads each thumbnail and after it the full image through EduImageLoader.
 * The state of each image is tracked in the per-instance picUrlData, keyed by the id bytes turned
 * into a String. preLoadPic first reloads the static storeData from disk, registers the images
 * found in messages sent by other accounts and fetches each one. Once no registered entry is still
 * Invalid, the listener fires and this batch is merged into storeData under videoFileId + termId,
 * which is then written back to disk on the file thread.
 */
package com.tencent.k12.module.txvideoplayer.classlive;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.coursemsg.misc.UtilMsg;
import com.tencent.k12.module.coursemsg.msg.MsgItemDef;
import com.tencent.k12.module.emotionpanel.UtilFaceCode;
import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.k12.module.imageloader.LoaderOption;
import com.tencent.k12.module.imageloader.callback.ILoadingCancelled;
import com.tencent.k12.module.imageloader.callback.ILoadingComplete;
import com.tencent.k12.module.imageloader.callback.ILoadingFailed;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.pbcoursemsgpicfetch.PbCourseMsgPicFetch;
import com.tencent.pbcoursepushmsg.PbCoursePushMsg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Descrpt: 根据proto中的fid获取到真实的图片下载地址
 */
public class AnnexPicUrlHelper {
    // md5作为主键，一次推流消息内可能会拿到同一个资源
    private PicUrlData picUrlData = new PicUrlData();
    // 用于持久化的本地数据
    private static StoreData storeData = new StoreData();
    /**
     * Appended to videoFileId to form the storeData key, e.g. videoFileId "v1" and termId 7 give
     * "v17".
     */
    private int termId;
    private String videoFileId = "";

    /**
     * Root object written to disk; maps a videoFileId + termId key to the image states recorded
     * for that session.
     */
    public static class StoreData implements Serializable {
        private static final long serialVersionUID = 3858654310549106457L;
        public Map<String, PicUrlData> storeDataMap = new HashMap<>();
    }

    /**
     * mPicDataMap is keyed by the same id String that registerImagePics and fetchSinglePic build
     * with new String(bytes).
     */
    public static class PicUrlData implements Serializable {
        private static final long serialVersionUID = -1845026746995022190L;
        public Map<String, PicState> mPicDataMap = new HashMap<>();

        public static class PicState implements Serializable {
            private static final long serialVersionUID = -161485747798224874L;
            public String picUrl = "";
            public String thumbPicUrl = "";

            /**
             * Invalid means no result yet; isAllPicLoadFinish waits while either state of any
             * entry is Invalid, so both Error and Finished count as done.
             */
            public static final int Invalid = -1, Finished = 0, Error = 1;
            // 原图状态
            public int picState = Invalid;
            // 缩略图状态
            public int thumbpicState = Invalid;
        }

        public Map<String, PicState> getPicDataMap() {
            return mPicDataMap;
        }
    }

    /**
     * Returns the in-memory store and reads it from disk only if the field is null; an empty
     * StoreData replaces a failed read, so the result is never null.
     */
    public static StoreData getStoreData() {
        if (storeData == null) {
            loadStoreData();
        } else {
            return storeData;
        }
        if (storeData == null) {
            storeData = new StoreData();
        }
        return storeData;
    }

    private static void loadStoreData() {
        // The read runs synchronously on the calling thread and replaces the in-memory store,
        // dropping anything not yet written.
        storeData = readStoreData();
        if (storeData == null) {
            storeData = new StoreData();
        }
    }

    static void persistStoreData() {
        // Returns at once; the actual write is posted to the file thread.
        saveStoreData();
    }

    /***
     * 合并新老缓存
     * @param newPicUrlData
     */
    private static void mergePicUrlData(String fileId, PicUrlData newPicUrlData) {
        // A fileId not seen before stores the new object itself. For a known fileId each state
        // only moves to Finished and is never set back to Error, and a URL is replaced only by a
        // non-empty one, e.g. a stored Finished plus a new Error stays Finished.
        if (newPicUrlData == null || storeData == null || storeData.storeDataMap == null) {
            return;
        }

        PicUrlData existPicUrlData = storeData.storeDataMap.get(fileId);
        if (existPicUrlData == null) {
            storeData.storeDataMap.put(fileId, newPicUrlData);
            return;
        }

        for (String key : newPicUrlData.getPicDataMap().keySet()) {
            // Entries with an empty key are never merged into the store.
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            PicUrlData.PicState existPicState = existPicUrlData.getPicDataMap().get(key);
            PicUrlData.PicState newPicState = newPicUrlData.getPicDataMap().get(key);
            // Images not yet in the store are added with their new state object as is.
            if (existPicState == null) {
                existPicUrlData.getPicDataMap().put(key, newPicState);
                continue;
            }

            if (newPicState.picState == PicUrlData.PicState.Finished) {
                existPicState.picState = newPicState.picState;
            }
            if (newPicState.thumbpicState == PicUrlData.PicState.Finished) {
                existPicState.thumbpicState = newPicState.thumbpicState;
            }
            if (!TextUtils.isEmpty(newPicState.picUrl)) {
                existPicState.picUrl = newPicState.picUrl;
            }
            if (!TextUtils.isEmpty(newPicState.thumbPicUrl)) {
                existPicState.thumbPicUrl = newPicState.thumbPicUrl;
            }
            // existPicState was already changed in place, so this put stores the same object
            // again.
            existPicUrlData.getPicDataMap().put(key, existPicState);
        }
    }

    private static void saveStoreData() {
        writeStoreData(storeData);
    }

    private static void writeStoreData(final StoreData storeData) {
        // The write runs later on the file thread and serializes storeData as it is at that
        // moment, not as it was when this was posted.
        ThreadMgr.getInstance().getFileThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                File file = null;
                File dirFile = null;
                dirFile = new File(FileUtils.getAppSDCardTempPath() + "chatPic");
                file = new File(FileUtils.getAppSDCardTempPath() + "chatPic/pic");
                ObjectOutputStream oos = null;
                // mkdir creates only the last directory level, so it depends on the temp path
                // already existing.
                if (!dirFile.exists()) {
                    dirFile.mkdir();
                }
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // FileOutputStream truncates the file, so each save replaces the whole stored
                    // store.
                    oos = new ObjectOutputStream(new FileOutputStream(file));
                    oos.writeObject(storeData);
                    oos.flush();
                } catch (Exception e) {
                    LogUtils.e("Serialization Save Error : ", e.getMessage());
                    e.printStackTrace();
                } finally {
                    try {
                        if (oos != null) {
                            oos.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Returns null on any failure, such as a missing file, corrupt data or a rejected class;
     * loadStoreData then starts from an empty store.
     */
    private static StoreData readStoreData() {
        ObjectInputStream ois = null;
        File file = null;
        StoreData retStoreData = null;
        try {
            file = new File(FileUtils.getAppSDCardTempPath() + "chatPic/pic");
            // Only the classes accepted by isStoreDataClass may be resolved; any other class makes
            // readObject throw, which is caught below and yields null.
            ois = new ObjectInputStream(new FileInputStream(file)) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    if (!isStoreDataClass(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "unexpected class in store data");
                    }
                    return super.resolveClass(desc);
                }
            };
            retStoreData = (StoreData) ois.readObject();
        } catch (Exception e) {
            LogUtils.e("Serialization Read Error : ", e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                if (ois != null) {
                    ois.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return retStoreData;
    }

    private static boolean isStoreDataClass(String name) {
        // A field of any other class type added to the stored classes must be listed here too, or
        // every read fails and the store resets to empty.
        return StoreData.class.getName().equals(name)
                || PicUrlData.class.getName().equals(name)
                || PicUrlData.PicState.class.getName().equals(name)
                || HashMap.class.getName().equals(name);
    }

    /**
     * Fires once no registered picture is still in the Invalid state.
     */
    public static interface ILoadPicListener {
        public void onCompleted();
    }

    public static interface ILoadSinglePicListener {
        /**
         * srcUrl is the image id key; realUrl is the full image URL, or "" when no URL was
         * obtained.
         */
        public void onCompleted(String srcUrl, String realUrl);

        public void onFailed(String srcUrl, String realUrl);
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }

    public void setVideoFileId(String fileId) {
        this.videoFileId = fileId;
    }

    public void preLoadPic(List<PbCoursePushMsg.MsgEntry> msgList, final ILoadPicListener listener) {
        // Reloads the store from disk on every call, replacing the in-memory copy; if the file is
        // missing or unreadable, storeData starts as a new empty store.
        loadStoreData();
        // A null or empty list completes at once, without fetching or saving anything.
        if (msgList == null || msgList.isEmpty()) {
            if (listener != null) {
                listener.onCompleted();
            }
            return;
        }

        // picUrlData is not cleared between calls, so entries from earlier calls remain and also
        // count for isAllPicLoadFinish.
        registerImagePics(msgList);
        // Also true when nothing was registered, e.g. when every message came from the current
        // account; the listener then fires and nothing is merged or saved.
        if (isAllPicLoadFinish()) {
            if (listener != null) {
                listener.onCompleted();
            }
            return;
        }

        // Each message may start several requests, one per image item it contains.
        for (PbCoursePushMsg.MsgEntry msgEntry : msgList) {
            if (msgEntry == null) {
                continue;
            }
            fetchSinglePic(msgEntry, new ILoadSinglePicListener() {
                @Override
                public void onCompleted(String srcUrl, String realUrl) {
                    if (TextUtils.isEmpty(srcUrl)) {
                        LogUtils.e("preLoadPic", "md5 is not exist! why?");
                        return;
                    }
                    PicUrlData.PicState savePicState = picUrlData.getPicDataMap().get(srcUrl);
                    if (savePicState == null) {
                        LogUtils.e("preLoadPic", "md5 is not exist! why?");
                        return;
                    }
                    // An empty realUrl means no URL was obtained, so both states are set to Error
                    // to let the image count as done.
                    if (TextUtils.isEmpty(realUrl)) {
                        savePicState.picState = PicUrlData.PicState.Error;
                        savePicState.thumbpicState = PicUrlData.PicState.Error;
                    }
                    // The merge and save happen only when a listener was given; without one,
                    // results stay in picUrlData only.
                    if (isAllPicLoadFinish() && listener != null) {
                        listener.onCompleted();
                        // Same key scheme as for termId, e.g. "v1" + 7 gives "v17".
                        String fileId = videoFileId + termId;
                        mergePicUrlData(fileId, picUrlData);
                        persistStoreData();
                    }
                }

                @Override
                public void onFailed(String srcUrl, String realUrl) {
                    if (TextUtils.isEmpty(srcUrl)) {
                        LogUtils.e("preLoadPic", "md5 is not exist! why?");
                        return;
                    }
                    PicUrlData.PicState savePicState = picUrlData.getPicDataMap().get(srcUrl);
                    if (savePicState == null) {
                        LogUtils.e("preLoadPic", "md5 is not exist! why?");
                        return;
                    }
                    // A non-empty realUrl comes from a failed or cancelled full image load, which
                    // has already set picState to Error and thumbpicState to a final value.
                    if (TextUtils.isEmpty(realUrl)) {
                        savePicState.picState = PicUrlData.PicState.Error;
                        savePicState.thumbpicState = PicUrlData.PicState.Error;
                    }
                    if (isAllPicLoadFinish() && listener != null) {
                        listener.onCompleted();
                        String fileId = videoFileId + termId;
                        mergePicUrlData(fileId, picUrlData);
                        persistStoreData();
                    }
                }
            });
        }
    }

    public boolean isAllPicLoadFinish() {
        // Null entries are skipped, and an empty map counts as finished.
        for (PicUrlData.PicState info : picUrlData.getPicDataMap().values()) {
            if (info == null) {
                continue;
            }
            if (info.picState == PicUrlData.PicState.Invalid || info.thumbpicState == PicUrlData.PicState.Invalid) {
                return false;
            }
        }
        return true;
    }

    // 记录 图片的md5码和图片当前状态
    private void registerImagePics(List<PbCoursePushMsg.MsgEntry> msgList) {
        if (msgList == null || msgList.isEmpty()) return;

        for (PbCoursePushMsg.MsgEntry msgEntry : msgList) {
            if (msgEntry == null) {
                continue;
            }
            // The account id is parsed with 0 as the default, and messages whose sender uin equals
            // it are skipped.
            long selfUin = Utils.parseLong(AppRunTime.getInstance().getCurrentAccountData().getAccountId(), 0L);
            if (msgEntry.msg_msg_head.uint64_from_uin.get() == selfUin) {
                continue;// 过滤掉自己的
            }
            MsgItemDef.MsgPack msgPack = UtilMsg.transPbMsgToMsgPack(msgEntry.msg_body.get());
            List<MsgItemDef.MsgItem> items = UtilFaceCode.formatList(msgPack.k);
            for (MsgItemDef.MsgItem item : items) {
                // Only type-3 ImageItems are registered; an id that is already present is reset to
                // a new Invalid state.
                if (item.m == 3 && item instanceof MsgItemDef.ImageItem) {
                    picUrlData.getPicDataMap().put(new String(((MsgItemDef.ImageItem) item).b),
                            new PicUrlData.PicState());
                }
            }
        }
    }

    // 拉取某条消息体内带的单张图片的拉取地址
    private void fetchSinglePic(final PbCoursePushMsg.MsgEntry msg, final ILoadSinglePicListener listener) {
        // Sends one request per image item, so one message can start several async chains; each
        // one ends in one listener call unless the loader reports no outcome.
        if (msg == null) {
            LogUtils.e("preLoadPic", "data error!");
            return;
        }
        String self = AppRunTime.getInstance().getCurrentAccountData().getAccountId();
        if (TextUtils.isEmpty(self)) {
            return;
        }

        long selfUin;
        try {
            // An account id that is not a number stops the fetch without calling the listener.
            selfUin = Long.valueOf(self);
        } catch (Exception e) {
            LogUtils.d("preLoadPic", "self is %s cannot translate to Long", self);
            return;
        }
        if (msg.msg_msg_head.uint64_from_uin.get() == selfUin) {
            return;// 过滤掉自己的
        }
        MsgItemDef.MsgPack msgPack = UtilMsg.transPbMsgToMsgPack(msg.msg_body.get());
        List<MsgItemDef.MsgItem> items = UtilFaceCode.formatList(msgPack.k);
        for (MsgItemDef.MsgItem item : items) {
            if (item.m != 3 || !(item instanceof MsgItemDef.ImageItem)) {
                continue;
            }
            // 组装新的请求包
            PbCourseMsgPicFetch.ReqBody reqBody = new PbCourseMsgPicFetch.ReqBody();
            reqBody.uint32_sub_cmd.set(944);
            PbCourseMsgPicFetch.ReqFileParam reqFileParam = new PbCourseMsgPicFetch.ReqFileParam();
            reqFileParam.bytes_file_id.set(ByteStringMicro.copyFrom(((MsgItemDef.ImageItem) (item)).b));
            reqFileParam.str_req_size.set("0");
            reqBody.rpt_msg_req_file_param.add(reqFileParam);

            // This key must match the one used in registerImagePics, or the lookup below fails and
            // the image is reported as failed.
            final String urlMd5 = new String(((MsgItemDef.ImageItem) (item)).b);
            WnsProxyPBMsgHelper<PbCourseMsgPicFetch.ReqBody, PbCourseMsgPicFetch.RspBody> fetcher =
                    new WnsProxyPBMsgHelper<PbCourseMsgPicFetch.ReqBody, PbCourseMsgPicFetch.RspBody>();
            fetcher.execute(PBMsgHelper.MsgType.MsgType_WithAuth, "Picture", 0L,
                    reqBody, PbCourseMsgPicFetch.RspBody.class, new Callback<PbCourseMsgPicFetch.RspBody>() {
                        @Override
                        public void onSucc(PbCourseMsgPicFetch.RspBody rsp) {
                            // An empty response counts as a failure with an empty URL, which marks
                            // both states Error.
                            if (rsp.rpt_msg_rsp_file_param.get().size() == 0) {
                                if (listener != null) {
                                    listener.onFailed(urlMd5, "");
                                }
                                LogUtils.e("preLoadPic", "server return rsp_file size is 0");
                            } else {
                                // Only the first result is read, since the request asks for a
                                // single file.
                                PbCourseMsgPicFetch.RspFileParam rspFileParam = rsp.rpt_msg_rsp_file_param.get().get(0);
                                String url = rspFileParam.str_download_url.get();
                                String thumbnail_url = rspFileParam.str_thumbnail_url.get();
                                PicUrlData.PicState savePicState = picUrlData.getPicDataMap().get(urlMd5);
                                if (savePicState == null) {
                                    if (listener != null) {
                                        listener.onFailed(urlMd5, "");
                                    }
                                    return;
                                }
                                savePicState.picUrl = url;
                                savePicState.thumbPicUrl = thumbnail_url;
                                // Only reached once both URLs are stored on the state object that
                                // the loader callbacks update.
                                loadThumbnail(urlMd5, savePicState, listener);
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            if (listener != null) {
                                listener.onFailed(urlMd5, "");
                            }
                            LogUtils.e("preLoadPic", "error code:" + errorCode + "err msg:" + errorMsg);
                        }
                    });
        }
    }

    // 先下载缩略图，结束后再下载原图
    private void loadThumbnail(final String md5, final PicUrlData.PicState picState, final ILoadSinglePicListener listener) {
        // All three outcomes set the thumbnail state and then go on to loadFullPic, so the full
        // image is always tried even when the thumbnail fails.
        EduImageLoader.getInstance().load(picState.thumbPicUrl)
                .apply(buildLoaderOption())
                .loadingFailed(new ILoadingFailed() {
                    @Override
                    public void onLoadingFailed(String imageUri, View view, Exception e) {
                        picState.thumbpicState = PicUrlData.PicState.Error;
                        // Puts this state object back under md5, replacing any entry registered
                        // for the same id in the meantime.
                        picUrlData.getPicDataMap().put(md5, picState);
                        loadFullPic(md5, picState, listener);
                    }
                }).loadingComplete(new ILoadingComplete() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                picState.thumbpicState = PicUrlData.PicState.Finished;
                picUrlData.getPicDataMap().put(md5, picState);
                loadFullPic(md5, picState, listener);
            }
        }).loadingCancelled(new ILoadingCancelled() {
            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                picState.thumbpicState = PicUrlData.PicState.Error;
                picUrlData.getPicDataMap().put(md5, picState);
                loadFullPic(md5, picState, listener);
            }
        }).getImage();
    }

    // 下载原图
    private void loadFullPic(final String md5, final PicUrlData.PicState picState, final ILoadSinglePicListener listener) {
        // A failure or cancel reports onFailed with the non-empty picUrl after setting picState to
        // Error, and a success reports onCompleted.
        EduImageLoader.getInstance().load(picState.picUrl)
                .apply(buildLoaderOption())
                .loadingFailed(new ILoadingFailed() {
                    @Override
                    public void onLoadingFailed(String imageUri, View view, Exception e) {
                        picState.picState = PicUrlData.PicState.Error;
                        picUrlData.getPicDataMap().put(md5, picState);
                        if (listener != null) {
                            listener.onFailed(md5, picState.picUrl);
                        }
                    }
                }).loadingComplete(new ILoadingComplete() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                picState.picState = PicUrlData.PicState.Finished;
                picUrlData.getPicDataMap().put(md5, picState);
                if (listener != null) {
                    listener.onCompleted(md5, picState.picUrl);
                }
            }
        }).loadingCancelled(new ILoadingCancelled() {
            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                picState.picState = PicUrlData.PicState.Error;
                picUrlData.getPicDataMap().put(md5, picState);
                if (listener != null) {
                    listener.onFailed(md5, picState.picUrl);
                }
            }
        }).getImage();
    }

    // 图片加载设置
    private LoaderOption buildLoaderOption() {
        // Images are cached in memory and on disk, so a later display of the same URLs can be
        // served from cache.
        LoaderOption options = LoaderOption.builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        return options;
    }
}
