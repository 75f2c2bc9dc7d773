package lansatec.live.define;

import java.io.Serializable;

/**
 * Image mirror code (0 none, 1 horizontal, 2 vertical) handed to the SDK.
 */
public class CwImageMirror implements Serializable {
    public final int value;

    public CwImageMirror(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public String toString() {
        // Prints the bare code, so horizontal mirroring prints "1".
        return "" + value;
    }
}
