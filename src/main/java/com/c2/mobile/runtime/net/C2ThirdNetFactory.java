/*
 * Static entry points for third-party requests configured by C2ThirdNetConfig. Two holder classes
 * each load their own factory instance. The generic request method goes through one holder, while
 * the fixed-method helpers and useBuilder go through the other. Each call builds a fresh config
 * through getNet.
 */
package com.c2.mobile.runtime.net;

import com.c2.mobile.runtime.base.C2LifeViewModel;
import com.c2.mobile.runtime.net.base.C2Method;
import com.c2.mobile.runtime.net.base.C2NetBuilder;
import com.c2.mobile.runtime.net.base.C2RuntimeBaseNetFactory;
import com.c2.mobile.runtime.net.base.C2RuntimeHybridRequest;
import com.c2.mobile.runtime.net.base.INetConfig;

public class C2ThirdNetFactory extends C2RuntimeBaseNetFactory {
    public static class ThirdNetFactorySingletonHolder {
        public static final C2ThirdNetFactory instance = new C2ThirdNetFactory();
    }

    /**
     * 加载C2ResponseBean 对象 其余类型的网络请求子类覆盖该方法自行实现
     */
    @Override
    public INetConfig getNet() {
        // Returns a new third-party config on each call, so any subclass that overrides this
        // changes every static helper below.
        return new C2ThirdNetConfig();
    }


    public static class ThirdNetFactoryHolder {
        public static final C2ThirdNetFactory instance = new C2ThirdNetFactory();
    }

    public static C2RuntimeHybridRequest post(String url) {
        return ThirdNetFactoryHolder.instance.getNet().post(url);
    }

    public static C2RuntimeHybridRequest get(String url) {
        return ThirdNetFactoryHolder.instance.getNet().get(url);
    }

    public static C2RuntimeHybridRequest delete(String url) {
        return ThirdNetFactoryHolder.instance.getNet().delete(url);
    }

    public static C2RuntimeHybridRequest put(String url) {
        return ThirdNetFactoryHolder.instance.getNet().put(url);
    }

    public static C2RuntimeHybridRequest patch(String url) {
        return ThirdNetFactoryHolder.instance.getNet().patch(url);
    }

    /**
     * Lets the caller pass the HTTP method as a C2Method value instead of choosing one of the
     * fixed helpers.
     */
    public static C2RuntimeHybridRequest request(String url, C2Method method) {
        return ThirdNetFactorySingletonHolder.instance.getNet().request(url, method);
    }

    public static C2NetBuilder useBuilder() {
        // Passes null as the view model, leaving the builder without one.
        return useBuilder(null);
    }

    public static C2NetBuilder useBuilder(C2LifeViewModel model) {
        return ThirdNetFactoryHolder.instance.getNet().useBuilder(model);
    }

}
