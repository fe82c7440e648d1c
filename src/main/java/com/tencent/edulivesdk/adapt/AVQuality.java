/*
 * Keeps the latest quality snapshot for the local user and each remote user, copied from TRTC
 * quality records. update replaces both at once. The getters return null until update first runs,
 * and after that they hand out the list built by the last call.
 */
package com.tencent.edulivesdk.adapt;

import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;
import java.util.List;

/**
 * video & audio stream quality
 */
public class AVQuality {
    private Quality localQuality;
    private List<Quality> remoteQualities;

    public void update(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQualities) {
        this.localQuality = new Quality(localQuality);
        this.remoteQualities = convert(remoteQualities);
    }

    public Quality getLocalQuality() {
        return localQuality;
    }

    public List<Quality> getRemoteQuality() {
        return remoteQualities;
    }

    public static List<Quality> convert(List<TRTCCloudDef.TRTCQuality> qualities) {
        List<Quality> list = new ArrayList<>();
        // A null input list throws NullPointerException here, and an empty one gives an empty
        // list.
        for (TRTCCloudDef.TRTCQuality trtcQuality : qualities) {
            list.add(new Quality(trtcQuality));
        }
        return list;
    }

    public static class Quality {
        public String userId;
        public int quality;

        public Quality() {
        }

        public Quality(TRTCCloudDef.TRTCQuality qualityInfo) {
            this.userId = qualityInfo.userId;
            this.quality = qualityInfo.quality;
        }
    }
}
