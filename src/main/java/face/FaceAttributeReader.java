package face;

import cn.lansatec.util.CwUtils;

import java.util.Map;

/**
 * Reads one float of the SDK's result map under a key built with String.format.
 */
public class FaceAttributeReader {

    public static float readFloat(String keyFormat, Object[] keyParts, Map map, float defaultValue) {
        // Example: keyFormat "%d_age" with keyParts {2} reads the entry under "2_age".
        return CwUtils.getFloatVal(map.get(String.format(keyFormat, keyParts)), defaultValue);
    }
}
