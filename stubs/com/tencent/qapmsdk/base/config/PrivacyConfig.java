package com.tencent.qapmsdk.base.config;

/**
 * Stand-in for QAPM's privacy switch. The user never agrees to QAPM's data collection here, so
 * nothing is uploaded.
 */
public class PrivacyConfig {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public boolean isUserAgreed() {
            return false;
        }
    }
}
