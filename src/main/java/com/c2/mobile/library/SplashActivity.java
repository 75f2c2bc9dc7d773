/*
 * Launch screen that first checks the app's signing signature, then routes onward. shaCheck
 * compares CheckDevice.getSign with an expected value joined from two string parts. A mismatch
 * shows a dialog that can't be cancelled, and its button kills the process. A match calls
 * startAction, which opens FirstActivity until the OPEN_FIRST flag is stored as true, then
 * C2SplashActivity, finishing this screen either way.
 */
package com.c2.mobile.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.c2.mobile.core.kit.C2SplashActivity;
import com.c2.mobile.library.utils.CheckDevice;
import com.c2.mobile.library.utils.SPUtil;

public class SplashActivity extends Activity {
    private String signStr = "0dd3eaf78beca9ceb371edde0b4";

    /**
     * 校验当前的应用是否被篡改
     */
    private void shaCheck() {
        String sign = CheckDevice.getSign(this);
        // The expected signature is the literal prefix followed by signStr; both parts must match
        // exactly.
        String sbSign = "436692c1552aa" + signStr + "";
        if (!sign.equals(sbSign)) {
            AlertDialog alertDialog = new AlertDialog.Builder(SplashActivity.this)
                    .setTitle("应用错误!")
                    .setMessage("应用签名被篡改,请下载正规渠道的应用!")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            //关闭
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    })
                    .setCancelable(false)
                    .create();
            alertDialog.show();

            // getButton returns the button only after show, so the colour is set after the dialog
            // appears.
            Button btn1 = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            btn1.setTextColor(Color.parseColor("#1890FF"));
        } else {
            startAction();
        }
    }

    private void startAction() {
        // Defaults to false, so a launch with no stored flag goes to FirstActivity.
        Boolean isFrist = (Boolean) SPUtil.get(SplashActivity.this, "OPEN_FIRST", Boolean.FALSE);
        if (!isFrist) {
            Intent intent = new Intent(SplashActivity.this, FirstActivity.class);
            startActivity(intent);
            // Finishing removes the splash from the back stack, so Back does not return to it.
            finish();
        } else {
            Intent intent = new Intent(SplashActivity.this, C2SplashActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from the R class of another package, not this library's R.
        setContentView(com.beltara.gzgzptuser.R.layout.activity_splash);
        shaCheck();
    }
}
