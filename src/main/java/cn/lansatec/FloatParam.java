package cn.lansatec;

/**
 * A float passed by reference to and from the SDK's parameter calls.
 */
public class FloatParam {
    /**
     * Mutable so the SDK can write its result back into the same object.
     */
    public float value;

    public FloatParam() {
    }

    public FloatParam(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
