/*
 * Shows a university's yearly admission history. onCreate reads the university from the intent,
 * sets up the title bar and list, and posts the university's id and code. The list is filled when
 * the return code is success and the history is not empty; otherwise the no-content view shows. A
 * toast appears only for a network error or for a return code that is neither success nor no-data.
 */
package com.beltara.gzgzptuser.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.adapter.DataRecordAdapter;
import com.beltara.gzgzptuser.bean.DataRecordingResult;
import com.beltara.gzgzptuser.bean.FindUniversityResult;
import com.beltara.gzgzptuser.util.ApiConstants;
import com.beltara.gzgzptuser.util.JsonCallback;
import com.beltara.gzgzptuser.util.ToastUtil;
import com.beltara.gzgzptuser.widget.TitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/** The yearly admission history of the university passed as "admission_scheme". */
public class DataRecordingActivity extends BaseActivity {
    private RecyclerView records;
    private View noContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_recording);
        // The extra is used without a null check, so callers must always pass a university under
        // this key.
        FindUniversityResult.ListBean university =
                (FindUniversityResult.ListBean) getIntent().getSerializableExtra("admission_scheme");
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle(university.getUnivName());
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        records = findViewById(R.id.rv_data_recording);
        records.setLayoutManager(new LinearLayoutManager(this));
        noContent = findViewById(R.id.ll_no_content);
        loadHistory(university);
    }

    private void loadHistory(FindUniversityResult.ListBean university) {
        // Not cancelable, so Back cannot close it while the request runs; both reply paths below
        // hide it.
        showLoadingDialog(false);
        HttpParams params = new HttpParams();
        params.put("univId", university.getUnivId());
        params.put("univCode", university.getUnivCode());
        // Tagged with the activity, so OkGo can cancel the request by this tag.
        OkGo.<DataRecordingResult>post(ApiConstants.DATA_RECORDING_URL).tag(this).params(params)
                .execute(new JsonCallback<DataRecordingResult>(DataRecordingResult.class) {
                    @Override
                    public void onError(Response<DataRecordingResult> response) {
                        super.onError(response);
                        hideLoadingDialog();
                        ToastUtil.show(DataRecordingActivity.this, "请求异常，请重试");
                    }

                    @Override
                    public void onSuccess(Response<DataRecordingResult> response) {
                        hideLoadingDialog();
                        DataRecordingResult result = response.body();
                        // A success code with a null or empty list counts as no data, the same as
                        // the no-data code.
                        boolean found = ApiConstants.SUCCESS_CODE.equals(result.getReturnCode())
                                && result.getEnrollHistoryList() != null && !result.getEnrollHistoryList().isEmpty();
                        noContent.setVisibility(found ? View.GONE : View.VISIBLE);
                        records.setVisibility(found ? View.VISIBLE : View.GONE);
                        if (found) {
                            // the adapter reads row i from the i-th entry's own list
                            List<DataRecordingResult> rows = new ArrayList<>();
                            for (int i = 0; i < result.getEnrollHistoryList().size(); i++) {
                                // The same result object is added once per entry, so there are as
                                // many rows as history entries: three entries give three
                                // references to one result.
                                rows.add(result);
                            }
                            records.setAdapter(new DataRecordAdapter(DataRecordingActivity.this, R.layout.item_data_record, rows));
                        } else if (!ApiConstants.SUCCESS_CODE.equals(result.getReturnCode())
                                && !ApiConstants.NO_DATA_CODE.equals(result.getReturnCode())) {
                            ToastUtil.show(DataRecordingActivity.this, result.getReturnMsg());
                        }
                    }
                });
    }
}
