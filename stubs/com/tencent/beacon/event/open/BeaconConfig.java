package com.tencent.beacon.event.open;

/**
 * Stand-in for Beacon's start-up configuration; the app uses the default one.
 */
public class BeaconConfig {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public BeaconConfig build() {
            return new BeaconConfig();
        }
    }
}
