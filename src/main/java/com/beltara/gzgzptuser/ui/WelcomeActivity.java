/*
 * Shows a splash background for one second, then opens the main screen if a stored flag says the
 * guide was finished, or else shows three guide images. A button appears only on the last guide
 * page. Tapping it stores the flag and opens the main screen, so later launches skip the guide.
 */
package com.beltara.gzgzptuser.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.util.ApiConstants;
import com.beltara.gzgzptuser.util.SpUtil;
import com.beltara.gzgzptuser.view.FirstShowView;
import com.beltara.gzgzptuser.view.LastPageListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 引导界面
 */

@SuppressWarnings({"all"})
public class WelcomeActivity extends BaseActivity {
    private String firstLaunchFlag;
    private ImageView experienceImage;

    /**
     * 界面组件初始化
     */
    private void initViews() {
        getWindow().setBackgroundDrawableResource(R.drawable.icon_splash);
        // The flag is "1" only after the guide is finished; the default "" sends a first launch to
        // the guide.
        firstLaunchFlag = SpUtil.getString(getApplicationContext(), ApiConstants.SP_NAME, "first", ""); //保存在本地的标记符
        experienceImage = (ImageView) findViewById(R.id.iv_tiyan);
        scheduleNext();
    }

    /**
     * 延时后进入主界面或引导界面
     */
    private void scheduleNext() {
        // The Handler posts to this thread's looper, so the choice runs on the main thread one
        // second after initViews.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if ("1".equals(firstLaunchFlag)) {
                    goToMain();
                } else {
                    showGuidePages();
                }
            }
        }, 1 * 1000);
    }

    /**
     * 引导页面展示
     */
    private void showGuidePages() {
        List<Integer> inters = new ArrayList<>();
        inters.add(R.drawable.icon_guide_page1);
        inters.add(R.drawable.icon_guide_page2);
        inters.add(R.drawable.icon_guide_page3);

        FirstShowView showView = (FirstShowView) findViewById(R.id.firstshowView);
        showView.setImageUris(inters);
        showView.setInter(new LastPageListener() {
            @Override
            public void onLastPage(boolean isLastPage) {
                // The button is hidden again when the user pages back from the last image.
                if (!isLastPage) {
                    experienceImage.setVisibility(View.GONE);
                } else {
                    experienceImage.setVisibility(View.VISIBLE);
                    experienceImage.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Written before leaving, so the next launch goes straight to the main
                            // screen.
                            SpUtil.putString(getApplicationContext(), ApiConstants.SP_NAME, "first", "1");
                            goToMain();
                        }
                    });
                }
            }
        });
    }

    /**
     * 进入主界面
     *
     */
    private void goToMain() {
        navigateTo(MainActivity.class);
        // Finished so that pressing back on the main screen does not return here.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        initViews();
    }
}
