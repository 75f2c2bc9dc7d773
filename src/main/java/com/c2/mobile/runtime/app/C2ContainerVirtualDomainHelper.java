/*
 * Holds the process-wide settings that decide how a micro app's pages are addressed: either as
 * local files or through a virtual HTTP(S) host. init sets the host whitelist, the default
 * gateway, the scheme and the on/off switch. queryMicroHost then combines these with the
 * configured gateway to build an app's base URL. isCurrentMicroHaveLocalPath looks up the app on
 * top of the app stack in the database and records its local path, which getCurrentMicroLocalPath
 * returns. All fields are public and shared through one singleton, so every caller reads and
 * writes the same state.
 */
package com.c2.mobile.runtime.app;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;

import com.c2.mobile.core.util.FileUtils;
import com.c2.mobile.log.C2Log;
import com.c2.mobile.runtime.bean.C2MicroAppBean;
import com.c2.mobile.runtime.config.C2ConfigManager;
import com.c2.mobile.runtime.database.C2AppDbHelper;
import com.c2.mobile.runtime.stack.C2AppStackManager;

import java.util.Map;
import java.util.Objects;

/**
 * @description 虚拟域名管理工具类
 */
public class C2ContainerVirtualDomainHelper {
    /**
     * 默认网关
     */
    public String defaultGateway;
    /**
     * 白名单
     */
    public Map<String, String> whiteHosts;
    /**
     * 是否采用https
     */
    public boolean useHttps;
    /**
     * 是否开启虚拟域名.
     */
    public boolean openVirtualDomain = false;
    /**
     * 当前的微应用id
     */
    public String currentMicroAppId;
    /**
     * 当前的微应用是否有本地路径
     */
    public boolean microHasLocalPath;
    /**
     * 当前的微应用的本地路径
     */
    public String currentMicroLocalPath;
    /**
     * 配置类
     */
    public C2ConfigManager.C2ConfigModel config;

    /**
     * 单例实例持有者
     */
    public static class VirtualDomainHelperHolder {
        /**
         * The JVM initializes the holder class lazily and only once, so this instance is created
         * when it is first referenced.
         */
        public static C2ContainerVirtualDomainHelper instance = new C2ContainerVirtualDomainHelper();
    }

    /**
     * 获取单例实例
     */
    public static C2ContainerVirtualDomainHelper getInstance() {
        return VirtualDomainHelperHolder.instance;
    }

    /**
     * 构造函数
     */
    public C2ContainerVirtualDomainHelper() {

    }

    /**
     * 重置部分状态
     */
    public void clearState() {
        // Dropping the cached config makes the next getGateway call reload it from
        // C2ConfigManager.
        config = null;
    }

    /**
     * 当前微应用有新的版本啦
     */
    public void currentMicroHaveUpdate() {
        // Clearing the id stops the stored answer in isCurrentMicroHaveLocalPath from matching, so
        // the next call queries the database again.
        currentMicroAppId = "";
    }


    /**
     * 获取当前应用的本地路径
     */
    public String getCurrentMicroLocalPath() {
        return currentMicroLocalPath;
    }

    /**
     * 获取默认的网关
     */
    public String getDefaultGetWay() {
        return defaultGateway;
    }

    /**
     * 获取当前的网关
     */
    public String getGateway() {
        // The config is fetched lazily and cached. The configured virtual domain name is used
        // instead of the default gateway only when it is non-empty.
        if (config == null) {
            config = C2ConfigManager.getInstance().getAppConfig();
        }

        if (config != null && !TextUtils.isEmpty(config.getC2_virtual_domain_name())) {
            return config.getC2_virtual_domain_name();
        }

        return defaultGateway;
    }

    /**
     * 获取文件的mimetype
     */
    public String getMimeType(String suffixName) {
        // An empty suffix is treated as an HTML page.
        if (TextUtils.isEmpty(suffixName)) {
            return "text/html";
        }
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffixName);

        C2Log.d("文件类型： suffix " + suffixName + "  mimeType " + mimeType);

        // js is forced to text/javascript whatever the platform map returns. Other unknown
        // suffixes give null from MimeTypeMap.
        if (suffixName.equals("js")) {
            return "text/javascript";
        }

        return mimeType;
    }

    /**
     * 初始化网关配置
     */
    public void init(@NonNull Map<String, String> whiteHosts, String defaultGateway, boolean useHttps, boolean openVirtualDomain) {
        // A null whitelist throws here instead of being stored.
        this.whiteHosts = Objects.requireNonNull(whiteHosts);
        this.useHttps = useHttps;
        this.defaultGateway = defaultGateway;
        this.openVirtualDomain = openVirtualDomain;
    }

    /**
     * 当前的微应用是否有本地路径
     */
    public boolean isCurrentMicroHaveLocalPath() {
        // 如果currentApp为空 直接返回结果false
        if (C2AppStackManager.getInstance().getCurrentMicroApp() == null) {
            C2Log.d("isCurrentMicroHaveLocalPath no currentApp");
            currentMicroLocalPath = null;
            microHasLocalPath = false;
            currentMicroAppId = "";
            return false;
        }
        String appId = C2AppStackManager.getInstance().getCurrentMicroApp().getAppId();
        // 如果当前微应用已经查询 直接返回结果
        if (!TextUtils.isEmpty(currentMicroAppId) && currentMicroAppId.equals(appId)) {
            return microHasLocalPath;
        }
        // 开始首次查询
        C2MicroAppBean appBean;
        currentMicroAppId = appId;
        appBean = C2AppDbHelper.getInstance().getMicroAppDao().queryByAppIdFirst(appId);
        if (appBean != null) {
            // The start file defaults to /index.html and always gets a leading slash. For example,
            // startFile app/main.html gives <localPath>/app/main.html.
            String filePath = "/index.html";
            if (!TextUtils.isEmpty(appBean.getStartFile())) {
                if (appBean.getStartFile().startsWith("/")) {
                    filePath = appBean.getStartFile();
                } else {
                    filePath = "/" + appBean.getStartFile();
                }
            }
            // The app counts as local only when its start file exists, not merely its directory.
            if (FileUtils.checkFileExist(appBean.getLocalPath() + filePath)) {
                currentMicroLocalPath = appBean.getLocalPath();
                microHasLocalPath = true;
                // Each branch from here on resets the id after storing its result, so the next
                // call runs the query again.
                currentMicroAppId = "";
                return true;
            }
            C2Log.d("isCurrentMicroHaveLocalPath path = " + appBean.getLocalPath() + filePath);
            currentMicroLocalPath = null;
            microHasLocalPath = false;
            currentMicroAppId = "";
            return false;
        }
        C2Log.d("isCurrentMicroHaveLocalPath no database");
        currentMicroLocalPath = null;
        microHasLocalPath = false;
        currentMicroAppId = "";
        return false;
    }

    /**
     * 当前微应用的host是否是白名单
     */
    public boolean isCurrentMicroHostWhite(String host) {
        if (whiteHosts != null) {
            // Whitelisted hosts are the map values; the keys are app ids, as queryMicroHost reads
            // them.
            return whiteHosts.containsValue(host);
        }

        C2Log.d("isCurrentMicroHostWhite whiteHosts is null");

        return false;
    }

    /**
     * 查询是否开启虚拟域名 true-走虚拟域名的逻辑
     */
    public boolean isOpenVirtualDomain() {
        return openVirtualDomain;
    }

    /**
     * 根据appId调取对应host
     */
    public String queryMicroHost(String appId, String loacalPath) {
        // With virtual domains off, the local path is returned as a file: URL and appId is
        // ignored.
        if (!openVirtualDomain) {
            // 不开虚拟域名走本地文件
            return "file:" + loacalPath;
        }
        if (whiteHosts == null) {
            if (useHttps) {
                return "https://" + getGateway() + String.format("/%s", appId);
            } else {
                return "http://" + getGateway() + String.format("/%s", appId);
            }
        }

        if (whiteHosts.containsKey(appId)) {
            if (useHttps) {
                return "https://" + whiteHosts.get(appId) + String.format("/%s", appId);
            } else {
                return "http://" + whiteHosts.get(appId) + String.format("/%s", appId);
            }
        }

        if (useHttps) {
            return "https://" + getGateway() + String.format("/%s", appId);
        } else {
            return "http://" + getGateway() + String.format("/%s", appId);
        }
    }

}
