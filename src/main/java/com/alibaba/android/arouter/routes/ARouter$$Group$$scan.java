/*
 * Adds the scan group's one route, which resolves to the capture activity, to the map handed to
 * loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.c2.mobile.core.kit.scan.android.C2CaptureActivity;

import java.util.Map;

public class ARouter$$Group$$scan implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key and the stored path are identical here, both lower case.
    atlas.put("/scan/capture", RouteMeta.build(RouteType.ACTIVITY, C2CaptureActivity.class, "/scan/capture", "scan", null, -1, -2147483648));
  }
}
