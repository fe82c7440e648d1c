/*
 * Collects the timings of one playback start and turns them into a JSON report. Callers set the
 * request-side and player-side time-cost lists, the play start and first-frame times, the file id
 * and the template id, then call getReportStr. The report holds a fresh random uuid, the two ids,
 * and an item array. The array's first entry is the total time to first frame, followed by the
 * request items and then the native items, each in list order.
 */
package com.tencent.edu.eduvodsdk.Internal;

import com.tencent.edu.arm.player.profile.TimeCostItem;
import com.tencent.edu.utils.EduLog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecPlayReportInfo {
    private static final String TAG = "RecPlayReportInfo";
    private List<TimeCostItem> reqTimeCostItems;
    private List<TimeCostItem> nativeTimeCostItems;
    private long playStartTime;
    private long recvFirstFrameTime;
    private String fileId;
    private int templateId;

    public void setReqTimeCostItem(List<TimeCostItem> reqTimeCostItem) {
        this.reqTimeCostItems = reqTimeCostItem;
    }

    public void setPlayStartTime(long playStartTime) {
        this.playStartTime = playStartTime;
    }

    public void setRecvFirstFrameTime(long recvFirstFrameTime) {
        this.recvFirstFrameTime = recvFirstFrameTime;
    }

    public void setNativeTimeCostItem(List<TimeCostItem> nativeTimeCostItem) {
        this.nativeTimeCostItems = nativeTimeCostItem;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public String getReportStr() {
        // Both lists must be set, though either may be empty; if either is null there is no
        // report.
        if (null == reqTimeCostItems || null == nativeTimeCostItems) {
            return null;
        }

        // Example: a play start of 1000 and a first frame at 1850 give a total of 850, in whatever
        // unit the setters were given. An unset first-frame time stays 0 and makes the total
        // negative.
        long totalCostTime = recvFirstFrameTime - playStartTime;
        TimeCostItem totalPlayCostItem = new TimeCostItem("firstFrameTotalCost", playStartTime, totalCostTime, false);
        List<TimeCostItem> costTimeItems = new ArrayList<>();
        costTimeItems.add(totalPlayCostItem);
        costTimeItems.addAll(reqTimeCostItems);
        costTimeItems.addAll(nativeTimeCostItems);

        if (costTimeItems.size() < 1) {
            return null;
        }

        // A new uuid is drawn on each call, so two calls on the same data give different reports.
        String uuid = UUID.randomUUID().toString();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uuid", uuid);
            jsonObject.put("fileId", fileId);
            jsonObject.put("templateId", templateId);
            JSONArray jsonArray = new JSONArray();
            for (TimeCostItem costItem : costTimeItems) {
                JSONObject child = new JSONObject();
                child.put("eventName", costItem.getEventName());
                child.put("startTime", costItem.getStartUnixTime());
                child.put("costTime", costItem.getCostTimeMs());
                // The boolean cache flag is written as 1 or 0.
                child.put("cache", costItem.isCache() ? 1 : 0);
                jsonArray.put(child);
            }
            jsonObject.put("item", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
            EduLog.d(TAG, "mergeTimeCostItems json Error");
        }

        return jsonObject.toString();
    }
}
