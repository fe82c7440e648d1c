/*
 * Collects cell tower readings for a location query. getCellInfoList turns the network operator
 * string and the current GSM cell location into one serving-cell entry, then adds one entry for
 * each neighbouring cell whose id is known. Signal strength arrives on a separate path:
 * getSignalStrength registers the nested listener, and its first callback stores a dBm value in
 * the static signalStrength and unregisters itself. That value is static and filled later, so a
 * serving-cell entry carries a signal only if getSignalStrength was called earlier and a callback
 * has already fired.
 */
package com.tencent.mm.sdk.platformtools;

import android.content.Context;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import java.util.LinkedList;
import java.util.List;

class PhoneUtil16Impl {
    /**
     * Marks that no reading has arrived yet; signalStrength starts at this value and
     * getCellInfoList maps it to an empty string.
     */
    private static int unknownSignal = 10000;
    static int signalStrength = unknownSignal;
    TelephonyManager telephonyManager;
    /**
     * Created together with this instance so the listener can reach telephonyManager later and
     * unregister itself.
     */
    PhoneStateListener phoneStateListener = new SignalStrengthListener(this);

    public List<PhoneUtil.CellInfo> getCellInfoList(Context context) {
        List<PhoneUtil.CellInfo> list = new LinkedList<>();
        TelephonyManager manager = (TelephonyManager) context.getSystemService("phone");
        String networkOperator = manager.getNetworkOperator();
        // With no operator string, no cells are read at all and the list comes back empty.
        if (networkOperator != null && !networkOperator.equals("")) {
            String mcc = "460";
            String mnc = "";
            try {
                // The first three characters become the MCC and the rest the MNC, so "46001" gives
                // "460" and "01". A string shorter than three characters throws here, which leaves
                // the defaults "460" and "".
                mcc = networkOperator.substring(0, 3);
                mnc = networkOperator.substring(3);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // If the phone reports a location that is not a GsmCellLocation, the cast throws
                // and the catch skips only the serving cell; neighbours are still read.
                GsmCellLocation cellLocation = (GsmCellLocation) manager.getCellLocation();
                if (cellLocation != null) {
                    int cid = cellLocation.getCid();
                    int lac = cellLocation.getLac();
                    // -1 marks an unknown id or area code, and area codes of 65535 or more are
                    // rejected, so only a fully identified cell is added.
                    if (lac < 65535 && lac != -1 && cid != -1) {
                        // empty while no signal strength has been reported yet
                        String signal = signalStrength == unknownSignal ? "" : "" + signalStrength;
                        list.add(new PhoneUtil.CellInfo(mcc, mnc, String.valueOf(lac), String.valueOf(cid), signal,
                                "gsm", "", "", ""));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Neighbour entries carry only the cell id; the area code and signal are left empty.
            List<NeighboringCellInfo> neighboringCellInfo = manager.getNeighboringCellInfo();
            if (neighboringCellInfo != null && neighboringCellInfo.size() > 0) {
                for (NeighboringCellInfo info : neighboringCellInfo) {
                    if (info.getCid() != -1) {
                        list.add(new PhoneUtil.CellInfo(mcc, mnc, "", "" + info.getCid(), "", "gsm", "", "", ""));
                    }
                }
            }
        }
        return list;
    }

    /**
     * Only starts listening. The result does not come back from this method; it lands later in the
     * static signalStrength.
     */
    public void getSignalStrength(Context context) {
        this.telephonyManager = (TelephonyManager) context.getSystemService("phone");
        this.telephonyManager.listen(this.phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    static class SignalStrengthListener extends PhoneStateListener {
        final PhoneUtil16Impl impl;

        SignalStrengthListener(PhoneUtil16Impl impl) {
            this.impl = impl;
        }

        @Override
        public void onSignalStrengthChanged(int strength) {
            // Example: a reported strength of 15 is stored as 15*2-113 = -83.
            super.onSignalStrengthChanged(strength);
            // converts ASU to dBm
            PhoneUtil16Impl.signalStrength = (strength * 2) - 113;
            // only one reading is needed, so stop listening
            if (this.impl.telephonyManager != null) {
                this.impl.telephonyManager.listen(this.impl.phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
            // With the reference cleared, any later callback skips the unregister call.
            this.impl.telephonyManager = null;
        }
    }
}
