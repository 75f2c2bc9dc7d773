/*
 * Puts the micro group's single route into the supplied map, so its path resolves to the web view
 * container activity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.c2.mobile.container.webview.ui.C2WebViewActivity;

import java.util.Map;

public class ARouter$$Group$$micro implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Lookups go through the mixed-case key, while the path stored inside the RouteMeta is the
    // lower-case form.
    atlas.put("/micro/Container", RouteMeta.build(RouteType.ACTIVITY, C2WebViewActivity.class, "/micro/container", "micro", null, -1, -2147483648));
  }
}
