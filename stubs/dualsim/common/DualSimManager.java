package dualsim.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Tencent dual-SIM SDK's DualSimManager. No operator is asked: the order check
 * answers code 0 with "not a King Card", on the main looper.
 */
public final class DualSimManager {

    private static final DualSimManager INSTANCE = new DualSimManager();

    public static DualSimManager getSinglgInstance() {
        return INSTANCE;
    }

    /** No device id is handed out here. */
    public String getGuid() {
        return "";
    }

    public boolean isAdapter() {
        return false;
    }

    public boolean isSingle() {
        return true;
    }

    public void checkOrderAuto(Context context, final ISimInterface.CheckOrderCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFinish(new OrderCheckResult());
            }
        });
    }
}
