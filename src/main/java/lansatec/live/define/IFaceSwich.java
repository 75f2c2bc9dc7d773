package lansatec.live.define;

/**
 * Base of FaceInterface.FaceSwitch, the SDK's detection switches; no member is used by the code.
 */
public interface IFaceSwich {
}
