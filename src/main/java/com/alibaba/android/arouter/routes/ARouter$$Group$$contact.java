/*
 * Adds the contact group's one route, which points at the contact selector activity, to the route
 * map passed to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.c2.mobile.core.kit.C2ContactActivity;

import java.util.Map;

public class ARouter$$Group$$contact implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The route is an activity with no typed parameters, so callers find it by this exact key
    // string.
    atlas.put("/contact/Selector", RouteMeta.build(RouteType.ACTIVITY, C2ContactActivity.class, "/contact/selector", "contact", null, -1, -2147483648));
  }
}
