package dualsim.common;

/** Stand-in for the Tencent dual-SIM SDK's InitCallback. */
public interface InitCallback {
    void onInitFinished();

    void onAdapterFetchFinished(boolean isSuc);
}
