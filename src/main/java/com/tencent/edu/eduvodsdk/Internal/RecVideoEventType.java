package com.tencent.edu.eduvodsdk.Internal;

/**
 * Steps of fetching a recorded video, named in its time cost report.
 */
public enum RecVideoEventType {
    GetToken("get_token"),
    GetDescribeRecVideo("get_describe_rec_video"),
    GetPatchDescribeRecVideo("get_patch_describe_rec_video"),
    GetPlayInfo("get_play_info");

    public final String strType;

    RecVideoEventType(String strType) {
        this.strType = strType;
    }
}
