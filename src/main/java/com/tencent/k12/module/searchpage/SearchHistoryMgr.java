/*
 * Keeps the recent search words in UserDB under one key as a single string, each word followed by
 * '|', newest first and capped at maxSize entries. Every operation reads and splits the whole
 * string, edits the list, and writes it all back with an asynchronous write. Adding a word already
 * present moves it to the front instead of duplicating it. IDataChangedListener lets a view learn
 * that the stored list changed.
 */
package com.tencent.k12.module.searchpage;

import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.UserDB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchHistoryMgr {
    public interface IDataChangedListener {
        void onDataChange();
    }

    private static final String logTag = "SearchHistoryMgr";
    private static final String historyKey = "SEARCH_HISTORY";
    private static final String separator = "|";
    /**
     * Static and mutable: 10 unless setMaxSize changes it.
     */
    private static int maxSize = 10;

    public static List<String> getSearchHistory() {
        String allStr = UserDB.readValue(historyKey);
        List<String> words = new ArrayList<>();
        // A missing or blank value gives an empty list, never null. Each call returns a new list,
        // so callers may edit it.
        if (allStr == null || allStr.trim().equals("")) {
            return words;
        } else {
            // The separator is escaped because split takes a regex. For example, "a|b|" gives [a,
            // b], since the trailing empty piece is dropped.
            String[] histories = allStr.split("\\" + separator);
            Collections.addAll(words, histories);
        }
        return words;
    }

    public static boolean addSearchHistory(String word) {
        boolean isNew = false;
        LogUtils.d(logTag, "addSearchHistory:%s", word);
        List<String> words = getSearchHistory();
        int containIndex = -1;
        for (int i = 0; i < words.size(); i++) {
            String item = words.get(i);
            if (TextUtils.equals(item, word)){
                containIndex = i;
                break;
            }
        }
        String newStr = "";
        // With maxSize 10 and stored [x, y, z], adding y gives [y, x, z] and returns false, while
        // adding w gives [w, x, y, z] and returns true. An eleventh distinct word drops the last,
        // oldest entry.
        if (containIndex != -1) { //已经包含，调整排序
            words.remove(containIndex);
            words.add(0, word);
            if (words.size() > maxSize) {
                words.remove(words.size() - 1);
            }
            newStr = list2StrWithSplit(words);
            UserDB.writeValueAsync(null, historyKey, newStr);
        } else {
            words.add(0, word);
            if (words.size() > maxSize) {
                words.remove(words.size() - 1);
            }
            newStr = list2StrWithSplit(words);
            UserDB.writeValueAsync(null, historyKey, newStr);
            isNew = true;
        }
        return isNew;
    }

    public static boolean deleteSearchHistory(String word) {
        boolean state = false;
        LogUtils.d(logTag, "deleteSearchHistory:%s", word);
        List<String> words = getSearchHistory();
        // Removes only the first equal entry. An absent word leaves storage untouched and returns
        // false.
        if (words.contains(word)) {
            words.remove(word);
            String newStr = list2StrWithSplit(words);
            UserDB.writeValueAsync(null, historyKey, newStr);
            state = true;
        }
        return state;
    }

    public static void clearAllHistory() {
        LogUtils.d(logTag, "ClearAllSearchHistory");
        // Stores an empty string, which getSearchHistory reads back as no entries.
        UserDB.writeValueAsync(null, historyKey, "");
    }

    public static String list2StrWithSplit(List<String> list) {
        // Every word, the last one included, is followed by the separator: [a, b] becomes "a|b|",
        // and an empty list becomes "".
        String res = "";
        for (String word : list) {
            res += (word + separator);
        }
        return res;
    }

    public static void setMaxSize(int size) {
        maxSize = size;
        // Shrinking rewrites the history: it clears storage, then adds entries from index
        // maxSize-1 down to 0, each at the front. Once each write is seen by the next read,
        // maxSize 3 over [a, b, c, d] leaves [a, b, c]. A size at or above the current count
        // leaves storage as it is.
        List<String> currentList = getSearchHistory();
        if (currentList.size() > maxSize) {
            clearAllHistory();
            for (int i = maxSize - 1; i >= 0; i--) {
                addSearchHistory(currentList.get(i));
            }
        }
    }
}
