/*
 * Holder that copies one popup window from the PbActivityPopup protobuf message into fields with
 * only getters, plus a toString used for logging.
 */
package com.tencent.k12.module.popup;

import com.tencent.pbactivitypopup.PbActivityPopup;

public class PopupInfo {
    private long id;
    private String name;
    private String imgUrl;
    private String jumpUrl;
    private long startTime;
    private long endTime;
    private long type;
    private long imgType;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getType() {
        return type;
    }

    public long getImgType() {
        return imgType;
    }

    public PopupInfo(PbActivityPopup.PopupWindow window) {
        // A null window leaves every field at its default, 0 for numbers and null for strings, so
        // PopupDialog sees an empty image URL and stops.
        if (window == null){
            return;
        }
        id = window.id.get();
        name = window.name.get();
        imgUrl = window.img.get();
        jumpUrl = window.link.get();
        startTime = window.start_time.get();
        endTime = window.end_time.get();
        type = window.type.get();
        imgType = window.img_type.get();

    }

    @Override
    public String toString() {
        return "id = "+id +"; name ="+name +"; imgUrl = "+imgUrl +"; startTime = "+startTime +"; "+
                        "endTime = "+endTime +"; type = "+type +"; imgType = "+imgType +"; "+
                        "jumpUrl = "+jumpUrl;
    }
}
