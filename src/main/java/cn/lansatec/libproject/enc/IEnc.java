package cn.lansatec.libproject.enc;

/**
 * How the face parameters are encrypted (CwLiveConfig.faceParamsEnc, deprecated).
 */
public interface IEnc {
}
