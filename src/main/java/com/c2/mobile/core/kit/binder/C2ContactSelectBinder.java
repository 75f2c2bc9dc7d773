/*
 * Carries a list of contact user beans inside an Android Binder. getBean returns the same list
 * that was passed to the constructor.
 */
package com.c2.mobile.core.kit.binder;

import android.os.Binder;

import com.c2.mobile.container.bean.C2ContactUserInfoBean;

import java.util.List;

public class C2ContactSelectBinder extends Binder {

    public final List<C2ContactUserInfoBean> beans;

    public C2ContactSelectBinder(List<C2ContactUserInfoBean> beans) {
        this.beans = beans;
    }

    public List<C2ContactUserInfoBean> getBean() {
        return beans;
    }

}
