/*
 * Compound view that inflates a fixed layout of twelve text fields and fills them from a
 * CollegesInfoList. The constructors cache each field once; setValue then replaces the held data
 * and copies data1 through data12 into the fields with the same number.
 */
package com.beltara.gzgzptuser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.bean.CollegesInfoList;

/**
 * desc：  院校历史信息界面
 */
public class CollegeHistoryInforView extends LinearLayout {
    TextView data1View, data2View, data3View, data4View, data5View, data6View,
            data7View, data8View, data9View, data10View, data11View, data12View;

    /**
     * Placeholder until setValue; it is never bound on its own, so the layout's own texts show
     * first.
     */
    private CollegesInfoList collegesInfo = new CollegesInfoList();

    public CollegeHistoryInforView(Context context) {
        this(context, null);
    }

    public CollegeHistoryInforView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollegeHistoryInforView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this view itself, so the ids below are found among its children.
        inflate(context, R.layout.layout_college_history_information, this);
        data1View = (TextView) findViewById(R.id.tv_data1);
        data2View = (TextView) findViewById(R.id.tv_data2);
        data3View = (TextView) findViewById(R.id.tv_data3);
        data4View = (TextView) findViewById(R.id.tv_data4);
        data5View = (TextView) findViewById(R.id.tv_data5);
        data6View = (TextView) findViewById(R.id.tv_data6);
        data7View = (TextView) findViewById(R.id.tv_data7);
        data8View = (TextView) findViewById(R.id.tv_data8);
        data9View  = (TextView) findViewById(R.id.tv_data9);
        data10View = (TextView) findViewById(R.id.tv_data10);
        data11View = (TextView) findViewById(R.id.tv_data11);
        data12View = (TextView) findViewById(R.id.tv_data12);
    }

    private void bindData() {
        // Each getter feeds the field with the matching number; a null list passed to setValue
        // fails here on the first getter call.
        data1View.setText(collegesInfo.getData1());
        data2View.setText(collegesInfo.getData2());
        data3View.setText(collegesInfo.getData3());
        data4View.setText(collegesInfo.getData4());
        data5View.setText(collegesInfo.getData5());
        data6View.setText(collegesInfo.getData6());
        data7View.setText(collegesInfo.getData7());
        data8View.setText(collegesInfo.getData8());
        data9View.setText(collegesInfo.getData9());
        data10View .setText( collegesInfo.getData10());
        data11View .setText( collegesInfo.getData11());
        data12View .setText( collegesInfo.getData12());
    }


    public void setValue(CollegesInfoList collegesInfo){
        // The new data replaces the old reference and is shown at once.
        this.collegesInfo = collegesInfo;
        bindData();
    }
}
