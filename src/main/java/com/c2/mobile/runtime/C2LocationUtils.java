/*
 * Declares only a callback type through which a C2LocationBean result is handed back.
 */
package com.c2.mobile.runtime;

import com.c2.mobile.runtime.bean.C2LocationBean;

public class C2LocationUtils {

    public interface LocationBack {
        void locationBack(C2LocationBean aMapLocationBean);
    }
}
