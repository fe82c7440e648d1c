package dualsim.common;

/** Stand-in for the Tencent dual-SIM SDK's ISimInterface. */
public interface ISimInterface {

    interface CheckOrderCallback {
        void onFinish(OrderCheckResult result);
    }
}
