/*
 * Groups RedPacketUserInfo entries into lists keyed by their time field. add skips null input and
 * any entry already present, by equals, under that time.
 */
package com.tencent.k12.module.txvideoplayer.classlive.redpacket;

import com.tencent.k12.module.audiovideo.hongbao.RedPacketUserInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class PlaybackMarqueeInfo {
    public HashMap<Long, ArrayList<RedPacketUserInfo>> timeToMarquee;

    public PlaybackMarqueeInfo() {
        timeToMarquee = new HashMap<>();
    }

    public void add(RedPacketUserInfo marqueeInfo) {
        if (marqueeInfo == null) {
            return;
        }
        long time = marqueeInfo.time;
        // An existing key may map to null; a new list is then made and put back, while an existing
        // list is changed in place. Adding a and b with time 5 gives {5=[a, b]}; adding a again
        // changes nothing.
        if (timeToMarquee.containsKey(time)) {
            ArrayList<RedPacketUserInfo> infos = timeToMarquee.get(time);
            if (infos == null) {
                infos = new ArrayList<>();
            }
            if (infos.contains(marqueeInfo)) {
                return;
            }
            infos.add(marqueeInfo);
            timeToMarquee.put(time, infos);
        } else {
            ArrayList<RedPacketUserInfo> infos = new ArrayList<>();
            infos.add(marqueeInfo);
            timeToMarquee.put(time, infos);
        }
    }

    @Override
    public String toString() {
        return "PlaybackMarqueeInfo{" +
                "mTime2Marquee=" + timeToMarquee.toString() +
                '}';
    }
}
