/*
 * Plays a single video from the intent in the layout's player view, and swaps to an error message
 * when the URL is empty or playback fails. initView wires the close button and checks the URL. It
 * then installs the error listener before setting the path and starting playback. onDestroy stops
 * the player before the activity is torn down.
 */
package com.c2.mobile.core.kit;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.c2.mobile.core.kit.databinding.ActivityPreviewVideoBinding;
import com.c2.mobile.runtime.base.C2ViewBindActivity;

/**
 * 预览视频: plays the video of extra "videoUrl" with the player's controls; the close button ends the
 * screen. Without a URL, or when the video can't be played, it says so instead.
 */
@Route(path = "/preview/video")
public class C2PreviewVideoActivity extends C2ViewBindActivity<ActivityPreviewVideoBinding> {

    @NonNull
    @Override
    public ActivityPreviewVideoBinding inflateView() {
        return ActivityPreviewVideoBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(@NonNull ActivityPreviewVideoBinding binding) {
        binding.previewVideo.setOnClickFinishListener(this::finish);
        String videoUrl = getIntent().getStringExtra("videoUrl");
        if (TextUtils.isEmpty(videoUrl)) {
            showError("视频地址为空");
            return;
        }
        binding.previewVideo.getVideoView().setOnErrorListener((player, what, extra) -> {
            showError("视频播放失败");
            // Returning true marks the error as handled, so the video view shows no dialog of its
            // own on top of the message.
            return true;
        });
        binding.previewVideo.setVideoPath(videoUrl);
        binding.previewVideo.start();
    }

    public void showError(String message) {
        getViewBinding().previewVideo.setVisibility(View.GONE);
        getViewBinding().errMsg.setText(message);
        getViewBinding().errMsg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // The player is stopped before super.onDestroy so playback does not continue after the
        // screen is gone.
        getViewBinding().previewVideo.stop();
        super.onDestroy();
    }
}
