package cn.lansatec.libproject.enc;

/**
 * The default face-parameter encryption: the SDK's own.
 */
public class DefaultEnc implements IEnc {
}
