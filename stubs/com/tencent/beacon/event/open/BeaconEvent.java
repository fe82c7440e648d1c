package com.tencent.beacon.event.open;

import java.util.Map;

/**
 * Stand-in for a Beacon analytics event: app key, code, success flag, parameters and type.
 */
public class BeaconEvent {
    public String appKey;
    public String code;
    public boolean succeed;
    public Map params;
    public EventType type;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final BeaconEvent event = new BeaconEvent();

        public Builder withAppKey(String appKey) {
            event.appKey = appKey;
            return this;
        }

        public Builder withIsSucceed(boolean succeed) {
            event.succeed = succeed;
            return this;
        }

        public Builder withCode(String code) {
            event.code = code;
            return this;
        }

        public Builder withParams(Map params) {
            event.params = params;
            return this;
        }

        public Builder withType(EventType type) {
            event.type = type;
            return this;
        }

        public BeaconEvent build() {
            return event;
        }
    }
}
