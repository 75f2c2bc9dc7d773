/*
 * Lets the signed-in candidate look up scores. onCreate first checks for a stored user id, hands
 * over to the login screen when there is none, and otherwise shows the stored name, candidate
 * number and ticket number. The query button checks the typed password and posts it with the
 * stored details. A success code opens the report card with the whole reply; any other code shows
 * the server's message.
 */
package com.beltara.gzgzptuser.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.bean.ResultsInquiryResult;
import com.beltara.gzgzptuser.util.ApiConstants;
import com.beltara.gzgzptuser.util.JsonCallback;
import com.beltara.gzgzptuser.util.StringUtils;
import com.beltara.gzgzptuser.util.ToastUtil;
import com.beltara.gzgzptuser.util.UserPrefs;
import com.beltara.gzgzptuser.widget.TitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

/**
 * Score inquiry of the signed-in candidate (without one it opens the login with jump_flag 0): the
 * candidate's name and numbers, the ticket password typed in, and the score card it brings.
 */
public class ResultsInquiryActivity extends BaseActivity {
    private EditText ticketPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admission_query);
        // Checked before any view is bound. finish and return stop the rest of onCreate from
        // running once the login screen has been started.
        if (StringUtils.isEmpty(UserPrefs.getUserId())) {
            Bundle bundle = new Bundle();
            bundle.putInt("jump_flag", 0);
            navigateTo(LoginActivity.class, bundle);
            finish();
            return;
        }
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle(getString(R.string.results_inquiry_text));
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.results_inquiry_name)).setText(UserPrefs.getName());
        ((TextView) findViewById(R.id.candidate_number)).setText(UserPrefs.getCandidateNumber());
        ((TextView) findViewById(R.id.ticket_number)).setText(UserPrefs.getTicketNumber());
        ticketPassword = findViewById(R.id.input_admission_ticket_pwd);
        findViewById(R.id.btn_grade_query).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a password of only spaces counts as empty and is refused with a
                // toast.
                String password = ticketPassword.getText().toString().trim();
                if (StringUtils.isEmpty(password)) {
                    ToastUtil.show(ResultsInquiryActivity.this, "请输入准考证号上面的密码");
                } else {
                    queryScores(password);
                }
            }
        });
    }

    /**
     * Only the password comes from the input. The other three values are read again from
     * UserPrefs, not from the text views, so the request matches the stored user.
     */
    private void queryScores(String password) {
        // Not cancelable, so Back cannot close it; both reply paths hide it.
        showLoadingDialog(false);
        HttpParams params = new HttpParams();
        params.put("ksh", UserPrefs.getCandidateNumber());
        params.put("zkzh", UserPrefs.getTicketNumber());
        params.put("xm", UserPrefs.getName());
        params.put("passWord", password);
        OkGo.<ResultsInquiryResult>post(ApiConstants.RESULTS_INQUIRY_URL).tag(this).params(params)
                .execute(new JsonCallback<ResultsInquiryResult>(ResultsInquiryResult.class) {
                    @Override
                    public void onError(Response<ResultsInquiryResult> response) {
                        super.onError(response);
                        hideLoadingDialog();
                        ToastUtil.show(ResultsInquiryActivity.this, "请求失败，请重试");
                    }

                    @Override
                    public void onSuccess(Response<ResultsInquiryResult> response) {
                        hideLoadingDialog();
                        ResultsInquiryResult result = response.body();
                        if (ApiConstants.SUCCESS_CODE.equals(result.getReturnCode())) {
                            Bundle bundle = new Bundle();
                            // The whole reply travels as a Serializable extra, so
                            // ResultsInquiryResult must stay serializable for the report card to
                            // receive it.
                            bundle.putSerializable("score_inquiry", result);
                            navigateTo(ReportCardActivity.class, bundle);
                        } else {
                            ToastUtil.show(ResultsInquiryActivity.this, result.getReturnMsg());
                        }
                    }
                });
    }
}
