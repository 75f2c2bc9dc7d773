/*
 * Shows the logged-in user's name, candidate number and ticket number from UserPrefs, reads a
 * password the user types, and posts all four values to the admission query endpoint. onCreate
 * binds the views, then initData sends a user with no stored user id to LoginActivity with
 * jump_flag 1, sets up the title bar and fills the labels. A tap on the query button runs
 * validatePassword, which stores the trimmed password in admissionTicketPwd, and calls submitQuery
 * only if that password is not empty. A success code opens AdmissionsLetterActivity with the whole
 * result, and any other code shows the server's message.
 */
package com.beltara.gzgzptuser.ui;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.bean.AdmissionsQueryResult;
import com.beltara.gzgzptuser.util.ActivityUtil;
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
 * 录取查询。
 */

public class AdmissionsQueryActivity extends BaseActivity {

    //查询的姓名、考号、准考证号、密码
    @BindView(R.id.btn_grade_query)
    Button btnGradeQuery;
    @BindView(R.id.results_inquiry_name)
    TextView resultsInquiryName;
    @BindView(R.id.candidate_number)
    TextView candidateNumber;
    @BindView(R.id.ticket_number)
    TextView ticketNumber;
    @BindView(R.id.input_admission_ticket_pwd)
    EditText inputAdmissionTicketPwd;

    /**
     * Filled by validatePassword just before submitQuery reads it, so the password sent is the one
     * checked on that same tap.
     */
    private String admissionTicketPwd="";
    private void initData() {
        // An empty stored user id counts as not logged in; jump_flag 1 goes to LoginActivity for
        // that screen to act on.
        if (StringUtils.isEmpty(UserPrefs.getUserId())) {
            Bundle bundle = new Bundle();
            bundle.putInt("jump_flag", 1);
            navigateTo(LoginActivity.class, bundle);
            finish();
        }
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle(getString(R.string.admission_query_text));
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The button's label is replaced here at runtime, so the text set in the layout is not
        // what the user sees.
        btnGradeQuery.setText(getString(R.string.reserve_admit_inform_btn));
        //填充查询的个人信息
        resultsInquiryName.setText(UserPrefs.getName());
        candidateNumber.setText(UserPrefs.getCandidateNumber());
        ticketNumber.setText(UserPrefs.getTicketNumber());
    }


    /**
     * 提交查询信息
     */
    private void submitQuery() {
        showLoadingDialog(false);
        HttpParams params=new HttpParams();
        // The identity fields are read again from UserPrefs rather than from the labels, so the
        // request carries the stored values at the moment of the tap.
        params.put("ksh", UserPrefs.getCandidateNumber());
        params.put("zkzh",UserPrefs.getTicketNumber());
        params.put("xm",UserPrefs.getName());
        params.put("passWord",admissionTicketPwd);
        OkGo.<AdmissionsQueryResult>post(ApiConstants.ADMISSION_QUERY_URL)
                .tag(this)
                .params(params)
                .execute(new JsonCallback<AdmissionsQueryResult>(AdmissionsQueryResult.class) {
                    @Override
                    public void onError(Response<AdmissionsQueryResult> response) {
                        // super.onError runs first so that JsonCallback's own error handling
                        // happens before the dialog is hidden and the toast is shown.
                        super.onError(response);
                        hideLoadingDialog();
                        ToastUtil.show(AdmissionsQueryActivity.this,"请求失败，请重试");
                    }

                    @Override
                    public void onSuccess(Response<AdmissionsQueryResult> response) {
                        hideLoadingDialog();
                        AdmissionsQueryResult admissionsQueryResult = response.body();
                        String returnCode = admissionsQueryResult.getReturnCode();
                        if(ApiConstants.SUCCESS_CODE.equals(returnCode)){
                            //跳转录取信界面
                            Bundle bundle=new Bundle();
                            // The key is used exactly as written, including its leading space, and
                            // AdmissionsLetterActivity must read that same string to get the
                            // result.
                            bundle.putSerializable(" admission_query",admissionsQueryResult);
                            navigateTo(AdmissionsLetterActivity.class,bundle);
                        }else{
                            ToastUtil.show(AdmissionsQueryActivity.this,admissionsQueryResult.getReturnMsg());
                        }
                    }
                });
    }

    /**
     * 校验输入的密码
     */
    private boolean validatePassword(){
        // Returns true when the trimmed input is empty, which tells onViewClicked to stop; input
        // made only of spaces counts as empty.
        admissionTicketPwd = inputAdmissionTicketPwd.getText().toString().trim();
        if (StringUtils.isEmpty(admissionTicketPwd)) {
            ToastUtil.show(AdmissionsQueryActivity.this,"请输入准考证号上面的密码");
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admission_query);
        ButterKnife.bind(this);
        // ADJUST_PAN moves the window up so the focused password field stays above the soft
        // keyboard, instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ActivityUtil.attach(this);
        initData();
    }


    @OnClick(R.id.btn_grade_query)
    public void onViewClicked(View view) {
        if(validatePassword()){
            return;
        }
        submitQuery();
    }
}
