package com.tencent.mm.sdk.platformtools;

/** Stand-in for the WeChat SDK's PhoneUtil, for its nested CellInfo. */
class PhoneUtil {

    /** Stand-in for the WeChat SDK's PhoneUtil.CellInfo: one radio cell seen by the phone. */
    static class CellInfo {
        final String mcc;
        final String mnc;
        final String lac;
        final String cellid;
        final String dbm;
        final String type;
        final String stationId;
        final String networkId;
        final String systemId;

        CellInfo(String mcc, String mnc, String lac, String cellid, String dbm, String type,
                 String stationId, String networkId, String systemId) {
            this.mcc = mcc;
            this.mnc = mnc;
            this.lac = lac;
            this.cellid = cellid;
            this.dbm = dbm;
            this.type = type;
            this.stationId = stationId;
            this.networkId = networkId;
            this.systemId = systemId;
        }
    }
}
