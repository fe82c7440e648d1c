package com.tencent.edu.download.download.builder;

import com.tencent.edu.download.DownloadTaskType;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 用来注册{@link DownloadRunnableBuilder}实现来完成下载任务。
 *
 */
public class DownloadRunnableBuilderFactory {
    private static Map<DownloadTaskType, DownloadRunnableBuilder> builders = new HashMap<>();

    private DownloadRunnableBuilderFactory() {
    }

    /**
     * 注册{@link DownloadRunnableBuilder}实现
     *
     * @param type         {@link DownloadTaskType}类型
     * @param downloadRunnableBuilder 具体的实现类
     */
    public static void registerDownloadRunnableBuilder(DownloadTaskType type, DownloadRunnableBuilder downloadRunnableBuilder) {
        builders.put(type, downloadRunnableBuilder);
    }

    /**
     * 根据下载任务的{@link DownloadTaskType}获取相应的下载实现类。
     *
     * @param type 下载任务的{@link DownloadTaskType}类型
     * @return 下载任务的{@link DownloadRunnableBuilder}
     */
    public static DownloadRunnableBuilder getDownloadRunnableBuilder(DownloadTaskType type) {
        return builders.get(type);
    }
}
