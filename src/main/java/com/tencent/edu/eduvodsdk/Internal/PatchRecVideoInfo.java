/*
 * Plain container for the per-file results of a batch lookup; the list is stored and returned
 * exactly as given.
 */
package com.tencent.edu.eduvodsdk.Internal;

import java.util.List;

public class PatchRecVideoInfo {
    private List<RecVideoInfo> recVideoInfoList;

    public void setRecVideoInfoList(List<RecVideoInfo> recVideoInfoList) {
        this.recVideoInfoList = recVideoInfoList;
    }

    public List<RecVideoInfo> getRecVideoInfoList() {
        return recVideoInfoList;
    }
}
