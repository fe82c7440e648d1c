/*
 * Caches the search page's hot words in UserDB and reports clicks on them to the backend.
 * fetchHotWords requests the list through PBMsgHelper and, on success, saves it before handing the
 * response to the caller. saveHotWords stores words, ids and links as three separate '|'-joined
 * strings. The read methods split these back into lists whose positions line up, so a lookup finds
 * a word's index in the word list and reads the same index from the id or link list.
 * reportHotWordClick works only for words that an earlier save has stored.
 */
package com.tencent.k12.module.searchpage;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbgethotword.PbGetHotWord;
import com.tencent.pbreportclickhotword.PbReportClickHotWord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HotWordMgr {

    private static final String TAG = "HotWordMgr";

    private static final String wordValueKey = "HOT_WORD_VAL";
    private static final String wordIdKey = "HOT_WORD_ID";
    private static final String wordLinkKey = "HOT_WORD_LINK";
    /**
     * Delimiter for the stored strings. It is also a regex metacharacter, which is why the read
     * methods escape it before split.
     */
    private static final String separator = "|";

    private static void saveHotWords(final List<PbGetHotWord.GetHotWordsRsp.HotWord> wordList) {
        // The writes happen inside the posted Runnable, not in the caller, so a read straight
        // after a fetch may still return the previously stored values.
        ThreadMgr.postToSubThread(new Runnable() {
            @Override
            public void run() {
                String val_str = "";
                String id_str = "";
                String link_str = "";
                for (PbGetHotWord.GetHotWordsRsp.HotWord word : wordList) {
                    val_str += word.string_value.get() + separator;
                    id_str += word.uint32_hot_id.get() + separator;
                    // An empty link is stored as a space because String.split drops trailing empty
                    // strings. Links x and '' would give 'x||', which splits to [x], so index 1
                    // would be missing; with the space, 'x| |' splits to [x, ' '] and stays
                    // aligned with the words.
                    link_str += (word.string_link.get().equals("") ? " " : word.string_link.get()) + separator;
                }

                UserDB.writeValue(wordValueKey, val_str);
                UserDB.writeValue(wordIdKey, id_str);
                UserDB.writeValue(wordLinkKey, link_str);
            }
        });
    }

    public static List<String> readWordFromDB() {
        List<String> wordList = new ArrayList<String>();
        String values = UserDB.readValue(wordValueKey);
        if (values != null) {
            // A missing value gives an empty list, while an empty stored string splits to a single
            // empty entry.
            Collections.addAll(wordList, values.split("\\" + separator));
        }
        return wordList;
    }

    public static List<String> readIDFromDB() {
        List<String> idList = new ArrayList<>();
        String ids = UserDB.readValue(wordIdKey);
        if (ids != null) {
            Collections.addAll(idList, ids.split("\\" + separator));
        }
        return idList;
    }

    private static List<String> readLinkFromDB() {
        List<String> linkList = new ArrayList<>();
        String links = UserDB.readValue(wordLinkKey);
        if (links != null) {
            Collections.addAll(linkList, links.split("\\" + separator));
        }
        return linkList;
    }

    public static String getLinkByWord(String word) {
        List<String> linkList = readLinkFromDB();
        List<String> nameList = readWordFromDB();

        // indexOf returns the first match, so a duplicated word resolves to its first link. A word
        // saved without a link yields a single space, not null.
        int index = nameList.indexOf(word);
        if (index != -1) {
            return linkList.get(index);
        }
        return null;
    }

    public interface IFetchHotWordCallback {
        /**
         * rsp is null when resultCode is not SUCCESS; stPicID carries the extra value from the
         * cache result.
         */
        void onFetched(ListDataCacheCallBack.ErrorCode resultCode, final PbGetHotWord.GetHotWordsRsp rsp, int stPicID);
    }

    public static void fetchHotWords(final IFetchHotWordCallback cb) {
        PbGetHotWord.GetHotWordsReq req = new PbGetHotWord.GetHotWordsReq();
        PBMsgHelper<PbGetHotWord.GetHotWordsReq> fetcher = new PBMsgHelper<>();

        // Cache validity passed to PBMsgHelper for this request; the click report passes 0
        // instead.
        int cacheValidTime = 30;

        fetcher.getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "GetHotWords", req, cacheValidTime,
                new ListDataCacheCallBack.IDataCacheResultCallBack() {
            @Override
            public void onCompleted(ListDataCacheCallBack.ErrorCode resultCode,
                    ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam param) {
                if (resultCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
                    try {
                        PbGetHotWord.GetHotWordsRsp rsp = new PbGetHotWord.GetHotWordsRsp();
                        rsp.mergeFrom(param.rspBody);
                        LogUtils.d("k12", this.getClass() + "---onCompleted---" + param.extra + "---" + Thread.currentThread().getId());
                        LogUtils.i("k12", "biz code:" + rsp.head.uint32_result.get());

                        // The list is handed off for saving, which runs asynchronously, before the
                        // caller is notified.
                        saveHotWords(rsp.rpt_words.get());
                        cb.onFetched(resultCode, rsp, param.extra);
                    } catch (InvalidProtocolBufferMicroException e) {
                        e.printStackTrace();
                    }

                } else {
                    // On failure the caller still gets the result code and extra value, with no
                    // response body.
                    cb.onFetched(resultCode, null, param.extra);
                }
            }
        });
    }

    public static void reportHotWordClick(String value) {
        List<String> wordList = readWordFromDB();
        List<String> idList = readIDFromDB();

        int index = wordList.indexOf(value);
        if (index != -1) {
            // The id is read at the word's index in the parallel id list.
            reportHotWordClickById(idList.get(index));
        }
    }

    public static void reportHotWordClickById(String wordId) {
        PbReportClickHotWord.SerachHotWordReq req = new PbReportClickHotWord.SerachHotWordReq();

        try {
            // Stored ids are strings, so a non-numeric or empty entry ends the report here with
            // only a debug log.
            req.uint32_hot_id.set(Integer.parseInt(wordId));
        } catch (NumberFormatException e) {
            LogUtils.d(TAG, "wordId cast exception,wordId=%s", wordId);
            return;
        }

        PBMsgHelper<PbReportClickHotWord.SerachHotWordReq> fetcher = new PBMsgHelper<>();

        int cacheValidTime = 0;

        fetcher.getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "ClickHotWord", req, cacheValidTime,
                new ListDataCacheCallBack.IDataCacheResultCallBack() {
            @Override
            public void onCompleted(ListDataCacheCallBack.ErrorCode resultCode,
                    ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam param) {
                // The outcome is only logged; a failed report is not retried or passed back to the
                // caller.
                if (resultCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
                    LogUtils.d("k12", this.getClass() + "---onCompleted---" + param.extra + "---" + Thread.currentThread().getId());
                    LogUtils.d(TAG, "report hot word success");
                }
            }
        });
    }

}
