package com.beltara.gzgzptuser;

import android.app.Application;

import com.lzy.okgo.OkGo;

public class GzptApplication extends Application {
    private static GzptApplication instance;
    public static final GzptApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // The static instance is set only here, so getInstance() returns null until the framework
        // has called onCreate.
        super.onCreate();
        instance = this;

        //全局初始化OKGo
        OkGo.getInstance().init(this);
    }
}
