package cn.lansatec.libproject.base;

/**
 * A presenter that owns an SDK instance.
 */
public interface CwBasePresenter {

    /**
     * @return 0 when the SDK is ready, otherwise the SDK's error code
     */
    int initSdk();

    /**
     * Frees the SDK instance that initSdk made.
     */
    void releaseSdk();
}
