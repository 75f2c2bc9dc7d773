/*
 * Downloads a PDF from a URL passed in the launching intent and shows it in the page's PDF view.
 * onCreate reads the extras, builds the local filePath and starts getPdfFromNet, which shows a
 * loading state and asks Httphelper for the download. On success a new thread copies the response
 * body to filePath through writeToLocal, then posts message 100 to the handler, which loads the
 * finished file on the main thread. filePath is shared by both threads and must be set before the
 * download starts, and any failure dismisses the loading state and shows a toast.
 */
package com.c2.mobile.library;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.c2.mobile.core.util.C2StatusBarUtil;
import com.c2.mobile.core.util.C2SystemUtils;
import com.c2.mobile.core.util.FileUtils;
import com.c2.mobile.library.databinding.ActivityPdfBinding;
import com.c2.mobile.library.net.Httphelper;
import com.c2.mobile.runtime.base.C2ViewBindActivity;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PDFViewActivity extends C2ViewBindActivity<ActivityPdfBinding> {

    private String url, downloadUrl, title, isSave, pdfName;
    public String pdfFileName;
    public Integer pageNumber = 0;
    private File file;
    private String filePath = "";

    /**
     * Built with the activity on the main thread, so handleMessage runs there and may touch the
     * views.
     */
    private Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Code 100 is sent only after writeToLocal has written the whole file, so the view
            // never opens a partly written PDF.
            if (msg.what == 100) {
                dismissLoading();
                file = new File(filePath);
                getViewBinding().pdfView
                        .fromFile(file)//设置pdf文件地址
                        .defaultPage(pageNumber)//设置默认显示第1页
                        .enableAnnotationRendering(true)//是否显示注释
                        .spacing(10)//设置指定间距
                        .load();
            }
        }
    };

    /**
     * 获取pdf
     */
    private void getPdfFromNet() {
        showLoading();
        Httphelper.getInstance().requestDownload(downloadUrl, new Callback() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onSuccess(Response response) {
                // The blocking copy of the body runs on its own thread rather than in the
                // callback.
                new Thread() {
                    @Override
                    public void run() {
                        InputStream is = response.getRawResponse().body().byteStream();
                        try {
                            writeToLocal(filePath, is);
                            // The view is not touched from this thread; the message hands the load
                            // back to the handler.
                            Message msg = Message.obtain();
                            msg.what = 100;
                            handler.sendMessage(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Toasts and the loading state need the main thread, hence
                            // runOnUiThread.
                            runOnUiThread(() -> {
                                dismissLoading();
                                Toast.makeText(PDFViewActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
                            });
                        }
                    }
                }.start();
            }

            @Override
            public void onCacheSuccess(Response response) {

            }

            @Override
            public void onError(Response response) {
                runOnUiThread(() -> {
                    dismissLoading();
                    Toast.makeText(PDFViewActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void uploadProgress(Progress progress) {

            }

            @Override
            public void downloadProgress(Progress progress) {

            }

            @Override
            public Object convertResponse(okhttp3.Response response) throws Throwable {
                // No converted body is produced; onSuccess reads the raw body stream instead.
                return null;
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Overwrites destination in 1024-byte chunks; a 2500-byte body takes reads of 1024, 1024 and
     * 452 bytes before read returns -1.
     */
    private static void writeToLocal(String destination, InputStream input) throws IOException {
        int index;
        byte[] bytes = new byte[1024];
        FileOutputStream downloadFile = new FileOutputStream(destination);
        while ((index = input.read(bytes)) != -1) {
            downloadFile.write(bytes, 0, index);
            downloadFile.flush();
        }
        // Both streams are closed after the last chunk, which releases the response body too.
        downloadFile.close();
        input.close();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle pdfData = getIntent().getExtras();
        if (pdfData != null) {
            url = pdfData.getString("url");
            downloadUrl = pdfData.getString("downloadUrl");
            title = pdfData.getString("title");
            isSave = pdfData.getString("isSave");
            pdfName = pdfData.getString("pdfName");
            // getName keeps only the last path part, so pdfName "a/b" gives "b.pdf", and a missing
            // pdfName gives "null.pdf". Without extras filePath stays "", and writing to it
            // throws, which ends in the failure toast.
            filePath = getExternalFilesDir(null) + "/" + new File(pdfName + ".pdf").getName();
            getViewBinding().tvToolTitle.setText(title);
        }

        // Only the exact string "1" shows the button; a missing isSave hides it.
        if ("1".equals(isSave)) {
            getViewBinding().tvRight.setText("保存");
            getViewBinding().tvRight.setVisibility(View.VISIBLE);
        } else {
            getViewBinding().tvRight.setVisibility(View.GONE);
        }

        //返回
        getViewBinding().ivToolBack.setOnClickListener(view -> {
            onBackPressed();
        });

        //查看文件
        getViewBinding().tvRight.setOnClickListener(view -> {
            // Hands the downloaded file to another app; any exception is swallowed, so a failed
            // open does nothing.
            try {
                Intent openFileIntent = FileUtils.openFile(filePath);
                startActivity(openFileIntent);
            } catch (Exception ignored) {
            }
        });

        getViewBinding().pdfView.setBackgroundColor(Color.LTGRAY);
        // The download runs on every onCreate, so a recreated activity fetches the file again.
        getPdfFromNet();
    }

    @NonNull
    @Override
    public ActivityPdfBinding inflateView() {
        return ActivityPdfBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(@NonNull ActivityPdfBinding viewBinding) {
        // Sizes the top spacer view to the status bar height so the title bar sits below it.
        View llTop = getViewBinding().statusView;
        ViewGroup.LayoutParams parm = llTop.getLayoutParams();
        parm.height = C2SystemUtils.getStatusBarHeight(this);
        llTop.setLayoutParams(parm);
        C2StatusBarUtil.setLightStatusBar(this, false, true);
    }
}
