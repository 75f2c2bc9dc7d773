/*
 * Image pager with dot indicators that can advance pages on a timer. setImageUris appends image
 * resource ids and rebuilds one ImageView and one dot per id, then installs a fresh adapter and
 * page listener. On each page change the matching dot is highlighted and the LastPageListener is
 * told whether the last page is reached. When the static autoPlay flag is set at construction, a
 * background scheduler bumps currentPage every two seconds and posts to a main-thread handler that
 * moves the pager; the scheduler is shut down on detach and recreated on reattach if it existed.
 */
package com.beltara.gzgzptuser.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beltara.gzgzptuser.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FirstShowView extends FrameLayout {

    private List<Integer> imageIds;
    private List<ImageView> imageViews;
    private List<ImageView> dotViews;
    LastPageListener lastPageListener;
    private ViewPager viewPager;
    private LinearLayout dotContainer;

    /**
     * Page index driven only by auto-play; manual swipes do not update it, so the next tick moves
     * on from the last auto-played page.
     */
    private int currentPage = 0;

    /**
     * Static, so it applies to every instance; this class reads it only in the constructor.
     */
    public static boolean autoPlay = false;
    private ScheduledExecutorService scheduler ;

    public FirstShowView(Context context) {
        this(context, null);
    }

    public FirstShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FirstShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        // initViews has just created an empty id list, so this branch does not run here; images
        // come from a later setImageUris call.
        if (imageIds.size() > 0) {
            setImageUris(imageIds);
        }
        if (autoPlay) {
            // The handler field is already built at this point, since field initializers run
            // before the constructor body.
            startAutoPlay();
        }
    }

    /**
     * The executor is shut down when the view is detached and started again when it is attached.
     */
    private void startAutoPlay() {
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // 每隔2秒钟切换一张图片
        scheduler.scheduleAtFixedRate(new AutoPlayTask(), 2, 2, TimeUnit.SECONDS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only a scheduler that existed and was shut down on detach, so views built
        // without autoPlay stay still.
        if (scheduler != null && scheduler.isShutdown()) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        super.onDetachedFromWindow();
    }

    private void initViews(Context context) {
        imageViews = new ArrayList<ImageView>();
        dotViews = new ArrayList<ImageView>();
        imageIds = new ArrayList<Integer>();
        LayoutInflater.from(context).inflate(R.layout.layout_firstshow, this, true);
        dotContainer  = (LinearLayout) findViewById(R.id.firstlayout);
        // The dot row is hidden, so the dots are built but not shown.
        dotContainer.setVisibility(View.GONE);
        viewPager = (ViewPager) findViewById(R.id.firstPager);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            viewPager.setCurrentItem(currentPage);
        }
    };


    private void setImageBackground(int selectItems) {
        for (int i = 0; i < dotViews.size(); i++) {
            if (i == selectItems) {
                dotViews.get(i).setBackgroundResource(R.drawable.icon_dot_check);
            } else {
                dotViews.get(i).setBackgroundResource(R.drawable.icon_dot_uncheck);
            }
            // This check sits inside the loop, so the listener hears the same flag once per dot,
            // for example three calls for three images.
            if(selectItems == dotViews.size() -1){
                if(lastPageListener!=null){
                    lastPageListener.onLastPage(true);
                }
            }else if(lastPageListener!=null){
                lastPageListener.onLastPage(false);
            }
        }
    }


    // 设置轮播图片资源
    public void setImageUris(final List<Integer> imageIds) {
        // This appends to earlier images, and the loop below rebuilds views and dots for the
        // whole accumulated list.
        for (int i = 0; i < imageIds.size(); i++) {
            this.imageIds.add(imageIds.get(i));
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // One params object with 10 px side margins is shared by all dots.
        params.setMargins(10, 0, 10, 0);
        imageViews.clear();
        dotViews.clear();
        // Cleared before rebuilding so the dot row never keeps stale dots; the first new dot
        // starts checked.
        dotContainer.removeAllViews();
        // 对每张图片生成一个imageview，并且给imageview塞图片
        for (int i = 0; i < this.imageIds.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setBackgroundResource(this.imageIds.get(i));
            imageViews.add(imageView);
            ImageView dotView = new ImageView(getContext());
            dotView.setBackgroundResource(i == 0 ? R.drawable.icon_dot_check : R.drawable.icon_dot_uncheck);
            dotView.setLayoutParams(params);
            dotViews.add(dotView);
            dotContainer.addView(dotView);
        }

        viewPager.setFocusable(true);
        // A new adapter on each call makes the pager pick up the rebuilt views.
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.setOnPageChangeListener(new PageChangeListener());

    }

    public void setInter( LastPageListener last) {
       this.lastPageListener = last;
    }


    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the ImageView itself, so identity is the match test.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(imageViews.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(imageViews.get(position));
            // Each page is a prebuilt ImageView added and removed by position, so no view is
            // recreated on scroll.
            return imageViews.get(position);
        }


        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

    }


    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Cleared when a drag starts and set when the pager settles; it is read only in the idle
         * case.
         */
        boolean userDragged = false;

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING: // 手动滚动状态
                    userDragged = false;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING: // 手动抬起
                    userDragged = true;
                    break;
                case ViewPager.SCROLL_STATE_IDLE: // 滚动结束
                    // 到达首尾页时暂不做处理
                    if (viewPager.getCurrentItem() == viewPager.getAdapter()
                            .getCount() - 1
                            && !userDragged) {
                    }
                    else if (viewPager.getCurrentItem() == 0 && userDragged) {
                    }
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int pos) {
            // The size equals the view count after setImageUris, so this is the position itself.
            setImageBackground(pos % imageIds.size());
        }

    }


    private class AutoPlayTask implements Runnable {
        @Override
        public void run() {
            synchronized (viewPager) {
                // With 3 images, for example, the pages go 1, 2, 0, 1 and so on; the message
                // carries nothing, since the handler reads currentPage.
                currentPage = (currentPage + 1) % imageViews.size();
                handler.obtainMessage().sendToTarget();
            }
        }

    }
}
