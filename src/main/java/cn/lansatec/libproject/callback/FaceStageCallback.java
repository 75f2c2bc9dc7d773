package cn.lansatec.libproject.callback;

/**
 * Told the face state in each step of a check (采集阶段面部动作状态返回): the action asked for and
 * the tip code the SDK gave (CwLiveCode, e.g. 725 to 728 for a face off to one side).
 */
public interface FaceStageCallback {

    /**
     * code is a CwLiveCode value for the step named by action.
     */
    void onFaceStage(int action, int code);
}
