package lansatec.live.define;

import java.io.Serializable;

/**
 * Image rotation code (0, 1, 2, 3 for 0, 90, 180, 270 degrees) handed to the SDK.
 */
public class CwImageAngle implements Serializable {
    public final int value;

    public CwImageAngle(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public String toString() {
        // Prints the bare code, so a 90-degree angle prints "1".
        return "" + value;
    }
}
