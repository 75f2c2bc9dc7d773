package com.c2.mobile.runtime.config;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import c2.mobile.persistent.C2PersistentLoader;

import com.c2.mobile.log.C2Log;
import com.c2.mobile.runtime.bean.C2AppHomeConfigBean;
import com.c2.mobile.runtime.bean.C2BottomConRoomBean;
import com.c2.mobile.runtime.constant.C2AppConstant;
import com.c2.mobile.runtime.constant.C2RuntimeSpConstant;
import com.c2.mobile.runtime.database.C2AppDbHelper;
import com.c2.mobile.runtime.net.C2RuntimeNet;
import com.c2.mobile.runtime.net.base.C2RuntimeCallBack;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * 获取app配置信息
 */
public final class C2ConfigManager {

    /**
     * Set only through checkAppConfigWithClientId. A later call with a null listener keeps the
     * earlier one.
     */
    private C2ConfigUpdateListener updateListener;
    //缓存最新的配置在内存
    private static C2ConfigModel cachedAppConfig;

    /**
     * The holder class creates the instance on first call, and JVM class initialization makes that
     * creation thread-safe.
     */
    public static C2ConfigManager getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final C2ConfigManager instance = new C2ConfigManager();
    }

    /**
     * 检查app配置
     *
     * @param clientId
     */
    public void checkAppConfigWithClientId(String clientId) {
        // Passes null, which leaves any previously registered listener in place.
        checkAppConfigWithClientId(clientId, null);
    }


    /**
     * 检查app配置，并记录更新监听
     *
     * @param listener
     */
    public void checkAppConfigWithClientId(String clientId, C2ConfigUpdateListener listener) {


        if (listener != null) {
            updateListener = listener;

        }
        Map<String, Object> queryMap = new HashMap<>(1);
        queryMap.put("clientId", clientId);
        C2RuntimeNet.get("/mams/api/config")
                .setQueryParams(queryMap)
                .execute(new AppConfigCallBack(updateListener));
    }

    /**
     * Stores the gateway's app config as the C2ConfigModel getAppConfig reads (the c2_* flags
     * "true"/"1" are on). The config's auto-login applies until the user chooses at a login.
     */
    public void saveAppConfig(C2AppConfigBean bean) {
        if (bean == null) {
            return;
        }
        Map<String, Object> model = new HashMap<>();
        model.put("homeApps", bean.getC2HomeApps());
        model.put("anonymousUse", isOn(bean.getC2AnonymousUse()));
        model.put("watermark", isOn(bean.getC2ClientWatermark()));
        model.put("waterMark", bean.getC2ClientWatermark());
        model.put("mainColor", bean.getC2MainTonal());
        model.put("auxiliaryColor", bean.getC2AuxiliaryTonal());
        model.put("naviColor", bean.getC2NavigationDefaultTonal());
        model.put("startPicture", bean.getC2DefaultStartPicture());
        model.put("virtualDomainName", bean.getC2_virtual_domain_name());
        String json = new Gson().toJson(model);
        C2PersistentLoader.getInstance().put(C2RuntimeSpConstant.STORAGE_KEY, json);
        cachedAppConfig = new Gson().fromJson(json, C2ConfigModel.class);
        if (bean.getC2AutoLogin() != null && (!C2PersistentLoader.getInstance().contains(C2AppConstant.C2_AUTO_LOGIN)
                || C2PersistentLoader.getInstance().contains(C2AppConstant.C2_AUTO_LOGIN_FROM_CONFIG))) {
            C2PersistentLoader.getInstance().put(C2AppConstant.C2_AUTO_LOGIN, isOn(bean.getC2AutoLogin()));
            C2PersistentLoader.getInstance().put(C2AppConstant.C2_AUTO_LOGIN_FROM_CONFIG, true);
        }
    }

    private static boolean isOn(String flag) {
        return "true".equalsIgnoreCase(flag) || "1".equals(flag);
    }


    /**
     * Parses the JSON stored under STORAGE_KEY once and keeps the result in a static (saveAppConfig
     * replaces both). Returns null when nothing is
     * stored, and also when parsing throws, since the exception is only printed.
     */
    @Nullable
    public C2ConfigModel getAppConfig() {
        if (cachedAppConfig == null) {
            try {
                String configStr = C2PersistentLoader.getInstance().getString(C2RuntimeSpConstant.STORAGE_KEY);
                // An empty result is not cached, so each call rereads storage until a config has
                // been saved.
                if (TextUtils.isEmpty(configStr)) {
                    return null;
                } else {
                    // C2ConfigModel has no @SerializedName, so the stored JSON must use the field
                    // names as keys, e.g. "mainColor" and "homeApps".
                    cachedAppConfig = new Gson().fromJson(configStr, C2ConfigModel.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedAppConfig;
    }

    /**
     * app配置更新回调
     */
    public interface C2ConfigUpdateListener {
        void onSuccess();

        void onError(String code, String message);
    }


    /**
     * Filled by Gson from stored JSON. It is Parcelable for passing between components and
     * Serializable as well.
     */
    public static final class C2ConfigModel implements Parcelable, Serializable {

        private String[] homeApps; //首页应用ID数组
        private boolean anonymousUse;// 是否允许匿名使用
        /**
         * watermark and waterMark are separate fields that differ only in case. Gson maps the keys
         * "watermark" and "waterMark" to them independently.
         */
        private boolean watermark;
        private String waterMark;
        private String mainColor;//主色调
        private String auxiliaryColor;//辅色调
        private String naviColor;//导航色调
        private String startPicture;//启动页
        private String fontSize;
        private String  virtualDomainName;

        public String getC2_virtual_domain_name() {
            return virtualDomainName;
        }

        public String[] getC2HomeApps() {
            return homeApps;
        }

        public boolean isAnonymousUse() {
            return anonymousUse;
        }

        public boolean isWatermark() {
            return watermark;
        }

        public String getWaterMark() {
            return waterMark;
        }

        public String getMainColor() {
            return mainColor;
        }

        public String getAuxiliaryColor() {
            return auxiliaryColor;
        }


        public String getNaviColor() {
            return naviColor;
        }

        public String getStartPicture() {
            return startPicture;
        }


        public String getFontSize() {
            return fontSize;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order must match the read order in the Parcel constructor exactly. A new field
         * has to go at the same position in both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringArray(this.homeApps);
            // Each boolean takes one byte, 1 for true and 0 for false, and is read back as != 0.
            dest.writeByte(this.anonymousUse ? (byte) 1 : (byte) 0);
            dest.writeByte(this.watermark ? (byte) 1 : (byte) 0);
            dest.writeString(this.waterMark);
            dest.writeString(this.mainColor);
            dest.writeString(this.auxiliaryColor);
            dest.writeString(this.naviColor);
            dest.writeString(this.startPicture);
            dest.writeString(this.fontSize);
            dest.writeString(this.virtualDomainName);
        }

        public C2ConfigModel() {
        }

        protected C2ConfigModel(Parcel in) {
            this.homeApps = in.createStringArray();
            this.anonymousUse = in.readByte() != 0;
            this.watermark = in.readByte() != 0;
            this.waterMark = in.readString();
            this.mainColor = in.readString();
            this.auxiliaryColor = in.readString();
            this.naviColor = in.readString();
            this.startPicture = in.readString();
            this.fontSize = in.readString();
            this.virtualDomainName = in.readString();
        }

        public static final Creator<C2ConfigModel> CREATOR = new Creator<C2ConfigModel>() {
            @Override
            public C2ConfigModel createFromParcel(Parcel source) {
                return new C2ConfigModel(source);
            }

            @Override
            public C2ConfigModel[] newArray(int size) {
                return new C2ConfigModel[size];
            }
        };


    }


    /**
     * clientId goes in the request header and orgId in the query string. Each returned item is
     * stored in the local database.
     */
    public void requestBottomConfig(String clientId,String orgId ){
        Map<String,Object> headMap = new HashMap<>();
        headMap.put("clientId",clientId);
        Map<String, Object> queryMap = new HashMap<>(1);
        queryMap.put("orgId",orgId);
        C2RuntimeNet.get("/mams/api/config/homeAppIcon")
                .setQueryParams(queryMap)
                .setHeader(headMap)
                .execute(new C2RuntimeCallBack<List<C2AppHomeConfigBean>>() {
            @Override
            public void onError(String code, String message) {
                // Failures are only logged, and the database is left as it was.
                super.onError(code, message);
                C2Log.e("requestBottomConfig error: " + message);
            }

            @Override
            public void onSuccess(String code, List<C2AppHomeConfigBean> data, Map<String, List<String>> headers) {
                C2Log.i("requestBottomConfig onSuccess");
                List<C2AppHomeConfigBean> bottomConList = data;
                // A null or empty list leaves the stored bottom config untouched. Entries missing
                // from the response are not removed, only added or updated.
                if(bottomConList != null && bottomConList.size()>0){

                    for (int i = 0; i< bottomConList.size();i++){
                        C2AppHomeConfigBean bean = bottomConList.get(i);
                        // Null entries are skipped rather than converted.
                        if(bean != null){
                            C2BottomConRoomBean roomBean = C2AppHomeConfigBean.trans2BottomRoomBean(bean);
                            C2AppDbHelper.getInstance().getBottomConfigDao().addOrUpdate(roomBean);
                        }
                    }
                }

            }
        });
    }
}
