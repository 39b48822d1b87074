package wang.anstar.studio.libs;

/**
 * Stand-in for the Play install-referrer client's state listener (a store service that can't run
 * here); ReferrerClient calls it.
 */
public interface ReferrerStateListener {
    /** responseCode: ReferrerClient.OK, SERVICE_UNAVAILABLE or FEATURE_NOT_SUPPORTED. */
    void onSetupFinished(int responseCode);

    void onServiceDisconnected();
}
