/*
 * Loads advertising booth data and makes its image available on the device. getBoothData fetches
 * booths from the server and writes them to the Room database through the booth DAO. For the
 * requested booth code it flattens the booth with analysis and checks its image with
 * checkLocalPic; an empty server list deletes that booth instead. analysisBoothDb reads the same
 * flattened form back from the database. checkLocalPic and checkGuidePic map a remote image URL to
 * a file in the shared download directory, named after the URL's last path segment, and start a
 * download when that file is missing; neither waits for the download before returning.
 */
package com.c2.mobile.runtime.advertisement;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import c2.mobile.persistent.C2PersistentLoader;

import com.c2.mobile.core.storage.C2StorageManager;
import com.c2.mobile.core.storage.StorageType;
import com.c2.mobile.log.C2Log;
import com.c2.mobile.runtime.bean.C2BoothAnalysisBean;
import com.c2.mobile.runtime.bean.C2BoothBean;
import com.c2.mobile.runtime.bean.C2BoothMaterial;
import com.c2.mobile.runtime.database.C2AppDbHelper;
import com.c2.mobile.runtime.filemanager.C2FileManager;
import com.c2.mobile.runtime.net.C2RuntimeNet;
import com.c2.mobile.runtime.net.base.C2DownloadListener;
import com.c2.mobile.runtime.net.base.C2RuntimeCallBack;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @des 广告展位工具类
 **/
public class C2BoothUtils {
    /**
     * 解析展位数据格式
     */
    public C2BoothAnalysisBean analysis(C2BoothBean boothBeans, List<C2BoothMaterial> list) {
        // Only the first material is used, so a booth with no materials has nothing to display and
        // callers get null.
        if (list == null || list.size() == 0) {
            return null;
        }
        C2BoothMaterial beanMaterial = list.get(0);
        C2BoothAnalysisBean bean = new C2BoothAnalysisBean();
        bean.boothName = boothBeans.boothName;
        bean.boothType = boothBeans.boothType;
        bean.duration = boothBeans.duration;
        bean.height = boothBeans.height;
        bean.width = boothBeans.width;

        // Image and link come from the first material; every other field comes from the booth
        // itself.
        bean.image = beanMaterial.image;
        bean.url = beanMaterial.url;
        bean.status = boothBeans.status;

        return bean;
    }

    /**
     * 数据库获取展位数据
     */
    public C2BoothAnalysisBean analysisBoothDb(final Context context, String clientId, String appId, String boothCode) {
        // The booth code alone selects the row; context, clientId and appId play no part in the
        // lookup. A missing row, or a row with no material, yields null.
        C2BoothBean boothBeans = C2AppDbHelper.getInstance().getBoothDao().queryBoothByCode(boothCode);
        if (boothBeans == null) {
            return null;
        }
        return analysis(boothBeans, boothBeans.material);
    }

    /**
     * 判断本地是否有引导图
     * 没有缓存引导图
     */
    public String checkGuidePic(String sUrl) {
        String previousGuidePath = null;
        // Without a slash there is no file name to derive. For example, a URL ending in /guide.png
        // maps to <download dir>/guide.png.
        if (TextUtils.isEmpty(sUrl) || !sUrl.contains("/")) {
            return null;
        }
        String filename = sUrl.substring(sUrl.lastIndexOf("/") + 1);
        String localPath = C2StorageManager.getStorageManager("download",
                StorageType.DATA_PATH).getFilePath() + "/" + filename;
        File file = new File(localPath);
        C2Log.i("guide image download url :" + sUrl);
        // Any existing file with the same name counts as cached, whatever its content.
        if (file.exists()) {
            return localPath;
        }
        // 之前下载的引导图本地路径
        previousGuidePath = C2PersistentLoader.getInstance().getString("PREVIOUS_GUIDE_IMAGE");

        C2FileManager.downLoad(sUrl, filename, new C2DownloadListener() {
            @Override
            public void onProgress(int progress, @NonNull String requestTag) {
            }

            @Override
            public void onError(@NonNull IOException e) {
                super.onError(e);
                C2Log.i("guide image download err :" + e.getMessage());

            }

            @Override
            public void onComplete(boolean success, @Nullable File file) {
                super.onComplete(success, file);
                if (file != null) {
                    C2Log.i("guide image download success file:" + file.getAbsolutePath());
                    // Saving the full path lets a later call return this image when the file for
                    // its own URL is still missing.
                    C2PersistentLoader.getInstance().put("PREVIOUS_GUIDE_IMAGE", file.getAbsolutePath());
                }
            }

        });
        C2Log.d("引导图本地路径SP：" + previousGuidePath);
        // While the current image is missing, the last saved image is returned if its file still
        // exists; otherwise the result is null.
        if (TextUtils.isEmpty(previousGuidePath)) {
            return null;
        }
        if (new File(previousGuidePath).exists()) {
            return previousGuidePath;
        }
        return null;
    }

    /**
     * 判断本地有没有图片缓存
     * 没有的话 下载缓存
     */
    public C2BoothAnalysisBean checkLocalPic(final Context context, C2BoothAnalysisBean bean) {
        // bean.image must be non-null here. A URL without a slash gives lastIndexOf -1, so the
        // whole string becomes the file name.
        String filename = bean.image.substring(bean.image.lastIndexOf("/") + 1);
        String localPath = C2StorageManager.getStorageManager("download",
                StorageType.DATA_PATH).getFilePath() + "/" + filename;
        File file = new File(localPath);
        C2Log.i("booth image download url :" + bean.image);
        if (file.exists()) {
            // On a cache hit, the bean's image is replaced in place with the local path.
            bean.image = localPath;
            return bean;
        }

        // On a miss, the bean keeps its remote URL. The download only fills the cache, so a later
        // call can find the file.
        C2FileManager.downLoad(bean.image, filename, new C2DownloadListener() {
            @Override
            public void onProgress(int progress, @NonNull String requestTag) {

            }

            @Override
            public void onError(@NonNull IOException e) {
                super.onError(e);
                C2Log.i("booth image download err :" + e.getMessage());
            }

            @Override
            public void onComplete(boolean success, @Nullable File file) {
                super.onComplete(success, file);
                if (file != null)
                    C2Log.i("booth image download success file:" + file.getAbsolutePath());
            }
        });
        return bean;
    }

    /**
     * 从接口获取展位广告信息
     */
    public void getBoothData(final Context context, String clientId, String appId, final String boothCode) {
        HashMap<String, Object> queryParamsMap = new HashMap<>();
        queryParamsMap.put("clientId", clientId);
        queryParamsMap.put("appId", appId);
        queryParamsMap.put("boothCode", boothCode);
        // The query parameters carry the client id, app id and booth code; the response is parsed
        // as a list of booths.
        C2RuntimeNet.get("/mams/api/ads/getResouce")
                .setQueryParams(queryParamsMap)
                .execute(new C2RuntimeCallBack<List<C2BoothBean>>() {
                    @Override
                    public void onSuccess(String s, List<C2BoothBean> o, Map<String, List<String>> headers) {
                        List<C2BoothBean> boothBeans = o;
                        // A null body changes nothing, unlike an empty list, which deletes the
                        // booth below.
                        if (boothBeans == null) {
                            return;
                        }
                        C2Log.i("获取展位广告信息接口 /ads/getResouce 请求成功：" + boothBeans);
                        if (boothBeans.size() > 0) {
                            // 更新数据库
                            C2AppDbHelper.getInstance().getBoothDao().insert(boothBeans);
                            // 找到当前展位 检查本地图片
                            for (C2BoothBean bean : boothBeans) {
                                // boothCode must be non-null or equals throws. Only the first
                                // matching booth has its image checked.
                                if (boothCode.equals(bean.boothCode)) {
                                    C2Log.i("广告展位数据 获取展位广告信息接口");
                                    C2BoothAnalysisBean analysisBean = analysis(bean, bean.material);
                                    if (analysisBean != null) {
                                        checkLocalPic(context, analysisBean);
                                    }
                                    break;
                                }
                            }
                        } else {
                            // 没数据 删除该展位
                            C2AppDbHelper.getInstance().getBoothDao().deleteBoothByCode(boothCode);
                        }
                    }

                    @Override
                    public void onError(String code, String error) {
                        super.onError(code, error);
                        // Failures are only logged, so the database keeps whatever it held before.
                        C2Log.e("获取展位广告信息接口 /ads/getResouce 请求失败：code = " + code + " error = " + error);
                    }
                });
    }
}
