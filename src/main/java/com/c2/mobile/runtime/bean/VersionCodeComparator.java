/*
 * Orders C2NewVersionReleaseBean.VersionsBean objects by versionCode, highest first.
 */
package com.c2.mobile.runtime.bean;

import java.util.Comparator;

/**
 * 版本号比较器
 */


public class VersionCodeComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        // Both arguments must be VersionsBean instances; any other type fails this cast.
        C2NewVersionReleaseBean.VersionsBean versionBean1 = (C2NewVersionReleaseBean.VersionsBean) o1;
        C2NewVersionReleaseBean.VersionsBean versionBean2 = (C2NewVersionReleaseBean.VersionsBean) o2;
        int versionCode1 = versionBean1.versionCode;
        int versionCode2 = versionBean2.versionCode;
        // Reverses natural order: codes 5 and 3 give -1, so 5 sorts first.
        if (versionCode1 > versionCode2) {
            return -1;
        }
        if (versionCode1 == versionCode2) {
            return 0;
        }
        return 1;
    }
}
