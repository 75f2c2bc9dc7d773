/*
 * Registers the native group's only route, which maps its path to the native container activity,
 * in the route map given to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.c2.mobile.runtime.view.ui.C2NativeContainerActivity;

import java.util.Map;

public class ARouter$$Group$$native implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Null parameter types mean no extras are typed for this activity.
    atlas.put("/native/NativeContainer", RouteMeta.build(RouteType.ACTIVITY, C2NativeContainerActivity.class, "/native/nativecontainer", "native", null, -1, -2147483648));
  }
}
