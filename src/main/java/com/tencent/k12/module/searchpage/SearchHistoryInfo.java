/*
 * Holds one search history word as the row item the history adapter shows and deletes by.
 */
package com.tencent.k12.module.searchpage;

public class SearchHistoryInfo {

    private String historyWord;

    public SearchHistoryInfo(String historyWord) {
        this.historyWord = historyWord;
    }

    public String getHistoryWord() {
        return historyWord;
    }

    public void setHistoryWord(String historyWord) {
        this.historyWord = historyWord;
    }
}
