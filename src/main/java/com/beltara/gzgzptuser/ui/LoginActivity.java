/*
 * Signs a user in and sends them on to the next screen. Clicks on the login button, the eye
 * toggle, the forgot-password link and the register link all land in onViewClicked. Login first
 * runs validateInput, which reads and trims both fields into account and password. Only when both
 * are present does it post them to the login endpoint, with the password passed through
 * CryptoUtil.encrypt. A successful reply saves the user's details in UserPrefs and opens one of
 * two query screens chosen by the intent extra jump_flag, while the back key returns to
 * MainActivity instead.
 */
package com.beltara.gzgzptuser.ui;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.bean.LoginResult;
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

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_login_account)
    EditText etLoginAccount;
    @BindView(R.id.et_login_password)
    EditText etLoginPassword;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.rl_eye)
    RelativeLayout rlEye;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;

    private String account;
    private String password;
    /**
     * Starts false, matching a password field that masks its text. Each tap on the eye area flips
     * this flag together with the field's transformation method and the icon.
     */
    private boolean passwordVisible = false;  //密码是否明文显示标识

    @OnClick({R.id.btn_login, R.id.rl_eye, R.id.tv_forget_password, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:  //登录
                // validateInput returns true for incomplete input, so the negation means login
                // runs only when both fields are filled.
                if (!validateInput()) {
                    login();
                }
                break;
            case R.id.rl_eye:  //眼睛开关
                if (passwordVisible) {
                    etLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivEye.setImageResource(R.drawable.icon_eye_close);
                    passwordVisible = false;
                } else {
                    etLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivEye.setImageResource(R.drawable.icon_eye_open);
                    passwordVisible = true;
                }
                break;
            case R.id.tv_forget_password:  //忘记密码
                navigateTo(ForgetPasswordActivity.class);
                break;
            case R.id.tv_register:  //注册
                Bundle bundle = new Bundle();
                // The register screen receives the same jump_flag this screen was started with,
                // read from the intent extras on each tap.
                bundle.putInt("jump_flag", getIntent().getExtras().getInt("jump_flag"));
                navigateTo(RegisterActivity.class, bundle);
                break;
        }
    }

    /**
     * 校验输入内容
     *
     * @return 输入不完整时返回 true
     */
    private boolean validateInput() {
        account = etLoginAccount.getText().toString().trim();
        password = etLoginPassword.getText().toString().trim();

        if (StringUtils.isEmpty(account)) {
            ToastUtil.show(this, "请输入手机号");
            return true;
        } else if (StringUtils.isEmpty(password)) {
            ToastUtil.show(this, "请输入密码");
            return true;
        } else {
            return false;
        }
    }

    /**
     * 用户登录
     */
    private void login() {
        // The loading dialog is dismissed in both onError and onSuccess, so every reply path
        // clears it. tag(this) associates the request with this activity.
        showLoadingDialog(false);
        HttpParams params = new HttpParams();
        params.put("userName", account);
        // Only the encrypted form of the password is sent; the plain text stays in the password
        // field of this object.
        params.put("passWord", CryptoUtil.encrypt(password));
        OkGo.<LoginResult>post(ApiConstants.LOGIN_URL).tag(this).params(params).execute(new JsonCallback<LoginResult>(LoginResult.class) {
            @Override
            public void onError(Response<LoginResult> response) {
                super.onError(response);
                hideLoadingDialog();
                ToastUtil.show(LoginActivity.this, "请求失败，请重试");
            }

            @Override
            public void onSuccess(Response<LoginResult> response) {
                hideLoadingDialog();
                LoginResult loginResult = response.body();
                String returnCode = loginResult.returnCode;
                String returnMsg = loginResult.returnMsg;

                // Any other return code keeps the user on this screen and shows the server's
                // returnMsg.
                if (ApiConstants.SUCCESS_CODE.equals(returnCode)) {
                    //保存用户登录信息到本地
                    UserPrefs.saveAccount(account);
                    UserPrefs.saveUserType(loginResult.userType);
                    UserPrefs.saveAdmissionNumber(loginResult.zkzh);
                    UserPrefs.saveName(loginResult.xm);
                    UserPrefs.saveCandidateId(loginResult.ksh);
                    // A jump_flag of 0 leads to ResultsInquiryActivity and any other value leads
                    // to AdmissionsQueryActivity. finish then removes the login screen from the
                    // back stack.
                    if (getIntent().getExtras().getInt("jump_flag") == 0) {
                        navigateTo(ResultsInquiryActivity.class);
                    } else {
                        navigateTo(AdmissionsQueryActivity.class);
                    }
                    finish();
                } else {
                    ToastUtil.show(LoginActivity.this, returnMsg);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        //让软键盘把底部栏顶上来
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ActivityUtil.setTransparentStatusBar(this);
        ButterKnife.bind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            navigateToClearTop(MainActivity.class);
            finish();
        }
        return result;
    }
}
