/*
 * A dialog that cannot be cancelled and shows the loading image on a transparent window, spinning
 * it while the dialog is started. onCreate builds the view once, onStart begins an endless
 * rotation and onStop clears it, so each new show restarts the spin from zero.
 */
package com.c2.mobile.runtime.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.annotation.NonNull;

import com.c2.mobile.runtime.R;
import com.c2.mobile.runtime.databinding.DialogLoadingBinding;

/**
 * The loading overlay of C2BaseActivity and C2BaseFragment: dialog_loading with the loading image
 * turning while it shows.
 */
public class C2LoadingDialog extends Dialog {

    private DialogLoadingBinding binding;

    public C2LoadingDialog(@NonNull Context context) {
        super(context);
        // The back key and touches outside the dialog cannot close it, so only the owner's dismiss
        // or hide takes it away.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogLoadingBinding.inflate(getLayoutInflater());
        binding.loading.setImageResource(R.drawable.loading);
        setContentView(binding.getRoot());
        if (getWindow() != null) {
            // A transparent window background replaces the default dialog frame, so only the
            // layout's own content is visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The pivot is half the image's own width and height, so it turns about its centre. One
        // full turn takes 1000 ms, and the linear interpolator keeps the speed even across the
        // endless repeats.
        RotateAnimation turn = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        turn.setDuration(1000);
        turn.setRepeatCount(Animation.INFINITE);
        turn.setInterpolator(new LinearInterpolator());
        binding.loading.startAnimation(turn);
    }

    @Override
    protected void onStop() {
        // onCreate always runs before onStart, so binding is set here. Clearing the animation
        // before super stops the infinite rotation while the dialog is hidden.
        binding.loading.clearAnimation();
        super.onStop();
    }
}
