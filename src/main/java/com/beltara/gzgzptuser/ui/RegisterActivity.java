/*
 * Collects a candidate's registration details, checks them on the device and posts them to the
 * register endpoint. The code button sends the typed mobile number to the verify-code endpoint.
 * Only when the server returns the success code does it start a 60-second countdown that relabels
 * and locks that button. onViewClicked is the single click entry point: for the register button it
 * runs validateInput, which copies the trimmed field texts into the instance fields that
 * submitRegister then reads, so validation must come first. On a successful registration the
 * returned identity values are saved to UserPrefs, and the jump_flag extra picks the next screen
 * before this one finishes.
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
import com.beltara.gzgzptuser.util.UserPrefs;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.et_register_account)
    EditText etRegisterAccount;
    @BindView(R.id.et_register_password)
    EditText etRegisterPassword;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.iv_eye1)
    ImageView ivEye1;
    @BindView(R.id.rl_eye)
    RelativeLayout rlEye;
    @BindView(R.id.et_register_code)
    EditText etRegisterCode;
    @BindView(R.id.btn_code)
    Button btnCode;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.examinee_name)
    EditText examineeName;
    @BindView(R.id.admission_ticket_number)
    EditText admissionTicketNumber;
    @BindView(R.id.et_ticket_pwd)
    EditText ticketPwd;

    /**
     * A new timer is created by each requestVerifyCode call that passes the mobile check. It is
     * null until then, which is why onDestroy checks it before cancelling.
     */
    private VerifyCodeTimer countDownTimer;

    /**
     * Snapshots of the form fields, written by validateInput and read by submitRegister; they keep
     * their old values until the next validation.
     */
    private String candidateName;
    private String admissionTicket;
    private String account;
    private String password;
    private String verifyCode;
    private String ticketPassword;

    /**
     * Whether each password field currently shows plain text; both start false, so the first tap
     * on an eye toggle reveals the text.
     */
    private boolean passwordVisible = false;
    private boolean ticketPasswordVisible = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Pans the window instead of resizing it when the keyboard opens, so the focused field
        // stays in view without re-laying out the form.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ActivityUtil.addActivity(this);
        // Binding must follow setContentView, because it looks the views up in the layout that
        // call inflated.
        ButterKnife.bind(this);
    }

    /**
     * 提交注册
     */
    private void submitRegister() {
        showLoadingDialog(false);

        HttpParams httpParams = new HttpParams();

        // Keys are the server's parameter names; the password alone goes through
        // CryptoUtil.encode, and the other values are sent trimmed as typed.
        httpParams.put("zkzh", admissionTicket);
        httpParams.put("xm", candidateName);
        httpParams.put("userName", account);
        httpParams.put("passWord", CryptoUtil.encode(password));
        httpParams.put("verifyCode", verifyCode);
        httpParams.put("yhmm", ticketPassword);

        // Tagging the request with this activity lets it be found or cancelled by tag through
        // OkGo.
        OkGo.<RegisterResult>post(ApiConstants.REGISTER_URL)
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<RegisterResult>(RegisterResult.class) {
                    @Override
                    public void onSuccess(Response<RegisterResult> response) {
                        // The dialog is hidden before the body is inspected, so it closes whatever
                        // code the server returns.
                        hideLoadingDialog();

                        RegisterResult registerResult = response.body();
                        String returnCode = registerResult.getReturnCode();
                        String returnMsg = registerResult.getReturnMsg();

                        // Only an exact match with SUCCESS_CODE counts; any other code, null
                        // included, shows the server's own message instead.
                        if (ApiConstants.SUCCESS_CODE.equals(returnCode)) {
                            // The account is the value the user typed, while ticket number, name
                            // and candidate number are taken from the response.
                            UserPrefs.saveUserName(account);
                            UserPrefs.saveTicketNumber(registerResult.getZkzh());
                            UserPrefs.saveExamineeName(registerResult.getXm());
                            UserPrefs.saveCandidateNumber(registerResult.getKsh());

                            // Bundle.getInt yields 0 for an absent key, so a missing flag also
                            // leads to ResultsInquiryActivity; any other value leads to
                            // AdmissionsQueryActivity.
                            if (getIntent().getExtras().getInt("jump_flag") == 0) {
                                navigateToClearTop(ResultsInquiryActivity.class);
                            } else {
                                navigateToClearTop(AdmissionsQueryActivity.class);
                            }

                            // Closing this screen after navigating keeps Back from returning to
                            // the completed form.
                            finish();
                        } else {
                            ToastUtil.show(RegisterActivity.this, returnMsg);
                        }
                    }

                    @Override
                    public void onError(Response<RegisterResult> response) {
                        // super.onError runs JsonCallback's own error handling before the dialog
                        // is hidden and a generic failure toast appears.
                        super.onError(response);
                        hideLoadingDialog();
                        ToastUtil.show(RegisterActivity.this, "请求失败，请重试");
                    }
                });
    }

    /**
     * Returns true when a check fails, after toasting its message, and false when every field
     * passes, so callers submit on false. The checks run in chain order and only the first failure
     * is reported: with a blank name and a bad phone number, only the name message appears. Every
     * field is trimmed first, so a value made only of spaces counts as empty.
     */
    private boolean validateInput() {
        account = etRegisterAccount.getText().toString().trim();
        password = etRegisterPassword.getText().toString().trim();
        verifyCode = etRegisterCode.getText().toString().trim();
        candidateName = examineeName.getText().toString().trim();
        admissionTicket = admissionTicketNumber.getText().toString().trim();
        ticketPassword = ticketPwd.getText().toString().trim();

        String result = "";

        if (StringUtils.isEmpty(candidateName)) {
            result = "请输入考生姓名";
        } else if (StringUtils.isEmpty(admissionTicket)) {
            result = "请输入准考证号码";
        } else if (!StringUtils.isMobile(account)) {
            result = "请输入正确的手机号";
        } else if (StringUtils.isEmpty(password)) {
            result = "请输入密码";
        } else if (password.length() < 6) {
            result = "密码长度必须大于6位";
        } else if (StringUtils.isEmpty(verifyCode)) {
            result = "请输入验证码";
        } else if (StringUtils.isEmpty(ticketPassword)) {
            result = "请输入准考证密码";
        } else {
            return false;
        }

        ToastUtil.show(this, result);
        return true;
    }

    /**
     * 请求短信验证码
     */
    public void requestVerifyCode() {
        // Reads the number into a local rather than the account field, so sending a code does not
        // depend on validateInput having run.
        String account = etRegisterAccount.getText().toString().trim();

        if (!StringUtils.isMobile(account)) {
            ToastUtil.show(this, "请输入正确的手机号");
            return;
        }

        // 60000 ms in 1000 ms steps gives a countdown of about 60 ticks. The timer is built here
        // but only started once the server confirms the send.
        countDownTimer = new VerifyCodeTimer(60000, 1000);

        HttpParams httpParams = new HttpParams();
        httpParams.put("mobile", account);
        httpParams.put("sendType", "0");

        showLoadingDialog(false);

        OkGo.<RegisterResult>post(ApiConstants.SEND_VERIFY_CODE_URL)
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<RegisterResult>(RegisterResult.class) {
                    @Override
                    public void onSuccess(Response<RegisterResult> response) {
                        hideLoadingDialog();
                        RegisterResult registerResult = response.body();
                        String returnCode = registerResult.getReturnCode();
                        registerResult.getReturnMsg();

                        if (ApiConstants.SUCCESS_CODE.equals(returnCode)) {
                            // Starting the countdown only on success leaves the button usable
                            // after a failed send.
                            countDownTimer.start();
                        } else {
                            ToastUtil.show(RegisterActivity.this, "获取验证码失败，请重试");
                        }
                    }

                    @Override
                    public void onError(Response<RegisterResult> response) {
                        super.onError(response);
                        hideLoadingDialog();
                        ToastUtil.show(RegisterActivity.this, "请求失败，请重试");
                    }
                });
    }

    /**
     * Inner, non-static class, so its callbacks can reach btnCode; the button is locked while
     * counting and unlocked at the end.
     */
    class VerifyCodeTimer extends CountDownTimer {
        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the button when the count completes so another code can be requested.
            btnCode.setText("重新获取验证码");
            btnCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnCode.setClickable(false);
            // Integer division turns milliseconds into whole seconds, so 59500 ms left shows as
            // 59.
            btnCode.setText(millisUntilFinished/1000 + "s后可重新发送");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops the countdown's callbacks from touching views after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * One handler serves all five clickable views and dispatches on view id; the ids must match
     * those wired in RegisterActivity_ViewBinding.
     */
    @OnClick({R.id.btn_register, R.id.rl_eye, R.id.rl_eye1, R.id.btn_code, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                // The negation submits only when validateInput reports no failure.
                if (!validateInput()) {
                    submitRegister();
                }
                break;
            case R.id.rl_eye:
                if (passwordVisible) {
                    // PasswordTransformationMethod masks the text and
                    // HideReturnsTransformationMethod shows it plainly; the icon and flag switch
                    // in step with it.
                    etRegisterPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivEye.setImageResource(R.drawable.icon_eye_close);
                    passwordVisible = false;
                } else {
                    etRegisterPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivEye.setImageResource(R.drawable.icon_eye_open);
                    passwordVisible = true;
                }
                break;
            case R.id.rl_eye1:
                // Same toggle for the ticket password field, with its own flag and icon.
                if (ticketPasswordVisible) {
                    ticketPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivEye1.setImageResource(R.drawable.icon_eye_close);
                    ticketPasswordVisible = false;
                } else {
                    ticketPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivEye1.setImageResource(R.drawable.icon_eye_open);
                    ticketPasswordVisible = true;
                }
                break;
            case R.id.btn_code:
                requestVerifyCode();
                break;
            case R.id.btn_cancel:
                finish();
                break;
        }
    }
}
