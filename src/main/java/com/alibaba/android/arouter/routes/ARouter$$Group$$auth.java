/*
 * Adds the auth group's single route, a login activity, to the route map passed to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.c2.mobile.core.kit.C2LoginActivity;

import java.util.Map;

public class ARouter$$Group$$auth implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The lookup key is the first string; null means no typed parameters, and -1 and
    // Integer.MIN_VALUE fill the priority and extra slots.
    atlas.put("/auth/Login", RouteMeta.build(RouteType.ACTIVITY, C2LoginActivity.class, "/auth/login", "auth", null, -1, -2147483648));
  }
}
