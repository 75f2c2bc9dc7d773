package cn.lansatec.libproject.callback;

import cn.lansatec.libproject.entity.LiveInfo;

/**
 * The host's view of a liveness check (采集回调): the collected result, a failure, or the user
 * leaving. In server mode the host verifies liveInfo on its server and answers with
 * Builder.setFaceResult.
 */
public interface FrontDetectCallback {

    /**
     * In server mode the check ends only once Builder.setFaceResult answers this.
     */
    void onLivenessSuccess(LiveInfo liveInfo);

    /**
     * errorCode is a CwLiveCode value.
     */
    void onLivenessFail(int errorCode);

    void onLivenessCancel(int errorCode);
}
