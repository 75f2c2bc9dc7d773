/*
 * Route path strings, grouped into nested classes by feature: a scan capture path, image and video
 * preview paths, and a container page path.
 */
package com.c2.mobile.container.constant;

public class C2RouteConstant {
    public static class Scan {
        public static final String SCAN_CAPTURE = "/scan/capture";

    }

    public static class Preview {
        public static final String PREVIEW_IMAGE = "/preview/image";
        public static final String PREVIEW_VIDEO = "/preview/video";

    }

    public static class Micro {
        public static final String PAGER_CONTAINER = "/micro/Container";

    }
}
