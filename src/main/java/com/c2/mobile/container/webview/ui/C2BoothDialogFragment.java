package com.c2.mobile.container.webview.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.c2.mobile.container.R;
import com.c2.mobile.container.plugins.C2MicroContainerPlugins;
import com.c2.mobile.container.webview.view.C2WebView;
import com.c2.mobile.core.util.C2DeviceUtils;
import com.c2.mobile.runtime.bean.C2BoothAnalysisBean;
import com.c2.mobile.runtime.bean.C2WebViewParams;

public class C2BoothDialogFragment extends DialogFragment implements View.OnClickListener {
    public ImageView boothImage;
    public C2WebView boothWebView;
    public C2BoothAnalysisBean analysisBean;
    public RelativeLayout bottomLayout;
    public Context context;

    public C2BoothDialogFragment() {
    }

    public C2BoothDialogFragment(Context context, C2BoothAnalysisBean analysisBean) {
        this.analysisBean = analysisBean;
        this.context = context;
        Bundle arguments = new Bundle();
        arguments.putSerializable("analysisBean", analysisBean);
        setArguments(arguments);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // a dialog the system recreates gets its booth back from the arguments
        this.context = context;
        analysisBean = (C2BoothAnalysisBean) requireArguments().getSerializable("analysisBean");
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        C2WebViewParams params = new C2WebViewParams();
        Bundle bundle = new Bundle();
        bundle.putString("url", analysisBean.getUrl());
        bundle.putString("appId", "");
        bundle.putString("tag", "");
        params.setTitle(analysisBean.getBoothName());
        bundle.putSerializable("webViewParams", params);
        intent.putExtras(bundle);
        intent.setClass(getActivity(), C2MicroContainerPlugins.getInstance().getCustomWebAcClass() == null
                ? C2WebViewActivity.class : C2MicroContainerPlugins.getInstance().getCustomWebAcClass());
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dialog_layout, container, false);
        boothImage = root.findViewById(R.id.img_booth);
        boothWebView = root.findViewById(R.id.webView_booth);
        bottomLayout = root.findViewById(R.id.rel_booth_bot);
        boothImage.setOnClickListener(this);
        boothWebView.setOnClickListener(this);
        return root;
    }

    @Override
    public void onStart() {
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // the booth's width is in dp, the screen's in px
        params.width = Math.min(dip2px(context, analysisBean.width), C2DeviceUtils.getScreenWidth(context));
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onStart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (null != analysisBean) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) boothImage.getLayoutParams();
            layoutParams.height = Math.min(dip2px(getActivity(), analysisBean.height), C2DeviceUtils.getScreenHeith(context));
            layoutParams.width = Math.min(dip2px(getActivity(), analysisBean.width), C2DeviceUtils.getScreenWidth(context));
            boothImage.setLayoutParams(layoutParams);
            Glide.with(context).load(analysisBean.image).into(boothImage);
        }

        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 根据手机分辨率从dp的单位转成px(像素)
     */
    public static int dip2px(@androidx.annotation.NonNull Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static void startBoothDialog(Context context, FragmentManager fragmentManager, C2BoothAnalysisBean analysisBean) {
        C2BoothDialogFragment dialogFragment = new C2BoothDialogFragment(context, analysisBean);
        dialogFragment.show(fragmentManager, "booth");
    }
}
