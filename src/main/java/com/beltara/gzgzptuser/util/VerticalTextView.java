/*
 * Single-line text switcher that cycles through the titles of a news list on a timer and reports
 * taps on the shown item. setTextStyle must run before setAnimTime, because setAnimTime installs
 * this class as view factory and makeView copies the style fields into the TextViews at that
 * moment. setTextStillTime must run before startAutoScroll or stopAutoScroll, since it creates the
 * handler both of them post to. Each tick of message 0 advances currentIndex when the list is not
 * empty, and the click handler maps that same index back into the list.
 */
package com.beltara.gzgzptuser.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.beltara.gzgzptuser.bean.NewsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动式TextView
 * 开始轮询后按停留时间轮换文字列表，列表为空时不切换文字
 */
public class VerticalTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private float textSize = 14f;
    private int textPadding = 5;
    private int textColor = Color.BLACK;
    private ItemClickListener itemClickListener;
    private Context context;
    private List<NewsBean> textList;

    /**
     * 滚动模式：2->已停止,3->轮询中
     */
    private int mode = 2;
    /**
     * Count of ticks since the list was last set; -1 means no title has been shown yet, and the
     * click handler then reports nothing.
     */
    private int currentIndex = -1;
    private Handler handler;

    public VerticalTextView(Context context) {
        this(context, null);
        this.context = context;
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.textList = new ArrayList<>();
    }

    /**
     * 开始轮询
     */
    public void startAutoScroll() {
        // Posting 0 at once shows the first title without waiting a full still time.
        mode = 3;
        handler.sendEmptyMessage(0);
    }

    /**
     * 设置文字的属性
     *
     * @param textSizeSp  以sp为单位的文字大小
     * @param textPadding 内边距
     * @param textColor   文字颜色
     */
    public void setTextStyle(float textSizeSp, int textPadding, int textColor) {
        this.textSize = textSizeSp;
        this.textPadding = textPadding;
        this.textColor = textColor;
    }


    /**
     * 结束轮询
     */
    public void stopAutoScroll() {
        mode = 2;
        // Message 1 drops the pending tick, which breaks the self-rescheduling chain.
        handler.sendEmptyMessage(1);
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(context);
        // 设置对齐方式为 居左+居中
        tv.setGravity(Gravity.LEFT | Gravity.CENTER);
        tv.setMaxLines(1);
        // 设置内边距
        tv.setPadding(textPadding, textPadding, textPadding, textPadding);
        // 设置文字颜色
        tv.setTextColor(textColor);
        // 设置文字尺寸
        tv.setTextSize(textSize);
        tv.setClickable(true);
        // 设置监听器
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is reduced modulo the list size: after 4 ticks on a 3-item list
                // currentIndex is 3, so the listener gets item 0 at position 0.
                if (itemClickListener != null && textList.size() > 0 && currentIndex != -1)
                    itemClickListener.onItemClick(textList.get(currentIndex % textList.size()), currentIndex % textList.size());
            }
        });
        return tv;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            // Clearing all queued messages stops the cycle on detach; mode is left as it was and
            // nothing here restarts the cycle on reattach.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 设置动画时长
     *
     * @param animDuration 动画时长
     */
    public void setAnimTime(long animDuration) {
        setFactory(this);
        // 设置动画效果
        Animation in = new TranslateAnimation(0, 0, animDuration, 0);
        in.setDuration(animDuration);
        in.setInterpolator(new AccelerateInterpolator());

        Animation out = new TranslateAnimation(0, 0, 0, -animDuration);
        out.setDuration(animDuration);
        out.setInterpolator(new AccelerateInterpolator());

        setInAnimation(in);
        setOutAnimation(out);
    }


    /**
     * 设置点击事件监听器
     *
     * @param listener 点击事件监听器
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 设置轮转文字列表
     *
     * @param newsLists 新闻文字信息列表
     */
    public void setTextList(List<NewsBean> newsLists) {
        textList.clear();
        textList.addAll(newsLists);
        // Reset so the next tick shows the first item of the new list; until that tick, taps are
        // ignored.
        currentIndex = -1;
    }


    /**
     * 设置文字停留时间
     *
     * @param duration 停留时间
     */
    public void setTextStillTime(final long duration) {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if (textList.size() > 0) {
                            currentIndex++;
                            setText(textList.get(currentIndex % textList.size()).getTitle());
                        }
                        // Rescheduled even when the list is empty, so the loop keeps polling and
                        // picks up a list set later.
                        handler.sendEmptyMessageDelayed(0, duration);
                        break;
                    case 1:
                        handler.removeMessages(0);
                        break;
                }
            }
        };
    }

    /**
     * VerticalTextview点击事件监听器
     */
    public interface ItemClickListener {
        public void onItemClick(NewsBean newsItem, int position);
    }

}
