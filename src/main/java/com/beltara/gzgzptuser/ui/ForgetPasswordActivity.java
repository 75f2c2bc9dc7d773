/*
 * Lets a user reset a password by phone number. One button requests a verification code and, on
 * success, starts a 60-second countdown that keeps the button unclickable. The confirm button
 * validates the phone, new password and code, then posts them with the password encrypted.
 * validateInput stores the trimmed inputs in fields that resetPassword reads, so it must run
 * first. A successful reset shows the server message and closes the screen; failures show a toast
 * and leave the screen open.
 */
package com.beltara.gzgzptuser.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.bean.RegisterResult;
import com.beltara.gzgzptuser.util.ActivityUtil;
import com.beltara.gzgzptuser.util.ApiConstants;
import com.beltara.gzgzptuser.util.CryptoUtil;
import com.beltara.gzgzptuser.util.JsonCallback;
import com.beltara.gzgzptuser.util.StringUtils;
import com.beltara.gzgzptuser.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class ForgetPasswordActivity extends BaseActivity
{

    @BindView(R.id.et_forget_account)
    EditText etForgetAccount;
    @BindView(R.id.et_forget_password)
    EditText etForgetPassword;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.rl_eye)
    RelativeLayout rlEye;
    @BindView(R.id.btn_forget_code)
    Button btnForgetCode;
    @BindView(R.id.et_forget_code)
    EditText etForgetCode;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    /**
     * Whether the password field currently shows plain text; toggled by the eye control.
     */
    private boolean passwordVisible = false;
    /**
     * Created anew on each code request and started only after the server accepts it; it is null
     * until the first request.
     */
    private ResendCodeTimer codeTimer;

    /**
     * Set by validateInput and read by resetPassword.
     */
    private String account;
    private String password;
    private String verifyCode;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // Pan mode shifts the window to keep the focused field above the keyboard instead of
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ActivityUtil.register(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cancelling stops pending ticks, which would otherwise keep updating the button after the
        // screen is destroyed.
        if (codeTimer != null)
        {
            codeTimer.cancel();
        }
    }

    @OnClick({R.id.rl_eye, R.id.btn_forget_code, R.id.btn_confirm})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            // 明密文的切换按钮
            case R.id.rl_eye:
                // PasswordTransformationMethod masks the text and HideReturnsTransformationMethod
                // shows it plainly; the icon and the flag follow the field's new state.
                if (passwordVisible)
                {
                    etForgetPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivEye.setImageResource(R.drawable.icon_eye_close);
                    passwordVisible = false;
                }
                else
                {
                    etForgetPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivEye.setImageResource(R.drawable.icon_eye_open);
                    passwordVisible = true;
                }
                break;

            case R.id.btn_forget_code:
                sendVerifyCode();
                break;

            case R.id.btn_confirm:
                // validateInput returns true when it found and toasted a problem, so the reset is
                // sent only when it returns false.
                if (!validateInput())
                {
                    resetPassword();
                }
                break;

            default:
                break;
        }
    }

    private void resetPassword()
    {
        showLoadingDialog(false);

        HttpParams params = new HttpParams();
        params.put("phoneNum", account);
        params.put("verifyCode", verifyCode);
        // 密码加密
        String encryptPassword = CryptoUtil.encrypt(password);
        params.put("passWord", encryptPassword);

        PostRequest<RegisterResult> postRequest = (PostRequest) ((PostRequest) OkGo.post(ApiConstants.URL_RESET_PASSWORD).tag(this))
                .params(params);
        postRequest.execute(new JsonCallback<RegisterResult>(RegisterResult.class)
        {
            @Override
            public void onError(Response<RegisterResult> response)
            {
                super.onError(response);
                hideLoadingDialog();
                ToastUtil.show(ForgetPasswordActivity.this, "请求失败，请重试");
            }

            @Override
            public void onSuccess(Response<RegisterResult> response)
            {
                hideLoadingDialog();
                RegisterResult result = response.body();
                String returnCode = result.getReturnCode();
                String returnMsg = result.getReturnMsg();

                // Both branches show the server's message; only a success code finishes the
                // screen, and on any other code the user can retry.
                if (ApiConstants.SUCCESS_CODE.equals(returnCode))
                {
                    ToastUtil.show(ForgetPasswordActivity.this, returnMsg);
                    finish();
                }
                else
                {
                    ToastUtil.show(ForgetPasswordActivity.this, returnMsg);
                }
            }
        });
    }

    private boolean validateInput()
    {
        // Inputs are trimmed and stored in fields before any check, even when a check then fails.
        account = etForgetAccount.getText().toString().trim();
        password = etForgetPassword.getText().toString().trim();
        verifyCode = etForgetCode.getText().toString().trim();

        String toastStr = "";
        // Checks run in order and stop at the first failure, so only one message is toasted. For
        // example, a valid phone with password "abc12" (5 characters) fails the length check
        // before the code is examined; exactly 6 characters passes.
        if (!StringUtils.isPhoneNumber(account))
        {
            toastStr = "请输入正确的手机号";
        }
        else if (StringUtils.isEmpty(password))
        {
            toastStr = "请输入密码";
        }
        else if (password.length() < 6)
        {
            toastStr = "密码长度必须大于6位";
        }
        else if (StringUtils.isEmpty(verifyCode))
        {
            toastStr = "请输入验证码";
        }
        else
        {
            return false;
        }

        ToastUtil.show(this, toastStr);
        return true;
    }

    /**
     * 获取验证码
     */
    public void sendVerifyCode()
    {
        // Only the phone format is checked here; the password and code fields may still be empty.
        String phone = etForgetAccount.getText().toString().trim();
        if (!StringUtils.isPhoneNumber(phone))
        {
            ToastUtil.show(this, "请输入正确的手机号");
            return;
        }

        // 创建倒计时
        codeTimer = new ResendCodeTimer(60 * 1000, 1 * 1000);

        // The timer is built before the request but started only in onSuccess, so a failed send
        // leaves the button clickable.
        showLoadingDialog(false);

        HttpParams params = new HttpParams();
        params.put("mobile", phone);
        params.put("sendType", "1");

        PostRequest<RegisterResult> postRequest = (PostRequest) ((PostRequest) OkGo.post(ApiConstants.URL_SEND_CODE).tag(this))
                .params(params);
        postRequest.execute(new JsonCallback<RegisterResult>(RegisterResult.class)
        {
            @Override
            public void onError(Response<RegisterResult> response)
            {
                super.onError(response);
                hideLoadingDialog();
                ToastUtil.show(ForgetPasswordActivity.this, "请求失败，请重试");
            }

            @Override
            public void onSuccess(Response<RegisterResult> response)
            {
                hideLoadingDialog();
                RegisterResult result = response.body();
                String returnCode = result.getReturnCode();
                String returnMsg = result.getReturnMsg();

                if (ApiConstants.SUCCESS_CODE.equals(returnCode))
                {
                    codeTimer.start();
                }
                else
                {
                    ToastUtil.show(ForgetPasswordActivity.this, "获取验证码失败，请重试");
                }
            }
        });
    }

    /**
     * 功能描述：重新发验证码计时器
     */
    class ResendCodeTimer extends CountDownTimer
    {
        private ResendCodeTimer(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish()
        {
            // Restores the button's text and clickability once the 60 seconds have run out.
            btnForgetCode.setText("重新获取验证码");
            btnForgetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            // Integer division truncates, so 59,400 ms left shows as 59s; every tick keeps the
            // button unclickable.
            btnForgetCode.setClickable(false);
            btnForgetCode.setText(millisUntilFinished / 1000 + "s后可重新发送");
        }
    }
}
