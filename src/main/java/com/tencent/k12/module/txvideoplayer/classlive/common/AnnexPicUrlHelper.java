/*
 * Preloads the pictures carried in course push messages and keeps a record of their download URLs
 * and load states, saved to disk between runs. preLoadPic first reloads the static store from its
 * serialized file. It then records each picture from messages sent by other accounts as a pending
 * PicState in this instance's picUrlData, and sends one fetch request per picture. The fetch
 * callbacks fill in the URLs and drive loadThumbnail and loadOriginal through the image loader.
 * When no state is pending any longer, PreLoadListener merges picUrlData into the static store
 * under videoFileId plus termId and saves it on the file thread. The store is shared by every
 * instance, while picUrlData, videoFileId and termId belong to one instance.
 */
package com.tencent.k12.module.txvideoplayer.classlive.common;

import android.text.TextUtils;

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
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.pbcoursemsgpicfetch.PbCourseMsgPicFetch;
import com.tencent.pbcoursepushmsg.PbCoursePushMsg;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnnexPicUrlHelper {
    /**
     * Per-video picture map, keyed by an image item's fileId bytes made into a String. It is
     * serialized as a value inside StoreData.
     */
    public static class PicUrlData implements Serializable {
        private static final long serialVersionUID = -1845026746995022190L;
        public Map<String, PicState> mPicDataMap = new HashMap<>();

        /**
         * Invalid means the picture has not been resolved yet. isAllPicLoadFinish treats -1 in
         * either field as still pending, while Finished and Error both count as done.
         */
        public static class PicState implements Serializable {
            private static final long serialVersionUID = -161485747798224874L;
            public final static int Invalid = -1;
            public final static int Finished = 0;
            public final static int Error = 1;
            /**
             * Empty strings stand for "no URL yet". mergeStoreData keeps the stored URL when the
             * new one is empty.
             */
            public String picUrl = "";
            public String thumbPicUrl = "";
            /**
             * Both fields start Invalid, so a freshly added entry counts as pending until a
             * callback moves it on.
             */
            public int picState = Invalid;
            public int thumbpicState = Invalid;
        }

        public Map<String, PicState> getPicDataMap() {
            return mPicDataMap;
        }
    }

    /**
     * Shared by all instances. loadStoreData reassigns it, with a new empty store after a failed or
     * missing read.
     */
    private static StoreData storeData = new StoreData();

    public static class StoreData implements Serializable {
        private static final long serialVersionUID = 3858654310549106457L;
        /**
         * Keyed by videoFileId concatenated with termId. For example, "v1" and 7 give "v17".
         */
        public Map<String, PicUrlData> storeDataMap = new HashMap<>();
    }

    /**
     * Returns the shared store and reads the file only when the field is null. loadStoreData
     * already replaces a failed read with an empty store, so the inner check is a second fallback.
     */
    public static StoreData getStoreData() {
        if (storeData == null) {
            loadStoreData();
            if (storeData == null) {
                storeData = new StoreData();
                return storeData;
            }
        }
        return storeData;
    }

    private static void loadStoreData() {
        storeData = readStoreDataFile();
        if (storeData == null) {
            storeData = new StoreData();
        }
    }

    /**
     * A state only moves to Finished (0) and is never set back. For example, stored 1 with new 0
     * becomes 0, but stored 0 with new 1 stays 0.
     * Non-empty URLs overwrite stored ones, and empty ones keep them.
     */
    static void mergeStoreData(String key, PicUrlData newData) {
        if (newData == null) {
            return;
        }
        // With no store map there is nowhere to merge into, so the new data is dropped.
        if (storeData == null || storeData.storeDataMap == null) {
            return;
        }
        PicUrlData data = storeData.storeDataMap.get(key);
        // For a key not seen before, the passed object itself is stored, not a copy. From then on
        // the store and the helper instance share one PicUrlData.
        if (data == null) {
            storeData.storeDataMap.put(key,newData);
            return;
        }
        // Walks the new ids, skips empty ones, and adopts unseen ids as they come.
        for (String picMd5 : newData.getPicDataMap().keySet()) {
            if (TextUtils.isEmpty(picMd5)) {
                continue;
            }
            PicUrlData.PicState state = data.getPicDataMap().get(picMd5);
            PicUrlData.PicState newState = newData.getPicDataMap().get(picMd5);
            // The new PicState object goes into the stored map as is, shared with the source map.
            if (state == null) {
                data.getPicDataMap().put(picMd5, newState);
                continue;
            }
            if (newState.picState == 0) {
                state.picState = newState.picState;
            }
            if (newState.thumbpicState == 0) {
                state.thumbpicState = newState.thumbpicState;
            }
            if (!TextUtils.isEmpty(newState.picUrl)) {
                state.picUrl = newState.picUrl;
            }
            if (!TextUtils.isEmpty(newState.thumbPicUrl)) {
                state.thumbPicUrl = newState.thumbPicUrl;
            }
            data.getPicDataMap().put(picMd5, state);
        }
    }

    /**
     * termId is the second half of the store key. It is read only when PreLoadListener sees
     * loading finish, so set it before then.
     */
    public void setTermId(int termId) {
        this.termId = termId;
    }

    public void setVideoFileId(String fileId) {
        this.videoFileId = fileId;
    }

    /**
     * The task keeps a reference to this same StoreData object, so it writes whatever the maps
     * hold at the moment the file thread runs it.
     */
    static void saveStoreData(){
        saveStoreDataAsync(storeData);
    }

    private static void saveStoreDataAsync(final StoreData data) {
        ThreadMgr.getInstance().getFileThreadHandler().post(new SaveStoreDataTask(data));
    }

    /**
     * Returns null when the file is absent or when any read or cast fails. loadStoreData then starts
     * an empty store.
     */
    private static StoreData readStoreDataFile() {
        // Same path that SaveStoreDataTask writes to: the app's SD card temp path plus
        // "chatPic/pic".
        File file = new File(FileUtils.getAppSDCardTempPath() + "chatPic/pic");
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream objectInputStream = null;
        try {
            objectInputStream = openStoreDataStream(file);
            // A wrong top-level type fails this cast with a ClassCastException, which the catch
            // below turns into null.
            return (StoreData) objectInputStream.readObject();
        } catch (Exception e) {
            LogUtils.e("Serialization Read Error : ", e.getMessage());
            e.printStackTrace();
        } finally {
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * The stream resolves only the three store classes, HashMap and String. Any other class name
     * in the file throws InvalidClassException, which readStoreDataFile catches and turns into an
     * empty store. A new field type added to these classes must also be added to this list, or
     * every stored file will be discarded.
     */
    private static ObjectInputStream openStoreDataStream(File file) throws IOException {
        return new ObjectInputStream(new FileInputStream(file)) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                String name = desc.getName();
                if (!name.equals(StoreData.class.getName())
                        && !name.equals(PicUrlData.class.getName())
                        && !name.equals(PicUrlData.PicState.class.getName())
                        && !name.equals(HashMap.class.getName())
                        && !name.equals(String.class.getName())) {
                    throw new InvalidClassException(name, "unexpected class in store data");
                }
                return super.resolveClass(desc);
            }
        };
    }

    /**
     * Holds only the pictures of this instance's preloads. The shared store receives it through
     * mergeStoreData.
     */
    PicUrlData picUrlData = new PicUrlData();
    /**
     * If this is never set, the key is just the termId digits. For example, "" plus 0 gives "0".
     */
    String videoFileId = "";
    int termId;

    /**
     * 预加载消息里的图片，成功和失败的情况都会回调
     */
    public void preLoadPic(List<PbCoursePushMsg.MsgEntry> entries,ILoadPicListener listener) {
        //从本地捞取储存的数据
        loadStoreData();

        // An empty or null list completes at once and fetches nothing.
        if (entries == null || entries.isEmpty()) {
            if (listener != null) {
                listener.onCompleted();
            }
            return;
        }
        //将所有的图片md5添加到map中
        addPendingPics(entries);
        // No picture left pending means no fetch will call back, so complete at once.
        if (isAllPicLoadFinish()) {
            if (listener != null) {
                listener.onCompleted();
            }
            return;
        }
        // Each entry gets its own PreLoadListener, but all of them check this one picUrlData.
        // Completion therefore waits for the pictures of every entry, not just its own.
        for (PbCoursePushMsg.MsgEntry entry : entries) {
            if (entry == null) {
                continue;
            }
            loadEntryPics(entry, new PreLoadListener(this, listener));
        }
    }

    public interface ILoadPicListener{
        void onCompleted();
    }

    /**
     * An empty map gives true, and null states are skipped. For example, {picState 0,
     * thumbpicState 1} counts as done, but {0, -1} does not.
     */
    public boolean isAllPicLoadFinish() {
        for (PicUrlData.PicState state : picUrlData.getPicDataMap().values()) {
            if (state != null && (state.picState == -1 || state.thumbpicState == -1)) {
                return false;
            }
        }
        return true;
    }

    private void addPendingPics(List<PbCoursePushMsg.MsgEntry> entries) {
        if (entries == null || entries.isEmpty()) {
            return;
        }
        for (PbCoursePushMsg.MsgEntry entry:entries) {
            if (entry == null) {
                continue;
            }
            // An account id that cannot be parsed becomes 0 here, while loadEntryPics returns
            // early for the same input.
            long self = Utils.parseLong(AppRunTime.getInstance().getCurrentAccountData().getAccountId(),0L);
            // Messages sent by the current account are skipped. loadEntryPics applies the same
            // test, so the pending set matches the pictures that get fetched.
            if (entry.msg_msg_head.uint64_from_uin.get() == self) {
                continue;
            }
            List<MsgItemDef.MsgItem> msgItems = UtilFaceCode.formatList(UtilMsg.transPbMsgToMsgPack(entry.msg_body.get()).msgItems);
            for (MsgItemDef.MsgItem msgItem : msgItems) {
                //类型3为图片消息
                if (msgItem.type == 3 && msgItem instanceof MsgItemDef.ImageItem) {
                    // A fresh Invalid state replaces any earlier one for the same id, so a picture
                    // repeated across messages becomes a single map entry.
                    picUrlData.getPicDataMap().put(new String(((MsgItemDef.ImageItem)msgItem).fileId),
                            new PicUrlData.PicState());
                }
            }
        }
    }

    /**
     * Sends one fetch request for each image item in the entry. Each reply goes to a
     * PicFetchCallback bound to this helper, the listener and that picture's id.
     */
    private void loadEntryPics(PbCoursePushMsg.MsgEntry entry, ILoadSinglePicListener listener) {
        if (entry == null) {
            LogUtils.e("preLoadPic","data error!");
            return;
        }
        String self = AppRunTime.getInstance().getCurrentAccountData().getAccountId();
        // An empty or non-numeric account id means no fetch is sent for this entry, and its
        // pending states stay Invalid.
        if (TextUtils.isEmpty(self)) {
            return;
        }
        long selfId;
        try {
            selfId = Long.valueOf(self);
        } catch (Exception e) {
            LogUtils.d("preLoadPic","self is %s cannot translate to Long",self);
            return;
        }
        if (entry.msg_msg_head.uint64_from_uin.get() == selfId) {
            return;
        }
        List<MsgItemDef.MsgItem> msgItems = UtilFaceCode.formatList(UtilMsg.transPbMsgToMsgPack(entry.msg_body.get()).msgItems);
        for (MsgItemDef.MsgItem msgItem : msgItems) {
            //类型3为图片消息
            if (msgItem.type != 3 || !(msgItem instanceof MsgItemDef.ImageItem)) {
                continue;
            }
            PbCourseMsgPicFetch.ReqBody body = new PbCourseMsgPicFetch.ReqBody();
            body.uint32_sub_cmd.set(0x03b0);

            PbCourseMsgPicFetch.ReqFileParam param = new PbCourseMsgPicFetch.ReqFileParam();
            param.bytes_file_id.set(ByteStringMicro.copyFrom(((MsgItemDef.ImageItem)msgItem).fileId));
            param.str_req_size.set("0");
            body.rpt_msg_req_file_param.add(param);
            // The id is built the same way as in addPendingPics, so the fetch callback finds the
            // pending state under this key.
            final String picMd5 = new String(((MsgItemDef.ImageItem)msgItem).fileId);

            WnsProxyPBMsgHelper<PbCourseMsgPicFetch.ReqBody, PbCourseMsgPicFetch.RspBody> helper = new WnsProxyPBMsgHelper<>();
            helper.execute(PBMsgHelper.MsgType.MsgType_WithAuth, "Picture", 0L, body, PbCourseMsgPicFetch.RspBody.class
                    , new PicFetchCallback(this, listener, picMd5));
        }
    }

    /**
     * Loads thumbPicUrl with memory and disk caching. The failure, completion and cancellation
     * callbacks each get this helper, the state, the id and the listener. On cancellation,
     * ImageCancelCallback marks the thumbnail Error and goes on to loadOriginal.
     */
    final void loadThumbnail(final String picMd5, final PicUrlData.PicState state, final ILoadSinglePicListener listener) {
        EduImageLoader.getInstance().load(state.thumbPicUrl).apply(buildLoaderOption()).loadingFailed(new ThumbLoadFailedListener(this, state, picMd5, listener)).loadingComplete(new ThumbLoadCompleteListener(this, state, picMd5, listener)).loadingCancelled(new ImageCancelCallback(this, state, picMd5, listener)).getImage();
    }

    /**
     * Same as loadThumbnail but for the full picture URL, with its own set of failure, completion
     * and cancellation callbacks.
     */
    final void loadOriginal(final String picMd5, final PicUrlData.PicState state, final ILoadSinglePicListener listener) {
        EduImageLoader.getInstance().load(state.picUrl).apply(buildLoaderOption()).loadingFailed(new PicLoadFailedListener(this, state, picMd5, listener)).loadingComplete(new PicLoadCompleteListener(this, state, picMd5, listener)).loadingCancelled(new PicLoadCancelledListener(this, state, picMd5, listener)).getImage();
    }

    private LoaderOption buildLoaderOption() {
        return LoaderOption.builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    /**
     * Result for one picture. PreLoadListener treats an empty second argument as failure of both
     * the picture and its thumbnail.
     */
    public interface ILoadSinglePicListener {
        void onCompleted(String md5, String thumbUrl);
        void onFailed(String md5, String thumbUrl);
    }
}
