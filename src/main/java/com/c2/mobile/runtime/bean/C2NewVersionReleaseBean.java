/*
 * Mirrors a server release record for an app, with its list of versions and each version's config,
 * and converts it into a C2VersionReleaseBean. trans2VersionBean sorts the versions with
 * VersionCodeComparator, then takes the first one whose Android version range admits the given
 * client version code. From that version it copies the version code, start data, url, hash,
 * address, update info and name, plus download mode and force update from its config. The
 * app-level code, type and name go into a C2AppItemBean that is attached to the result.
 */
package com.c2.mobile.runtime.bean;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class C2NewVersionReleaseBean implements Serializable {

    public String        available;
    public String        id;
    public String        name;
    public String        selectedIcon;
    public String        unselectedIcon;
    public String        sysUrl;
    public String        code;
    public String        details;
    public int           status;
    public int           type;
    public String        iconPath;
    public String        previewPath;
    public long          updatedAt;
    public long          createdAt;
    public List<VersionsBean> versions;
    public String        bundleId;
    public int           source;
    public String        apiKey;
    public String        tenantId;
    public String        tenantName;
    public String        userId;
    public String        creatorName;
    public String        security;
    public String        intro;

    public int           level;
    public int           permission;

    public C2NewVersionReleaseBean() {
    }

    public static class VersionsBean implements Serializable {

        public long          createdAt;
        public String        id;
        public String        name;
        public String        startFile;
        public String        updateInfo;
        public int           versionCode;
        public VersionConfigBean versionConfig;
        public String        onlineAddress;

        public String appId;
        public String releaseType;

        public String applyCore;

        public String url;

        public String updatedAt;

        public String userId;

        public String userName;

        public String iosMaxVersionCode;

        public String iosMinVersionCode;

        /**
         * -1 on both bounds means no Android range was given; trans2VersionBean then accepts the
         * version for any client version code.
         */
        public int    androidMaxVersionCode = -1;

        public int    androidMinVersionCode = -1;

        public String hashCode;

        public String startParam;

        public String app;

        public static class VersionConfigBean implements Serializable {

            public String appId;
            public long   createdAt;
            public int    downloadMode;
            public int    forceUpdate;
            public String id;
            public String installMode;
            public String runUpdatedAt;
            public String runVersionId;
            public String updatedAt;

            public String grayEndTime;

            public String grayUsers;

            public String developerUserId;

            public String grayUser;

            public String versionId;

            public int    publishStrategy;

            public String grayHz;

            public String strategyUpdateAt;

            public String operationId;

            public String operationName;

            public String strategyVersionId;

            public String publishAt;

            public String developerModel;

            public String remoteUrl;

            public String grayTotle;
        }
    }

    /**
     * versionCode is the client's Android version code, compared against each version's bounds.
     * Returns null only when itemRelease is null. Otherwise the result always has its name and app
     * set, even when no version matched.
     */
    public static C2VersionReleaseBean trans2VersionBean(C2NewVersionReleaseBean itemRelease, int versionCode) {

        C2VersionReleaseBean versionReleaseBean = null;

        if (itemRelease != null) {
            versionReleaseBean = new C2VersionReleaseBean();

            versionReleaseBean.setName(itemRelease.name);

            C2AppItemBean app = new C2AppItemBean();
            app.setCode(itemRelease.code);

            app.setType(itemRelease.type);

            app.setName(itemRelease.name);

            List<VersionsBean> versions = itemRelease.versions;

            // Collections.sort reorders itemRelease.versions in place, so after this call the
            // caller's list is in comparator order. A null or empty list skips version selection
            // entirely.
            if (versions != null && versions.size() > 0) {

                // 排序
                Collections.sort(versions, new VersionCodeComparator());

                // Null entries are skipped; the first non-null version in sorted order that passes
                // the range checks is used, and the loop then stops.
                for (int ii = 0; ii < versions.size(); ii++) {

                    VersionsBean versionBean = versions.get(ii);

                    if (versionBean != null) {
                        // appId is set from every non-null version reached, before its range
                        // check. When no version fits, the result still carries the appId of the
                        // last non-null entry, while its version fields stay unset.
                        versionReleaseBean.setAppId(versionBean.appId);
                        // The range check runs only if at least one bound is 0 or more. A version
                        // is skipped when its minimum is above the client code, or when its
                        // maximum is positive and below the client code; a maximum of 0 or less
                        // sets no upper limit. With client code 120, min 100 and max 110 is
                        // skipped, min 100 and max 0 is taken, and min -1 and max -1 bypasses the
                        // check.
                        if (versionBean.androidMinVersionCode >= 0 || versionBean.androidMaxVersionCode >= 0) {
                            if (versionBean.androidMinVersionCode > versionCode) {
                                continue;
                            }

                            if (versionBean.androidMaxVersionCode > 0 && versionBean.androidMaxVersionCode < versionCode) {
                                continue;
                            }
                        }
                        versionReleaseBean.setVersionCode(versionBean.versionCode);
                        versionReleaseBean.setStartFile(versionBean.startFile);
                        versionReleaseBean.setStartParam(versionBean.startParam);
                        versionReleaseBean.setUrl(versionBean.url);
                        // the package's MD5, which the download is checked against
                        versionReleaseBean.setHashCode(versionBean.hashCode);
                        versionReleaseBean.setOnlineAddress(versionBean.onlineAddress);
                        versionReleaseBean.setUpdateInfo(versionBean.updateInfo);
                        versionReleaseBean.setVersion(versionBean.name);

                        // Without a versionConfig, download mode and force update keep whatever
                        // defaults C2VersionReleaseBean gives them.
                        VersionsBean.VersionConfigBean versionConfig = versionBean.versionConfig;
                        if (versionConfig != null) {
                            versionReleaseBean.setDownloadMode(versionConfig.downloadMode);
                            versionReleaseBean.setForceUpdate(versionBean.versionConfig.forceUpdate);
                        }
                        break;
                    }
                }
            }
            // The app item is attached whether or not any version matched.
            versionReleaseBean.setApp(app);
        }

        return versionReleaseBean;
    }
}
