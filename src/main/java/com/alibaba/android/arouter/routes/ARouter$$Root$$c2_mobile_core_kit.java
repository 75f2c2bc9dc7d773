/*
 * Registers four group names, auth, contact, preview and scan, each mapped to the class whose
 * loadInto supplies that group's routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$c2_mobile_core_kit implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Each key equals the group string that the matching group class passes to RouteMeta.build.
    routes.put("auth", ARouter$$Group$$auth.class);
    routes.put("contact", ARouter$$Group$$contact.class);
    routes.put("preview", ARouter$$Group$$preview.class);
    routes.put("scan", ARouter$$Group$$scan.class);
  }
}
