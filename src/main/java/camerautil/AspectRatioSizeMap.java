package camerautil;

import cn.lansatec.libproject.camera.AspectRatio;
import cn.lansatec.libproject.camera.Size;

import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * The camera's preview sizes grouped by aspect ratio, each group ordered by size. Used by both
 * camera previews (CwGLSurfaceCamera and CwSurfaceCamera).
 */
public class AspectRatioSizeMap {
    public final TreeMap<AspectRatio, SortedSet<Size>> ratioMap = new TreeMap<>();

    /**
     * Adds a size under its reduced ratio; returns false when it was already there.
     */
    public boolean add(Size size) {
        // A scan with matches rather than a key lookup, so a size joins an existing group of the
        // same reduced ratio, e.g. 1920x1080 under the group that holds 1280x720.
        for (AspectRatio ratio : ratioMap.keySet()) {
            if (ratio.matches(size)) {
                // TreeSet.add returns false for a size that compares equal, meaning the same area
                // and width.
                return ratioMap.get(ratio).add(size);
            }
        }
        SortedSet<Size> sizes = new TreeSet<>();
        sizes.add(size);
        ratioMap.put(AspectRatio.of(size.getWidth(), size.getHeight()), sizes);
        return true;
    }

    /**
     * A live view of the map's keys, not a copy.
     */
    public Set<AspectRatio> getRatios() {
        return ratioMap.keySet();
    }

    /**
     * Null for a ratio that has no group.
     */
    public SortedSet<Size> getSizes(AspectRatio ratio) {
        return ratioMap.get(ratio);
    }
}
