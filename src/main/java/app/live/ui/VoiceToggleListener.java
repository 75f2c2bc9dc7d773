/*
 * Toggles whether prompts are spoken: it flips the config's sound flag and switches the icon to
 * match.
 */
package app.live.ui;

import android.view.View;
import android.widget.ImageView;

import cn.lansatec.libproject.R;
import cn.lansatec.ui.CwLiveFragment;
import cn.lansatec.util.NoDoubleClickListener;
import cn.lansatec.util.VoiceUtil;

/**
 * 语音切换事件
 *
 */
public class VoiceToggleListener extends NoDoubleClickListener {
    public final CwLiveFragment liveFragment;
    public final ImageView voiceIcon;

    public VoiceToggleListener(CwLiveFragment fragment, ImageView img) {
        liveFragment = fragment;
        voiceIcon = img;
    }

    @Override
    public void onNoDoubleClick(View v) {
        liveFragment.mConfig.playSound(!liveFragment.mConfig.isPlaySound());
        // The icon follows the flag as read back after the toggle, not the old value.
        if (liveFragment.mConfig.isPlaySound()) {
            voiceIcon.setImageResource(R.drawable.cw_live_voice_open);
        } else {
            voiceIcon.setImageResource(R.drawable.cw_live_voice_close);
            // Turning sound off also stops any voice prompt that is already playing.
            VoiceUtil.stopVoice();
        }
    }
}
