/*
 * Model Gson fills from the JSON key log_paths, holding the list of log directory paths.
 */
package com.tencent.k12.module.log;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 日志文件路径数据模型类
 */
public class LogPathModel {
    @SerializedName("log_paths")
    private ArrayList<String> logPaths;

    public ArrayList<String> getLogPaths() {
        return logPaths;
    }

    public void setLogPaths(ArrayList<String> logPaths) {
        this.logPaths = logPaths;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Adds a single quote after each path. logPaths must be set, since a missing JSON key
        // leaves it null and size() would throw.
        for (int i = 0; i < logPaths.size(); i++) {
            stringBuilder.append(logPaths.get(i) + "'");
        }
        return "LogPathModel{" +
                stringBuilder.toString() +
                '}';
    }


}
