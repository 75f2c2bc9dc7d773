/*
 * Collects a feedback title and body, an optional email and phone, and a name, then posts them to
 * the advice endpoint. onCreate writes the current time into timeShow once and attaches a watcher
 * that shows a running character count for the body. A tap on submit runs readInputs, then checks
 * that the title and body are not empty, and checks the format of email and phone only when they
 * are filled. It stops at the first failure with a toast; otherwise submitAdvice sends the values
 * read on that tap. A tap on clear empties the five inputs.
 */
package com.beltara.gzgzptuser.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.bean.AdviceSubmitResult;
import com.beltara.gzgzptuser.util.ApiConstants;
import com.beltara.gzgzptuser.util.JsonCallback;
import com.beltara.gzgzptuser.util.StringUtils;
import com.beltara.gzgzptuser.util.ToastUtil;
import com.beltara.gzgzptuser.widget.TitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 意见建议。
 */

public class AdviceActivity extends BaseActivity {

    @BindView(R.id.input_headline)
    EditText inputHeadline;
    @BindView(R.id.time_show)
    TextView timeShow;
    @BindView(R.id.input_content)
    EditText inputContent;
    @BindView(R.id.input_content_num)
    TextView inputContentNum;
    @BindView(R.id.input_e_mail)
    EditText inputEMail;
    @BindView(R.id.input_phone)
    EditText inputPhone;
    @BindView(R.id.input_name)
    EditText inputName;


    /**
     * 意见建议的标题，内容，邮箱，手机号，姓名。
     */
    private String headline, content,email,phone,userName;


    /**
     * 读取输入的文本信息。
     */
    private void readInputs() {
        // Trimmed so that input made only of spaces counts as empty in the checks that follow in
        // onViewClicked.
        headline = inputHeadline.getText().toString().trim();
        content = inputContent.getText().toString().trim();
        email = inputEMail.getText().toString().trim();
        phone = inputPhone.getText().toString().trim();
        userName = inputName.getText().toString().trim();
    }


    /**
     * 请求提交意见建议信息数据。
     */
    private void submitAdvice() {
        showLoadingDialog(false);
        HttpParams params = new HttpParams();
        params.put("title", headline);
        params.put("advise", content);
        params.put("email",email);
        params.put("tel",phone);
        params.put("username",userName);
        OkGo.<AdviceSubmitResult>post(ApiConstants.ADVICE_SUBMIT_URL).tag(this)
            .params(params)
            .execute(new JsonCallback<AdviceSubmitResult>(AdviceSubmitResult.class) {
                @Override
                public void onError(Response<AdviceSubmitResult> response) {
                    super.onError(response);
                    hideLoadingDialog();
                    ToastUtil.show(AdviceActivity.this, "请求异常，请重试");
                }

                @Override
                public void onSuccess(Response<AdviceSubmitResult> response) {
                    hideLoadingDialog();
                    AdviceSubmitResult adviceSubmitResult = response.body();
                    // Only the success code closes the screen and shows the server's message; any
                    // other code hides the dialog and leaves the form as it was, with no message.
                    String returnCode = adviceSubmitResult.getReturnCode();
                    if (ApiConstants.SUCCESS_CODE.equals(returnCode)) {
                        // finish only schedules the screen to close, so the toast on the next line
                        // still runs with this activity as its context.
                        AdviceActivity.this.finish();
                        ToastUtil.show(AdviceActivity.this, adviceSubmitResult.getReturnMsg());
                    }
                }
            });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice);
        ButterKnife.bind(this);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle(getString(R.string.advice));
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Date now = new Date();
        // The pattern uses the device's default locale and time zone; the time is set once here
        // and does not advance while the screen is open.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = dateFormat.format(now);
        timeShow.setText(time);

        inputContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The count uses the untrimmed text, so spaces count too: " ab" shows 3/200. This
                // code only displays the 200 and does not enforce it.
                int length = charSequence.toString().length();
                if (length != 0) {
                    inputContentNum.setVisibility(View.VISIBLE);
                    inputContentNum.setText(length + "/200");
                } else {
                    inputContentNum.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }



    @OnClick({R.id.advice_clear, R.id.advice_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.advice_clear:
                // Setting the body to empty text fires the watcher with length 0, which hides the
                // counter again.
                inputHeadline.setText("");
                inputContent.setText("");
                inputEMail.setText("");
                inputPhone.setText("");
                inputName.setText("");
                break;
            case R.id.advice_submit:
                readInputs();
                String toastWarn="";
                if (StringUtils.isEmpty(headline)) {
                    // substring(1) drops the first character of the hint text and shows the rest
                    // as the warning, so the hint must have at least one character.
                    toastWarn=getResources().getString(R.string.headline_hint).substring(1);
                    ToastUtil.show(AdviceActivity.this, toastWarn);
                    return;
                }
                if (StringUtils.isEmpty(content)) {
                    toastWarn=getResources().getString(R.string.content_hint).substring(1);
                    ToastUtil.show(AdviceActivity.this, toastWarn);
                    return;
                }
               // Email and phone are optional: their format is checked only when the field is not
               // empty.
               if (!StringUtils.isEmpty(email)){
                   if(!StringUtils.isEmail(email)){
                       toastWarn="请输入正确的邮箱格式";
                       ToastUtil.show(AdviceActivity.this, toastWarn);
                       return;
                   }
               }

               if (!StringUtils.isEmpty(phone)){
                  if (!StringUtils.isMobile(phone)){
                      toastWarn="请输入正确的手机格式";
                      ToastUtil.show(AdviceActivity.this, toastWarn);
                      return;
                  }
               }
                // Reached only after every check passes, and submitAdvice sends the fields exactly
                // as readInputs read them above.
                submitAdvice();
                break;
        }
    }
}
