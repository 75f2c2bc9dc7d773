/*
 * Registers both routes of the preview group, one for an image preview activity and one for a
 * video preview activity, in the supplied route map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.c2.mobile.core.kit.C2PreviewImageActivity;
import com.c2.mobile.core.kit.C2PreviewVideoActivity;

import java.util.Map;

public class ARouter$$Group$$preview implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Unlike the other groups, which pass null, this anonymous HashMap declares one typed
    // parameter, current, with type code 8.
    atlas.put("/preview/image", RouteMeta.build(RouteType.ACTIVITY, C2PreviewImageActivity.class, "/preview/image", "preview", new java.util.HashMap<String, Integer>(){{put("current", 8); }}, -1, -2147483648));
    // This has the same shape as the image route, but declares videoUrl with the same type code.
    atlas.put("/preview/video", RouteMeta.build(RouteType.ACTIVITY, C2PreviewVideoActivity.class, "/preview/video", "preview", new java.util.HashMap<String, Integer>(){{put("videoUrl", 8); }}, -1, -2147483648));
  }
}
