/*
 * Shows an admission letter for the AdmissionsQueryResult passed in the launching Intent. onCreate
 * binds the views, adds a title bar whose back button finishes the activity, and reads the result.
 * If the result has no enroll results, the content layout is hidden and the result-letter layout
 * is shown. Otherwise fillResultText loads the logo through Glide and fills the time, the name and
 * one HTML paragraph.
 */
package com.beltara.gzgzptuser.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.bean.AdmissionsQueryResult;
import com.beltara.gzgzptuser.util.ApiConstants;
import com.beltara.gzgzptuser.widget.TitleBar;

import java.util.Arrays;
import java.util.List;

public class AdmissionsLetterActivity extends BaseActivity {

    /**
     * These two wrap every value inserted into the paragraph, so each value shows underlined in
     * this font color with non-breaking-space padding on both sides. They must be used as a pair
     * so the tags close.
     */
    private String underlinePrefix = "<u><font color='#858585'>&#160&#160 ";
    private String underlineSuffix = " &#160&#160</font></u>";

    @BindView(R.id.university_logo)
    ImageView universityLogo;
    @BindView(R.id.university_name)
    TextView universityName;
    @BindView(R.id.enrnoll_time)
    TextView enrnollTime;

    @BindView(R.id.ration_layout)
    TextView rationLayout;

    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_result_letter)
    LinearLayout llResultLetter;

    private AdmissionsQueryResult queryResult;

    /**
     * Precondition: queryResult and its enroll results are non-null; onCreate calls this only in
     * that case.
     */
    private void fillResultText() {
        // The inform array must have at least three entries, because indexes 0, 1 and 2 supply the
        // fixed text between values; a shorter array throws IndexOutOfBoundsException.
        List<String> infos = Arrays.asList(getResources().getStringArray(R.array.inform));

        // substring(1) drops the logo path's first character before BASE_URL is prefixed, so
        // "/img/a.png" becomes "img/a.png"; an empty path throws StringIndexOutOfBoundsException.
        Glide.with(this)
                .load(ApiConstants.BASE_URL + queryResult.getEnrollResults().getLogoUrl().substring(1))
                .into(universityLogo);

        enrnollTime.setText(queryResult.getEnrollResults().getLqsj());
        universityName.setText(queryResult.getEnrollResults().getYxmc());

        // The pieces come in this order: serial label, getKsh, name label, getXm, schoolmate
        // label, inform[0], getKlname, getPcname, getYxmc, inform[1], getZymc, inform[2].
        rationLayout.setText(Html.fromHtml(
                        getResources().getString(R.string.serial_number_text) + underlinePrefix +
                        queryResult.getEnrollResults().getKsh() + underlineSuffix + "，" +
                        getResources().getString(R.string.name_examinee) + underlinePrefix +
                        queryResult.getEnrollResults().getXm() + underlineSuffix +
                        getResources().getString(R.string.schoolmate_name_text) + "，" +
                        infos.get(0) + underlinePrefix + queryResult.getEnrollResults().getKlname() +
                        underlineSuffix + "、" + underlinePrefix + queryResult.getEnrollResults().getPcname() +
                        underlineSuffix + "的" + underlinePrefix + queryResult.getEnrollResults().getYxmc() +
                        underlineSuffix + infos.get(1) + underlinePrefix + queryResult.getEnrollResults().getZymc() +
                        underlineSuffix + infos.get(2)
                ));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admission_letter);
        ButterKnife.bind(this);

        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle(getString(R.string.admission_letter_text));
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The key is matched exactly, leading space included; without this extra the result is
        // null and the next line throws.
        queryResult = (AdmissionsQueryResult) getIntent().getSerializableExtra(" admission_query");

        if (queryResult.getEnrollResults() == null) {
            llContent.setVisibility(View.GONE);
            llResultLetter.setVisibility(View.VISIBLE);
        } else {
            fillResultText();
        }
    }
}
