/*
 * Lets the user pick one of three filter fields, type a value and send it back to the calling
 * activity. The radio group decides which EditText is active, and it clears and defocuses the
 * other two. The title bar's right button then reads the active field. Only when an option is
 * chosen and the value is not blank does it put both into a result intent and finish. The left
 * button finishes without setting a result.
 */
package com.beltara.gzgzptuser.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.util.StringUtils;
import com.beltara.gzgzptuser.util.ToastUtil;
import com.beltara.gzgzptuser.widget.TitleBar;

public class NoFilterActivity extends BaseActivity {

    /**
     * Passed to setResult; it becomes 1 once any radio button has been checked, and the left
     * button sets it back to 0.
     */
    private int resultCode = 0;
    /**
     * Holds -1 until a radio button is checked, then 0, 1 or 2 for the active field; the index is
     * sent back as a string.
     */
    private  int selectedFilterIndex = -1;
    private String filterValue = "";

    @BindView(R.id.rb_filter_one)
    RadioButton rbFilterOne;
    @BindView(R.id.rb_filter_two)
    RadioButton rbFilterTwo;
    @BindView(R.id.rb_filter_three)
    RadioButton rbFilterThree;
    @BindView(R.id.rg_filter)
    RadioGroup rgFilter;
    @BindView(R.id.filter_one)
    EditText filterOne;
    @BindView(R.id.filter_two)
    EditText filterTwo;
    @BindView(R.id.filter_three)
    EditText filterThree;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_filter);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        TitleBar titleBar = new TitleBar(this);
        // The title comes from the caller's header extra.
        titleBar.setTitle(intent.getStringExtra("header"));
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This path never calls setResult, so the caller receives the activity's default
                // result.
                resultCode = 0;
                finish();
            }
        });
        titleBar.setRightText(getResources().getString(R.string.determine_text));
        rgFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                resultCode = 1; // 有过滤的可能，才设置返回值
                // Each case clears the two other fields and makes them unfocusable, so only the
                // chosen field keeps text and can take focus; switching options discards whatever
                // was typed in the other fields.
                switch (i){
                    case R.id.rb_filter_one:
                        selectedFilterIndex = 0;
                        filterTwo.setText("");
                        filterThree.setText("");

                        filterOne.requestFocus();
                        filterOne.setFocusable(true);
                        filterOne.setFocusableInTouchMode(true);

                        filterTwo.setFocusable(false);
                        filterThree.setFocusable(false);
                        break;
                    case R.id.rb_filter_two:
                        selectedFilterIndex = 1;
                        filterOne.setText("");
                        filterThree.setText("");

                        filterTwo.requestFocus();
                        filterTwo.setFocusable(true);
                        filterTwo.setFocusableInTouchMode(true);

                        filterOne.setFocusable(false);
                        filterThree.setFocusable(false);
                        break;
                    case R.id.rb_filter_three:
                        selectedFilterIndex = 2;
                        filterOne.setText("");
                        filterTwo.setText("");

                        filterThree.requestFocus();
                        filterThree.setFocusable(true);
                        filterThree.setFocusableInTouchMode(true);

                        filterOne.setFocusable(false);
                        filterTwo.setFocusable(false);
                        break;
                }
            }
        });
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the field that matches the current option is read; with no option chosen,
                // filterValue keeps its last value and the -1 check below rejects it.
                switch (selectedFilterIndex){
                    case 0:
                        filterValue = filterOne.getText().toString().trim();
                        break;
                    case 1:
                        filterValue = filterTwo.getText().toString().trim();
                        break;
                    case 2:
                        filterValue = filterThree.getText().toString().trim();
                        break;
                }
                // For example, with option two checked and " abc " typed, the extras are
                // filter_search_position "1" and filter_search "abc", returned with result code 1.
                if (selectedFilterIndex == -1 || StringUtils.isAnyEmpty(filterValue)){
                    ToastUtil.show(NoFilterActivity.this, getResources().getString(R.string.set_filter));
                }else {
                    Intent intent1 = new Intent();
                    intent1.putExtra("filter_search_position", selectedFilterIndex + "");
                    intent1.putExtra("filter_search", filterValue);
                    setResult(resultCode, intent1);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Hides any soft keyboard the filter fields may have left open.
        hideSoftInput();
    }
}
