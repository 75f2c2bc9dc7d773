package com.c2.mobile.core.kit;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.c2.mobile.core.kit.databinding.ActivitySplashBinding;
import com.c2.mobile.core.kit.databinding.GuideViewpagerItemBinding;
import com.c2.mobile.runtime.advertisement.C2BoothUtils;
import com.c2.mobile.runtime.base.C2BaseActivity;
import com.c2.mobile.runtime.bean.C2BoothAnalysisBean;
import com.c2.mobile.runtime.bean.C2GuideBean;
import com.c2.mobile.runtime.config.C2ConfigManager;
import com.c2.mobile.runtime.instance.C2AbsRuntimeLaunchListener;
import com.c2.mobile.runtime.instance.C2AbsRuntimeManager;

import java.util.List;

import app.ui.SplashFinishTask;
import app.ui.SplashLaunchTask;
import app.ui.SplashOfflineLaunchTask;

/**
 * The C2 program's splash: the guide pages once per app version (extra GUIDE_DATA), else the splash
 * ad of the booth "splash" with its countdown and skip, or the preset start picture
 * (SplashStartupRunnable); the booth's ad is fetched for the next start. Then the runtime decides (finishADLaunch): main, login or the offline main.
 */
public class C2SplashActivity extends C2BaseActivity implements View.OnClickListener {
    /**
     * How long the preset start picture stays when there is no ad.
     */
    public static final long START_PICTURE_MILLIS = 2000;

    public ActivitySplashBinding binding;
    public C2BoothUtils boothUtils;
    public C2BoothAnalysisBean boothAnalysis;
    /**
     * Seconds left of the ad's countdown.
     */
    public int launchStep;
    public String title;
    /**
     * The user skipped or tapped the ad: the countdown stops.
     */
    public boolean hasClicked;
    private CountDownTimer timer;
    /**
     * Set once the splash hands over, so finishADLaunch runs a single time whether the timer, the
     * skip or the ad ends the splash.
     */
    private boolean launched;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvBooth.setOnClickListener(this);
        // Called with run() directly, so it runs at once on the main thread before the booth
        // request is made.
        new SplashStartupRunnable(this).run();
        // the booth's current ad and its picture, for the next start's splash
        new C2BoothUtils().getBoothData(getApplicationContext(),
                C2AbsRuntimeManager.getInstance().getC2RuntimeConfig().getClientId(), "", "splash");
    }

    @Override
    public boolean immersiveStatusbar() {
        return false;
    }

    /**
     * The guide pages the host passes (extra C2GuideBean.GUIDE_DATA), or null.
     */
    @Nullable
    public List<C2GuideBean> getGuideBeans() {
        List<C2GuideBean> beans = getIntent().getParcelableArrayListExtra(C2GuideBean.GUIDE_DATA);
        // An empty list counts the same as no extra.
        return beans == null || beans.isEmpty() ? null : beans;
    }

    /**
     * The app config's start picture (the logo without one), shown for START_PICTURE_MILLIS.
     */
    public void showStartPicture(ImageView imageView, @Nullable C2ConfigManager.C2ConfigModel configModel) {
        String picture = configModel == null ? null : configModel.getStartPicture();
        if (TextUtils.isEmpty(picture)) {
            imageView.setImageResource(R.mipmap.logo);
        } else {
            Glide.with(this).load(picture).placeholder(R.mipmap.logo).error(R.mipmap.logo).into(imageView);
        }
        // The interval equals the whole time, so onTick does nothing useful; onFinish fires once,
        // after 2000 ms.
        timer = new CountDownTimer(START_PICTURE_MILLIS, START_PICTURE_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                jumpToNext();
            }
        };
        timer.start();
    }

    /**
     * The splash is over (once): the runtime checks the user and answers the launch listener.
     */
    public void jumpToNext() {
        // A finishing activity no longer hands over, for example when the timer ends during
        // teardown.
        if (launched || isFinishing()) {
            return;
        }
        // Set before the runtime call, so a second tap during the runtime's check cannot start
        // another launch.
        launched = true;
        C2AbsRuntimeManager.getInstance().finishADLaunch(new LaunchListener(this));
    }

    /**
     * Skip (tv_booth) and the ad (img_splash): the ad's link opens once the main screen is up.
     */
    @Override
    public void onClick(View v) {
        // Only the ad picture with a non-empty url leaves a link to open; the skip text leaves
        // none.
        if (v == binding.imgSplash && boothAnalysis != null && !TextUtils.isEmpty(boothAnalysis.url)) {
            C2AbsRuntimeManager.getInstance().appLinkStr = boothAnalysis.url;
        }
        // Both the skip and the ad tap count as clicks and end the splash at once.
        hasClicked = true;
        jumpToNext();
    }

    private void cancelTimer(CountDownTimer countDownTimer) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Lets code outside the class cancel a timer through the private helper; a null timer is
     * ignored.
     */
    public static void cancelTimer(C2SplashActivity activity, CountDownTimer countDownTimer) {
        activity.cancelTimer(countDownTimer);
    }

    @Override
    protected void onDestroy() {
        // A pending timer would otherwise call jumpToNext after the activity is gone; the field is
        // null when no start picture was shown.
        cancelTimer(timer);
        super.onDestroy();
    }

    /**
     * The runtime's launch decision, on the main thread: main or login (by the token), the main screen
     * offline when the device was put offline, nothing more for the biology check.
     */
    public static class LaunchListener extends C2AbsRuntimeLaunchListener {
        public final C2SplashActivity activity;

        public LaunchListener(C2SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLoginLaunch() {
            // The timer is read when the runtime answers; it may be null.
            activity.runOnUiThread(new SplashLaunchTask(this, activity.timer));
        }

        @Override
        public void onMainLaunch() {
            activity.runOnUiThread(new SplashLaunchTask(this, activity.timer));
        }

        @Override
        public void onBiologyLaunch() {
            activity.runOnUiThread(new SplashFinishTask(this, activity.timer));
        }

        @Override
        public void onDeviceOffLine() {
            activity.runOnUiThread(new SplashOfflineLaunchTask(this, activity.timer));
        }
    }

    /**
     * The guide pages; a tap on the last one ends the guide.
     */
    public class GuideAdapter extends RecyclerView.Adapter<GuideAdapter.PageHolder> {
        /**
         * The activity serves as Glide's context for the page pictures.
         */
        public final C2SplashActivity outerActivity = C2SplashActivity.this;
        public final List<C2GuideBean> guideBeans;

        public GuideAdapter(List<C2GuideBean> guideBeans) {
            this.guideBeans = guideBeans;
        }

        @NonNull
        @Override
        public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PageHolder(GuideViewpagerItemBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PageHolder holder, int position) {
            C2GuideBean bean = guideBeans.get(position);
            ImageView image = holder.binding.imgSplashGuide;
            // A locally stored copy of the page's picture wins, then the url, and only without
            // both the bundled resource.
            String local = boothUtils().checkGuidePic(bean.getIconUrl());
            if (local != null || !TextUtils.isEmpty(bean.getIconUrl())) {
                Glide.with(outerActivity).load(local != null ? local : bean.getIconUrl()).into(image);
            } else {
                image.setImageResource(bean.getIconRes());
            }
            // Only the last page gets a listener; null clears a listener left on a recycled
            // holder.
            holder.itemView.setOnClickListener(position == guideBeans.size() - 1 ? new GuideClickListener(this) : null);
        }

        @Override
        public int getItemCount() {
            return guideBeans.size();
        }

        /**
         * Created on first use and kept in the activity's field, so every page shares one
         * instance.
         */
        private C2BoothUtils boothUtils() {
            if (boothUtils == null) {
                boothUtils = new C2BoothUtils();
            }
            return boothUtils;
        }

        public class PageHolder extends RecyclerView.ViewHolder {
            public final GuideViewpagerItemBinding binding;

            public PageHolder(GuideViewpagerItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
