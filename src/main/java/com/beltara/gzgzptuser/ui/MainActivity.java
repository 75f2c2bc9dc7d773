/*
 * Runs the home screen: it loads score-lookup URLs and home news, fills the news list, banner and
 * scrolling notice ticker, and routes taps to web pages or other activities. onCreate asks for
 * storage permission, and only a grant leads to the update check. That check compares the server's
 * number with versionCode, asks the user, downloads the APK on a worker thread, reports progress
 * in a notification and opens the installer when done. Pull-to-refresh repeats both content
 * requests. Web pages are opened by first calling WebViewActivity.setPageInfo and then starting
 * that activity, so the page set last is the one shown.
 */
package com.beltara.gzgzptuser.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.api.ApiService;
import com.beltara.gzgzptuser.api.DownloadProgressListener;
import com.beltara.gzgzptuser.adapter.CategoryAdapter;
import com.beltara.gzgzptuser.adapter.NewsSectionAdapter;
import com.beltara.gzgzptuser.bean.ApkBean;
import com.beltara.gzgzptuser.bean.HomeNewsModel;
import com.beltara.gzgzptuser.bean.NewsBean;
import com.beltara.gzgzptuser.bean.NewsSection;
import com.beltara.gzgzptuser.bean.ScoreModel;
import com.beltara.gzgzptuser.util.ApiConstants;
import com.beltara.gzgzptuser.util.ApkDownloader;
import com.beltara.gzgzptuser.util.AppUtils;
import com.beltara.gzgzptuser.util.JsonCallback;
import com.beltara.gzgzptuser.util.StringUtils;
import com.beltara.gzgzptuser.util.ToastUtil;
import com.beltara.gzgzptuser.util.VerticalTextView;
import com.beltara.gzgzptuser.widget.GlideImageLoader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    /**
     * Bound to newsAdapter in initViews; item clicks index newsSections with the adapter position.
     */
    private RecyclerView mainRecyclerView = null;
    private NewsSectionAdapter newsAdapter;
    Bundle extras = new Bundle();
    private Banner banner;
    /**
     * Banner click positions index this list, so it must keep the same order as bannerUrls;
     * renderHomeData replaces it with the list from each new response.
     */
    private List<HomeNewsModel.ImgListBean> imageList = new ArrayList<>();
    List<String> bannerUrls = new ArrayList<>();
    private VerticalTextView noticeTextView;
    private SmartRefreshLayout refreshLayout;
    private List<NewsSection> newsSections = new ArrayList<>();
    private RelativeLayout titleContainer;
    /**
     * Empty until loadScores succeeds; category 0 checks for emptiness and shows a toast instead
     * of opening an empty page.
     */
    private String scoreText = "";
    /**
     * Filled together with scoreText from the same response and checked the same way by category
     * 1.
     */
    private String enrollResultText = "";
    private RecyclerView rulesRecyclerView;
    private CategoryAdapter categoryAdapter;
    /**
     * Read once in onCreate and compared in showUpgradeDialog against the number the server
     * returns.
     */
    private int versionCode; // 当前应用版本号

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Called before initViews, but its result only drives checkApkUpdate, which touches no
        // views; a denial only shows a toast and skips the update check.
        requestStoragePermission();

        // Must run before the loads below, because their callbacks use refreshLayout, newsAdapter,
        // banner and noticeTextView.
        initViews();
        versionCode = AppUtils.getVersionCode(this);

        // No loading dialog is tied to this request; the dialog shown next is hidden only by
        // loadHomeNews callbacks.
        loadScores();
        showDefaultLoading();
        loadHomeNews();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops the ticker while the screen is not visible; onResume restarts it.
        noticeTextView.stopAutoScroll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        noticeTextView.startAutoScroll();
    }

    @SuppressLint("CheckResult")
    private void requestStoragePermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted.granted) {
                        checkApkUpdate();
                    } else {
                        ToastUtil.show(MainActivity.this, "您已经拒绝了存储权限");
                    }
                });
    }

    private void initViews() {

        titleContainer= (RelativeLayout) findViewById(R.id.rl_right_title_container);

        titleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(SettingActivity.class);
            }
        });

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Refreshes both requests, but only loadHomeNews calls finishRefresh, on both success and
        // error, so the indicator waits for the news request alone.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadScores();
                loadHomeNews();
            }
        });

        banner = (Banner) findViewById(R.id.banner);
        banner.setImageLoader(new GlideImageLoader());
        // Plays through the images automatically, changing every 3000 ms.
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position indexes imageList, which lines up with bannerUrls because both are
                // built in the same loop; the page opens img_url, not the image path.
                WebViewActivity.setPageInfo(imageList.get(position).getImg_url(), "资讯");
                navigateTo(WebViewActivity.class);
            }
        });
        noticeTextView = (VerticalTextView) findViewById(R.id.text);


        mainRecyclerView = (RecyclerView) findViewById(R.id.main_recyclerview);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mainRecyclerView.addItemDecoration(dividerItemDecoration);

        // The adapter gets newsSections, the same list that renderHomeData clears and refills, so
        // click positions line up with it.
        newsAdapter = new NewsSectionAdapter(R.layout.item_home_news_layout,
                R.layout.item_home_news_title_layout, newsSections);
        mainRecyclerView.setAdapter(newsAdapter);

        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows carry only a channel id and open that channel's message list. Item
                // rows open a detail page: for content id 123 the URL is NEWS_DETAIL_URL +
                // "123.jhtml", titled with the item's title.
                NewsSection newsSection = newsSections.get(position);
                Intent intent;
                if (newsSection.isHeader) { // 点击了标题
                    Bundle bundle = new Bundle();
                    bundle.putString("channelId", newsSection.getChannelId());
                    navigateTo(AdmissionsMessageActivity.class, bundle);
                } else { // 点击了详情
                    WebViewActivity.setPageInfo(ApiConstants.NEWS_DETAIL_URL + newsSection.t.getContent_id() + ".jhtml", newsSection.t.getTitle());
                    intent = new Intent(MainActivity.this, WebViewActivity.class);
                    startActivity(intent);
                }
            }
        });

        mainRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        initRules();
    }

    private void initRules() {
        noticeTextView.setTextStyle(14, 5, 0xffff0000); //设置字体大小、上下间隔、颜色
        noticeTextView.setTextStillTime(3000);//停留时间
        noticeTextView.setAnimTime(300);//动画时间
        // Ticker taps use the same detail URL pattern as news list items.
        noticeTextView.setOnItemClickListener(new VerticalTextView.ItemClickListener() {
            @Override
            public void onItemClick(NewsBean newsBean, int position) {
                WebViewActivity.setPageInfo(ApiConstants.NEWS_DETAIL_URL + newsBean.getContent_id() + ".jhtml", newsBean.getTitle());
                Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                startActivity(intent);
            }
        });

        rulesRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_rules);

        // The list order sets the grid positions 0 to 7 handled in the switch below; with 4
        // columns the eight icons make two rows.
        List<Integer> categories = new ArrayList<>();
        categories.add(R.drawable.category1);
        categories.add(R.drawable.category2);
        categories.add(R.drawable.category3);
        categories.add(R.drawable.category4);
        categories.add(R.drawable.category6);
        categories.add(R.drawable.category8);
        categories.add(R.drawable.category9);
        categories.add(R.drawable.category10);

        categoryAdapter = new CategoryAdapter(this);
        categoryAdapter.setData(categories);
        rulesRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        rulesRecyclerView.setAdapter(categoryAdapter);
        categoryAdapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(int position) {
                Bundle bundle = new Bundle();
                // Positions 0 and 1 need the URLs from loadScores. Positions 2, 4 and 5 open
                // FindUniversityActivity with a different plan_or_major constant. Position 3 opens
                // major search. Positions 6 and 7 open message lists for fixed channel ids. Any
                // other position does nothing.
                switch (position) {
                    case 0: // 高考查分
                        if (StringUtils.isEmpty(scoreText)) {
                            ToastUtil.show(MainActivity.this, "请联系管理员");
                        } else {
                            WebViewActivity.setPageInfo(scoreText, "高考查分");
                            startActivity(new Intent(MainActivity.this, WebViewActivity.class));
                        }
                        break;
                    case 1: // 录取结果查询
                        if (StringUtils.isEmpty(enrollResultText)) {
                            ToastUtil.show(MainActivity.this, "请联系管理员");
                        } else {
                            WebViewActivity.setPageInfo(enrollResultText, "录取结果查询");
                            startActivity(new Intent(MainActivity.this, WebViewActivity.class));
                        }
                        break;
                    case 2:
                        bundle.putInt("plan_or_major", ApiConstants.PLAN_TYPE_ONE);
                        navigateTo(FindUniversityActivity.class, bundle);
                        break;
                    case 3: // 专业搜索
                        navigateTo(MajorSearchActivity.class);
                        break;
                    case 4:
                        bundle.putInt("plan_or_major", ApiConstants.PLAN_TYPE_TWO);
                        navigateTo(FindUniversityActivity.class, bundle);
                        break;
                    case 5:
                        bundle.putInt("plan_or_major", ApiConstants.PLAN_TYPE_THREE);
                        navigateTo(FindUniversityActivity.class, bundle);
                        break;
                    case 6:
                        // A new empty Bundle replaces the one made above, which is also still
                        // empty here, so the result is the same.
                        bundle = new Bundle();
                        bundle.putString("channelId", "96");
                        navigateTo(AdmissionsMessageActivity.class, bundle);
                        break;
                    case 7:
                        bundle = new Bundle();
                        bundle.putString("channelId", "97");
                        navigateTo(AdmissionsMessageActivity.class, bundle);
                        break;
                }
            }
        });
    }

    /**
     * A POST with no parameters and no request tag. On the success code it stores both URLs;
     * otherwise it shows the server's message and keeps the old values.
     */
    private void loadScores() {
        OkGo.<ScoreModel>post(ApiConstants.SCORE_URL)
                .execute(new JsonCallback<ScoreModel>(ScoreModel.class) {
                    @Override
                    public void onError(Response<ScoreModel> response) {
                        super.onError(response);
                        ToastUtil.show(MainActivity.this, "请求异常，请重试");
                    }

                    @Override
                    public void onSuccess(Response<ScoreModel> response) {
                        ScoreModel scoreModel = response.body();
                        if (ApiConstants.SUCCESS_CODE.equals(scoreModel.getReturnCode())) {
                            scoreText = scoreModel.getSocre();
                            enrollResultText = scoreModel.getEnrollResult();
                        } else {
                            ToastUtil.show(MainActivity.this, scoreModel.getReturnMsg());
                        }
                    }
                });
    }

    /**
     * Asks for page 1 with 3 entries per page, both sent as strings.
     */
    private void loadHomeNews() {
        HttpParams params = new HttpParams();
        params.put("pageNo", "1");
        params.put("pageSize", "3");

        OkGo.<HomeNewsModel>post(ApiConstants.HOME_NEWS_URL)
                .params(params)
                .execute(new JsonCallback<HomeNewsModel>(HomeNewsModel.class) {
                    @Override
                    public void onError(Response<HomeNewsModel> response) {
                        // The refresh indicator and loading dialog are cleared before the toast,
                        // so a failed request never leaves the spinner running.
                        super.onError(response);
                        refreshLayout.finishRefresh();
                        hideLoadingDialog();
                        ToastUtil.show(MainActivity.this, "请求异常，请重试");
                    }

                    @Override
                    public void onSuccess(Response<HomeNewsModel> response) {
                        // These are cleared before the return code is checked, so a server-side
                        // failure also ends the loading state.
                        hideLoadingDialog();
                        refreshLayout.finishRefresh();
                        HomeNewsModel homeNewsModel = response.body();
                        if (ApiConstants.SUCCESS_CODE.equals(homeNewsModel.getReturnCode())) {
                            renderHomeData(homeNewsModel);
                        } else {
                            ToastUtil.show(MainActivity.this, homeNewsModel.getReturnMsg());
                        }
                    }
                });
    }

    /**
     * Rebuilds the news list as one header followed by one row per entry. For 3 entries that gives
     * 4 sections, with items at positions 1 to 3. A null or empty list leaves the sections empty.
     */
    private void renderHomeData(HomeNewsModel homeNewsModel) {
        homeNewsModel.getPolicyList();
        List<HomeNewsModel.NewsListBean> newsList = homeNewsModel.getNewsList();
        homeNewsModel.getUnivList();

        newsSections.clear();
        if (newsList != null && newsList.size() > 0) {
            // The header takes the channel id of the first entry, and a header click opens that
            // channel.
            newsSections.add(new NewsSection(true, "高招资讯", newsList.get(0).getChannelId()));
            for (int i = 0; i < newsList.size(); i++) {
                newsSections.add(new NewsSection(new NewsBean(newsList.get(i).getContent_id(), newsList.get(i).getChannelId(),
                        newsList.get(i).getTitle(), newsList.get(i).getRelease_date())));
            }
        }
        // Passes the same list instance the adapter already holds, which makes it redraw with the
        // refilled contents.
        newsAdapter.setNewData(newsSections);

        imageList.clear();
        bannerUrls.clear();
        imageList = homeNewsModel.getImgList();
        for (int i = 0; i < imageList.size(); i++) {
            // Each banner URL is IMAGE_BASE_URL joined with the entry's img_path, in the same
            // order as imageList.
            bannerUrls.add(ApiConstants.IMAGE_BASE_URL + imageList.get(i).getImg_path());
        }
        banner.setImages(bannerUrls);
        // start() is called again on each refresh so the banner shows the new image set.
        banner.start();

        List<HomeNewsModel.MessageListBean> messageList = homeNewsModel.getMessageList();
        List<NewsBean> contents = new ArrayList<>();
        // A null list hides the ticker. A non-empty list shows it with the new entries. An empty,
        // non-null list leaves its visibility and text unchanged.
        if (messageList != null) {
            for (int i = 0; i < messageList.size(); i++) {
                contents.add(new NewsBean(messageList.get(i).getContent_id(), messageList.get(i).getChannelId(),
                        messageList.get(i).getTitle(), messageList.get(i).getRelease_date()));
            }
            if (contents != null && contents.size() > 0) {
                noticeTextView.setVisibility(View.VISIBLE);
                noticeTextView.setTextList(contents);
            }
        } else {
            noticeTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends appType "3" and tags the request with this activity. Errors go only to the base
     * callback, with no message to the user.
     */
    private void checkApkUpdate() {
        HttpParams params = new HttpParams();
        params.put("appType", "3");

        OkGo.<ApkBean>post(ApiConstants.APK_UPDATE_URL)
                .tag(this)
                .params(params)
                .execute(new JsonCallback<ApkBean>(ApkBean.class) {
                    @Override
                    public void onError(Response<ApkBean> response) {
                        super.onError(response);

                    }

                    @Override
                    public void onSuccess(Response<ApkBean> response) {
                        ApkBean apkBean = response.body();
                        if (ApiConstants.SUCCESS_CODE.equals(apkBean.getReturnCode())) {
                            ApkBean.InfoBean info = apkBean.getInfo();
                            // The info's majorId is used as the server's version code and
                            // appLoadUrl as the download address.
                            showUpgradeDialog(info.getMajorId(), info.getAppLoadUrl());
                        }
                    }
                });
    }

    /**
     * The dialog appears only when the installed code is lower. For example, installed 5 and
     * server 6 shows it, while 6 against 6 does nothing. Cancel only closes the dialog.
     */
    private void showUpgradeDialog(int newVersionCode, String apkDownloadUrl) {
        if (versionCode < newVersionCode) {
            showDialog("提示", getString(R.string.dialog_install_apk_text),
                    getString(R.string.app_dialog_cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 取消

                        }
                    },
                    getString(R.string.app_dialog_install),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 确定
                            ToastUtil.show(MainActivity.this, "正在后台下载中...");
                            downloadApk(apkDownloadUrl);
                        }
                    });
        }
    }

    private void downloadApk(String apkDownloadUrl) {
        // A new Retrofit client on BASE_URL is built for each download, and downloadFile receives
        // the full APK address.
        ApiService service = new Retrofit.Builder().baseUrl(ApiConstants.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiService.class);

        Call<ResponseBody> call = service.downloadFile(apkDownloadUrl);

        // 异步请求，开启一条线程去下载，不阻塞主线程
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // The target file is fixed before the worker thread starts, and the completion
                // code below hands the same file to the installer.
                final File file = ApkDownloader.getApkFile(MainActivity.this);
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // ApkDownloader.download writes the body to the file on this worker thread
                        // and calls onProgress with bytes written and total size; each call posts
                        // its notification work to the UI thread.
                        ApkDownloader.download(response, file, new DownloadProgressListener() {
                            @Override
                            public void onProgress(long current, long total) {
                                final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                                runOnUiThread(new Runnable() {
                                    @SuppressLint("WrongConstant")
                                    @Override
                                    public void run() {
                                        // Percentage of bytes received: for 512 of 2048 this gives
                                        // 25.0, shown as "25.00%".
                                        double i = ((double) current / (double) total) * 100;
                                        Intent intent = null;
                                        Notification notification = null;
                                        // From Android O a notification must name a channel.
                                        // Creating a channel with an id that already exists does
                                        // not create a duplicate, so repeating the call on every
                                        // progress update is accepted by the platform.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            String CHANNEL_ID = "channel_id_1";
                                            String CHANNEL_NAME = "channel_name_1";
                                            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                                                    NotificationManager.IMPORTANCE_LOW);
                                            notificationManager.createNotificationChannel(channel);
                                            Notification.Builder builder =
                                                    new Notification.Builder(MainActivity.this)
                                                            .setChannelId(CHANNEL_ID)
                                                            .setProgress((int) total, (int) current, false)
                                                            .setSmallIcon(R.mipmap.icon_logo)
                                                            .setContentText("下载" + String.format("%.2f", i) + "%")
                                                            .setContentInfo("下载中...")
                                                            .setContentTitle("正在下载")
                                                            .setAutoCancel(true)
                                                            .setShowWhen(true)
                                                            .setVisibility(Notification.VISIBILITY_PUBLIC)
                                                            .setPriority(Notification.PRIORITY_HIGH);
                                            notification = builder.build();
                                            // Every update uses notification id 0, so each one
                                            // replaces the last instead of stacking.
                                            notificationManager.notify(0, notification);
                                            // On Android O and above, completion builds an install
                                            // intent with a FileProvider content URI whose
                                            // authority is the package name plus ".fileprovider".
                                            // The read-grant flag lets the installer open it.
                                            if (current == total) {
                                                intent = new Intent(Intent.ACTION_VIEW);
                                                //执行动作
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                //执行的数据类型
                                                Uri contentUri = FileProvider.getUriForFile(MainActivity.this, getPackageName() + ".fileprovider", file);
                                                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                                            }
                                        } else {
                                            // Below Android O the compat builder is used without a
                                            // channel, with the same progress, icon and texts.
                                            NotificationCompat.Builder builder = new NotificationCompat.Builder(MainActivity.this)
                                                    .setProgress((int) total, (int) current, false)
                                                    .setSmallIcon(R.mipmap.icon_logo)
                                                    .setContentText("下载" + String.format("%.2f", i) + "%")
                                                    .setContentInfo("下载中...")
                                                    .setContentTitle("正在下载");
                                            notification = builder.build();
                                            notificationManager.notify(0, notification);

                                            if (current == total) {
                                                intent = new Intent(Intent.ACTION_VIEW);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                Uri uri;

                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //Android 7.0以上要使用FileProvider
                                                    uri = FileProvider.getUriForFile(MainActivity.this, getPackageName() + ".fileprovider", file);
                                                } else {
                                                    uri = Uri.fromFile(file);
                                                }

                                                //执行的数据类型
                                                intent.setDataAndType(uri, "application/vnd.android.package-archive");

                                                // Wraps the install intent so tapping the
                                                // notification opens the installer. The rebuilt
                                                // notification says the download is finished and to
                                                // tap to install.
                                                PendingIntent pi =
                                                        PendingIntent.getActivity(MainActivity.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                                builder.setContentTitle("下载完成")
                                                        .setContentText("点击安装")
                                                        .setContentIntent(pi);
                                                notification = builder.build();
                                            }
                                        }
                                        // Only at completion, and on both branches: the installer
                                        // activity is started, the last notification is posted,
                                        // and then this app's own process is ended.
                                        if (current == total) {
                                            startActivity(intent);
                                            notificationManager.notify(0, notification);
                                            android.os.Process.killProcess(android.os.Process.myPid());
                                        }
                                    }
                                });
                            }
                        });
                    }
                }.start();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed download is only printed; the user sees no message, and the earlier
                // "downloading" toast stays the last feedback.
                t.printStackTrace();
            }
        });
    }

}
