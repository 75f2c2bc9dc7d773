/*
 * Collects a numeric lower and upper bound from the user and returns them to the calling screen.
 * The labels, title and hint come from the starting intent's extras. The right title-bar action
 * hides the keyboard and validates both inputs according to the extra grade_position. On success
 * it sends both values back as strings with result code resultOffset + 1 and finishes. The left
 * action finishes without setting a result. Position 5 treats the inputs as scores and position 6
 * as ranks; any other position returns the trimmed text unchecked, even when it is empty.
 */
package com.beltara.gzgzptuser.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.util.StringUtils;
import com.beltara.gzgzptuser.util.ToastUtil;
import com.beltara.gzgzptuser.widget.TitleBar;

public class GradePrecedenceActivity extends BaseActivity {

    @BindView(R.id.grade_low_show)
    TextView gradeLowShow;
    @BindView(R.id.grade_low_input)
    EditText gradeLowInput;
    @BindView(R.id.grade_high_show)
    TextView gradeHighShow;
    @BindView(R.id.grade_high_input)
    EditText gradeHighInput;
    @BindView(R.id.grade_hint)
    TextView gradeHint;


    /**
     * Intent extras are read once in onCreate. They supply the labels and also choose the
     * validation rules on each confirm.
     */
    private Bundle extras;
    private String lowValue;
    private String highValue;

    /**
     * Only the back action writes this, and only with 0, so a confirmed result always arrives with
     * result code 1.
     */
    private int resultOffset = 0;  //结果返回跳转码偏移量 默认0

    /**
     * Must run after ButterKnife.bind, because before binding the three TextView fields are still
     * null.
     */
    private void fillLabels() {
        gradeLowShow.setText(extras.getString("grade_low"));
        gradeHighShow.setText(extras.getString("grade_high"));
        gradeHint.setText(extras.getString("grade_hint"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_precedence);
        ButterKnife.bind(this);
        extras = getIntent().getExtras();
        final TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle(extras.getString("grade_title"));
        titleBar.setRightText(getResources().getString(R.string.determine_text));
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                resultOffset = 0;
                finish();   //销毁当前页
            }
        });

        fillLabels();
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //先隐藏键盘
                hideSoftInput();

                Intent intent = new Intent();
                lowValue = gradeLowInput.getText().toString().trim();
                highValue = gradeHighInput.getText().toString().trim();

                // 5: 分数区间  6: 名次区间
                if (extras.getInt("grade_position", 0) == 5) {
                    // Score rules: both values must be below 750, high must be strictly above low,
                    // and the gap must be under 50. For example, low 600 and high 640 gives a gap
                    // of 40 and passes; high 650 gives 50 and is rejected; equal values give 0 and
                    // are rejected.
                    if (StringUtils.isEmpty(lowValue)) {
                        ToastUtil.show(GradePrecedenceActivity.this, "请输入最低分");
                        return;
                    }
                    if (StringUtils.isEmpty(highValue)) {
                        ToastUtil.show(GradePrecedenceActivity.this, "请输入最高分");
                        return;
                    }
                    if (Integer.parseInt(highValue) >= 750 || Integer.parseInt(lowValue) >= 750) {
                        ToastUtil.show(GradePrecedenceActivity.this, "最低分和最高分不能高于750");
                        return;
                    }
                    if ((Integer.parseInt(highValue) - Integer.parseInt(lowValue)) <= 0) {
                        ToastUtil.show(GradePrecedenceActivity.this, "最低分不能高于最高分");
                        return;

                    } else if ((Integer.parseInt(highValue) - Integer.parseInt(lowValue)) > 0 && (Integer.parseInt(highValue) - Integer.parseInt(lowValue)) >= 50) {
                        ToastUtil.show(GradePrecedenceActivity.this, "最低分和最高分的差值不能超过50分");
                        return;
                    }
                } else if (extras.getInt("grade_position", 0) == 6) {
                    // Rank rules: high must exceed low by 1 to 999, with no ceiling on either
                    // value. For example, low 100 and high 1099 passes with a gap of 999, while
                    // high 1100 is rejected.
                    if (StringUtils.isEmpty(lowValue)) {
                        ToastUtil.show(GradePrecedenceActivity.this, "请输入最低名次");
                        return;
                    }
                    if (StringUtils.isEmpty(highValue)) {
                        ToastUtil.show(GradePrecedenceActivity.this, "请输入最高名次");
                        return;
                    }
                    if ((Integer.parseInt(highValue) - Integer.parseInt(lowValue)) <= 0) {
                        ToastUtil.show(GradePrecedenceActivity.this, "最低名次不能高于最高名次");
                        return;

                    } else if ((Integer.parseInt(highValue) - Integer.parseInt(lowValue)) > 0 && (Integer.parseInt(highValue) - Integer.parseInt(lowValue)) >= 1000) {
                        ToastUtil.show(GradePrecedenceActivity.this, "最低名次和最高名次的差值不能超过1000");
                        return;
                    }
                }


                // Both values go back as the trimmed strings, not as parsed numbers.
                intent.putExtra("grade_break_data_low", lowValue);
                intent.putExtra("grade_break_data_high", highValue);
                setResult(resultOffset + 1, intent);
                finish();   //销毁当前页
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hiding the keyboard here also covers exits that never pass through the confirm action.
        hideSoftInput();
    }


}
