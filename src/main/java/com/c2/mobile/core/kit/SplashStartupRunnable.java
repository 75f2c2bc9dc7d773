/*
 * Picks what the splash activity shows at launch and writes that choice into the activity's
 * binding and public fields. If the activity has no guide list, or the stored guide version equals
 * the installed version code, it looks up the splash booth record. It then shows that record's
 * image with a countdown, or falls back to the preset start picture. Otherwise it shows the guide
 * pager and saves the version code. Device registration runs before either branch, when the
 * runtime config turns it on.
 */
package com.c2.mobile.core.kit;

import android.view.View;
import android.widget.TextView;

import c2.mobile.persistent.C2PersistentLoader;

import com.bumptech.glide.Glide;
import com.c2.mobile.core.application.C2ApplicationWrapper;
import com.c2.mobile.core.kit.databinding.ActivitySplashBinding;
import com.c2.mobile.core.util.C2SystemUtils;
import com.c2.mobile.log.C2Log;
import com.c2.mobile.runtime.advertisement.C2BoothUtils;
import com.c2.mobile.runtime.auth.C2AccountManager;
import com.c2.mobile.runtime.bean.C2GuideBean;
import com.c2.mobile.runtime.config.C2ConfigManager;
import com.c2.mobile.runtime.instance.C2AbsRuntimeManager;

import java.io.File;
import java.util.List;

import app.ui.SplashCountdownTask;

public class SplashStartupRunnable implements Runnable {
    public final C2SplashActivity activity;

    public SplashStartupRunnable(C2SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (C2AbsRuntimeManager.getInstance().getC2RuntimeConfig().isInitMsg()) {
            C2AccountManager.getInstance().registerDevice();
        }
        int versionCode = C2SystemUtils.getVersionCode(C2ApplicationWrapper.getContext());
        // Stored guide version. For example, stored 12 with installed 13 shows the guide and saves
        // 13, so the next launch of the same build takes the splash branch.
        int guide = C2PersistentLoader.getInstance().getInt("APP_GUIDE_VERSION_CODE");
        // A null guide list forces the splash branch even after a version change, and in that case
        // no version code is saved.
        if (activity.getGuideBeans() == null || versionCode == guide) {
            // 显示启动页，隐藏引导页
            activity.binding.relSplash.setVisibility(View.VISIBLE);
            activity.binding.relGuide.setVisibility(View.GONE);
            // 获取并展示广告
            ActivitySplashBinding binding = activity.binding;
            // The helper and its lookup result are kept in activity fields rather than locals, so
            // they outlive this method.
            activity.boothUtils = new C2BoothUtils();
            C2ConfigManager.C2ConfigModel configModel = C2ConfigManager.getInstance().getAppConfig();
            // 获取广告数据库数据
            activity.boothAnalysis = activity.boothUtils.analysisBoothDb(activity, C2AbsRuntimeManager.getInstance().getC2RuntimeConfig().getClientId(), "", "splash");
            // The booth query passes the runtime client id, an empty second argument and the
            // splash slot. A null result means there is no record and leads to the start picture.
            if (activity.boothAnalysis != null) {
                // 校验当前广告的图片是否存在
                activity.boothAnalysis = activity.boothUtils.checkLocalPic(activity.getApplication(), activity.boothAnalysis);
                // The ad is shown only when its image is a file on the device (checkLocalPic found
                // it downloaded; on a phone its path starts with "/storage/") and its status is 0.
                // Any other result falls back to the preset start picture.
                if (new File(activity.boothAnalysis.image).isFile() && activity.boothAnalysis.status == 0) {
                    // 显示广告图
                    binding.imgSplash.setOnClickListener(activity);
                    activity.launchStep = activity.boothAnalysis.duration;
                    activity.title = activity.boothAnalysis.boothName;
                    // A Glide failure is caught so the countdown below is still scheduled. The
                    // logo serves as both the placeholder and the error image.
                    try {
                        Glide.with(activity).load(activity.boothAnalysis.image).placeholder(R.mipmap.logo).error(R.mipmap.logo).into(binding.imgSplash);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    TextView textView = binding.tvBooth;
                    // The first countdown step runs one second later on the booth text view's
                    // message queue, after the duration and title have been copied to the
                    // activity.
                    textView.postDelayed(new SplashCountdownTask(activity, textView), 1000);
                } else {
                    C2Log.i("没有广告展位数据");
                    // 显示本地预制的启动图
                    activity.showStartPicture(binding.imgSplash, configModel);
                }
            } else {
                C2Log.i("没有广告展位数据");
                // 显示本地预制的启动图
                activity.showStartPicture(binding.imgSplash, configModel);
            }
        } else {
            activity.binding.relSplash.setVisibility(View.GONE);
            activity.binding.relGuide.setVisibility(View.VISIBLE);
            List<C2GuideBean> guideBeans = activity.getGuideBeans();
            C2SplashActivity.GuideAdapter guideAdapter = activity.new GuideAdapter(guideBeans);
            activity.binding.guideViewpager.setAdapter(guideAdapter);
            C2PersistentLoader.getInstance().put("APP_GUIDE_VERSION_CODE", versionCode);
        }
    }
}
