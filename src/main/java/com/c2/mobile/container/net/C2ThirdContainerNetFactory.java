/*
 * Static entry point for requests answered by C2ThirdContainerNetConfig, which returns caller
 * headers as given.
 */
package com.c2.mobile.container.net;

import com.c2.mobile.runtime.net.base.C2Method;
import com.c2.mobile.runtime.net.base.C2RuntimeBaseNetFactory;
import com.c2.mobile.runtime.net.base.C2RuntimeHybridRequest;
import com.c2.mobile.runtime.net.base.INetConfig;

/**
 * @describe Third Container Net
 */
public class C2ThirdContainerNetFactory extends C2RuntimeBaseNetFactory {

    /**
     * Reaches getNet through the lazily loaded holder; each request gets its own new config
     * object.
     */
    public static C2RuntimeHybridRequest request(String url, C2Method c2Method) {
        return InstanceHolder.instance.getNet().request(url, c2Method);
    }

    public static class InstanceHolder {
        public static final C2ThirdContainerNetFactory instance = new C2ThirdContainerNetFactory();
    }

    @Override
    public INetConfig getNet() {
        return new C2ThirdContainerNetConfig();
    }

}
