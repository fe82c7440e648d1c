package com.tencent.oedmobileverifyexample;

public class OEDMobileConstant {

    /**
     * The ordinal is the carrier code the server uses: 1 China Mobile, 2 China Unicom, 3 China
     * Telecom.
     */
    public enum CarrierType {
        UNKNOWN,
        MOBILE,
        UNICOM,
        TELECOM
    }
}
