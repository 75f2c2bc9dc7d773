/*
 * Static entry points for gateway requests configured by C2RuntimeNetConfig. Every call goes
 * through the one factory in RuntimeNetHolder, which builds a new config and hands it the URL or
 * optional view model.
 */
package com.c2.mobile.runtime.net;

import com.c2.mobile.runtime.base.C2LifeViewModel;
import com.c2.mobile.runtime.net.base.C2NetBuilder;
import com.c2.mobile.runtime.net.base.C2RuntimeBaseNetFactory;
import com.c2.mobile.runtime.net.base.C2RuntimeHybridRequest;
import com.c2.mobile.runtime.net.base.INetConfig;

public class C2RuntimeNet extends C2RuntimeBaseNetFactory {
    public static class RuntimeNetHolder {
        public static final C2RuntimeNet instance = new C2RuntimeNet();
    }

    /*自己的网络请求请使用C2RuntimeNetConfig配置*/
    @Override
    public INetConfig getNet() {
        // A new config is built per call, so no config state carries from one request to the next.
        return new C2RuntimeNetConfig();
    }


    public static C2RuntimeHybridRequest post(String url) {
        return RuntimeNetHolder.instance.getNet().post(url);
    }

    public static C2RuntimeHybridRequest get(String url) {
        return RuntimeNetHolder.instance.getNet().get(url);
    }

    public static C2RuntimeHybridRequest delete(String url) {
        return RuntimeNetHolder.instance.getNet().delete(url);
    }

    public static C2RuntimeHybridRequest put(String url) {
        return RuntimeNetHolder.instance.getNet().put(url);
    }

    public static C2RuntimeHybridRequest patch(String url) {
        return RuntimeNetHolder.instance.getNet().patch(url);
    }

    public static C2NetBuilder useBuilder() {
        // Passes null as the view model, leaving the builder without one.
        return useBuilder(null);
    }

    public static C2NetBuilder useBuilder(C2LifeViewModel model) {
        return RuntimeNetHolder.instance.getNet().useBuilder(model);
    }

}
