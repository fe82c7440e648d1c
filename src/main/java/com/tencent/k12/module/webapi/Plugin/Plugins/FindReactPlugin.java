/*
 * Handles the script call "setGradeInfo" when it comes from a HomePageActivity. The JSON parameter
 * holds an "items" array of [name, count] pairs and a "current" index. Each pair becomes a
 * GradeInfo, and the name at the current index becomes the selected grade. Both go to the
 * activity's ReactFindHelper, and then the callback is told it succeeded. Any other method name,
 * or any other activity, returns false.
 */
package com.tencent.k12.module.webapi.Plugin.Plugins;

import android.app.Activity;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.HomePageActivity;
import com.tencent.k12.module.ReactFindHelper;
import com.tencent.k12.module.ReactFindHelper.GradeInfo;
import com.tencent.k12.module.webapi.Plugin.Base.IReactAndWebPluginBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindReactPlugin implements IReactAndWebPluginBase {
    @Override
    public boolean callNativeMethord(Activity activity, String methodName, String jsonParam, CallBack callBack) {
        if (methodName.equals("setGradeInfo")) {
            LogUtils.d("FindReactPlugin", methodName);
            if (activity != null && (activity instanceof HomePageActivity)) {
                try {
                    JSONObject data = new JSONObject(jsonParam);
                    List<GradeInfo> infos = new ArrayList<>();
                    // optInt gives 0 when "current" is missing or not a number, so the first item
                    // is selected; an index outside the array leaves grade as the empty string.
                    int index = data.optInt("current");
                    JSONArray items = data.getJSONArray("items");
                    GradeInfo gradeInfo;
                    String grade = "";
                    for (int i = 0; i < items.length(); i++) {
                        // getJSONArray throws if an item is not an array, which ends the whole
                        // call: nothing reaches the helper and the callback is not called.
                        JSONArray item = items.getJSONArray(i);
                        if (item != null) {
                            gradeInfo = new GradeInfo();
                            gradeInfo.name = item.optString(0);
                            gradeInfo.count = item.optInt(1);
                            infos.add(gradeInfo);
                            // Example: current 1 with items [["A",3],["B",5]] builds two infos and
                            // picks grade "B".
                            if (index == i) {
                                grade = gradeInfo.name;
                            }
                        }
                    }
                    ReactFindHelper helper = ((HomePageActivity) activity).getReactFindHelper();
                    if (helper != null) {
                        helper.setData(infos, grade);
                    }
                    if (callBack != null) {
                        callBack.onResult("setGradeInfo successful");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // True is returned once a HomePageActivity was reached, even when parsing failed
                // and nothing was applied.
                return true;
            }
        }
        return false;
    }
}
