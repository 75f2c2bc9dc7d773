/*
 * Uploads a captured image for face login, signature storage, or one of two face comparisons, then
 * returns the outcome to the calling screen. Each public flow writes the bytes to a private app
 * file through getFileFromPrivate, shows a loading indicator and uploads the file. In both
 * callbacks it hides the indicator, puts a single "result" string extra into an Intent, sets
 * result code -1 and finishes the activity. The flows differ only in how they turn the HTTP status
 * and parsed body into that string, so callers must read the string to tell success from failure.
 */
package com.c2.mobile.library.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.c2.mobile.library.bean.ContrastBackData;
import com.c2.mobile.library.bean.FaceIdBean;
import com.c2.mobile.library.bean.FaceLoginBean;
import com.c2.mobile.library.bean.FaceOperateReconizeBean;
import com.c2.mobile.library.bean.SignPicBean;
import com.c2.mobile.library.bean.SignResultBack;
import com.c2.mobile.runtime.base.C2BaseActivity;
import com.c2.mobile.runtime.filemanager.C2ThirdFileManager;
import com.c2.mobile.runtime.net.base.C2RuntimeCallBack;
import com.google.gson.Gson;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceUtil {

    private static final String faceUrl = "https://api.service.example/admin_anon/v1/sys/faceLogin";
    private static final String signPicUrl = "https://api.service.example/admin/v1/sys/file/upload?bizPath=appPath";
    private static final String faceReconizeUrl = "https://api.service.example/admin/v1/sys/face/contrastByToken";
    private static final String faceIDUrl = "https://api.service.example/student/v1/enrol/register/faceContrast";


    public static void verifyFaceOperate(final C2BaseActivity currentActivity, final byte[] img, String userId, String sysId) throws FileNotFoundException {
        currentActivity.showLoading();
        // getFileFromPrivate returns null when the file does not exist after writing;
        // file.getPath() below would then throw a NullPointerException.
        File file = getFileFromPrivate(img, "xxzk_face.jpg", currentActivity);
        Map<String, Object> mapParams = new HashMap<String, Object>(1);
        // The sysId argument is sent under the form field named photo, and userId under its own
        // name.
        mapParams.put("photo", sysId);
        mapParams.put("userId", userId);
        C2ThirdFileManager.upload(faceUrl,
                file.getPath(), "file", null,
                null, mapParams, new C2RuntimeCallBack<String>() {
                    @Override
                    public void onError(String errCode, String msg) {
                        super.onError(errCode, msg);
                        currentActivity.dismissLoading();
                        Intent resultIntent = new Intent();
                        Bundle bundle = new Bundle();
                        // Transport errors always produce this fixed message; the framework's msg
                        // is not passed on.
                        String result = "人脸登录失败,请重试或者采取其他登录方式!";
                        bundle.putString("result", result);
                        resultIntent.putExtras(bundle);
                        // -1 equals Activity.RESULT_OK and is set on failure as well, so the
                        // result text is the only signal.
                        currentActivity.setResult(-1, resultIntent);
                        currentActivity.finish();
                    }

                    @Override
                    public void onSuccess(String httpNo, final String httpResult, Map<String, List<String>> httpHeaders) {
                        currentActivity.dismissLoading();
                        // This default message is what a non-200 status returns.
                        String result = "人脸登录失败,请重试或者采取其他登录方式!";
                        if (httpNo.equals("200")) {
                            // 成功
                            try {
                                Gson gson = new Gson();
                                FaceLoginBean faceLoginBean =gson.fromJson(httpResult,FaceLoginBean.class);
                                // Either a body code of 200 or a true success flag counts as
                                // success. The result object is then serialized back to JSON, so
                                // callers get JSON on success and plain text otherwise.
                                if(faceLoginBean.getCode() == 200 || faceLoginBean.getSuccess()){
                                    result= gson.toJson(faceLoginBean.getResult());
                                }else{
                                    // Uses message, falling back to messages when message is null
                                    // or empty.
                                    result = TextUtils.isEmpty(faceLoginBean.getMessage())? faceLoginBean.getMessages():faceLoginBean.getMessage();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                // A body that fails to parse, including an empty body that Gson
                                // maps to a null bean, yields an empty string.
                                result = "";
                            }
                        }
                        Intent resultIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("result", result);
                        resultIntent.putExtras(bundle);
                        currentActivity.setResult(-1, resultIntent);
                        currentActivity.finish();
                    }
                });

    }

    public static void signPicUpload(final C2BaseActivity currentActivity, final byte[] img) throws FileNotFoundException {
        currentActivity.showLoading();
        // MODE_PRIVATE overwrites, so each call replaces the previous sign.jpg.
        File file = getFileFromPrivate(img, "sign.jpg", currentActivity);
        C2ThirdFileManager.upload(signPicUrl,
                file.getPath(), "file", null,
                null, null, new C2RuntimeCallBack<String>() {
                    @Override
                    public void onError(String errCode, String msg) {
                        super.onError(errCode, msg);
                        currentActivity.dismissLoading();
                        // Failures are wrapped in a SignResultBack with success false, so the
                        // caller receives JSON here rather than bare text.
                        SignResultBack signResultBack = new SignResultBack();
                        signResultBack.setSuccess(false);
                        signResultBack.setResult("签名上传失败!");
                        String jsonStr = new Gson().toJson(signResultBack);
                        Intent resultIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("result", jsonStr);
                        resultIntent.putExtras(bundle);
                        currentActivity.setResult(-1, resultIntent);
                        currentActivity.finish();
                    }

                    @Override
                    public void onSuccess(String httpNo, final String httpResult, Map<String, List<String>> httpHeaders) {
                        currentActivity.dismissLoading();
                        SignResultBack signResultBack = new SignResultBack();
                        String jsonStr = "";
                        if(httpNo.equals("200")) {
                            // 成功
                            try{
                                Gson gson = new Gson();
                                SignPicBean signPicBean =gson.fromJson(httpResult,SignPicBean.class);
                                // Uses the same success rule as face login, but the server's
                                // result value is wrapped with success true instead of being
                                // returned alone.
                                if(signPicBean.getCode() == 200 || signPicBean.getSuccess()){
                                    signResultBack.setSuccess(true);
                                    signResultBack.setResult(signPicBean.getResult());
                                    jsonStr = new Gson().toJson(signResultBack);
                                }else{
                                    String result = TextUtils.isEmpty(signPicBean.getMessage())? signPicBean.getMessages():signPicBean.getMessage();
                                    signResultBack.setSuccess(false);
                                    signResultBack.setResult(result);
                                    jsonStr = new Gson().toJson(signResultBack);
                                }
                            }catch (Exception e){
                                // After a parse failure jsonStr stays empty, the one path in this
                                // flow that returns non-JSON text.
                                e.printStackTrace();
                            }
                        }else{
                            // A non-200 status gets the same wrapped message as a transport error.
                            signResultBack.setSuccess(false);
                            signResultBack.setResult("签名上传失败!");
                            jsonStr = new Gson().toJson(signResultBack);
                        }
                        Intent resultIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("result", jsonStr);
                        resultIntent.putExtras(bundle);
                        currentActivity.setResult(-1, resultIntent);
                        currentActivity.finish();
                    }
                });

    }


    public static void verifyFaceOperateReconize(final C2BaseActivity currentActivity, final byte[] img) throws FileNotFoundException {
        currentActivity.showLoading();
        // This flow and verifyFaceOperateId both write xxzk_fid.jpg, so each overwrites the
        // other's image.
        File file = getFileFromPrivate(img, "xxzk_fid.jpg", currentActivity);
        C2ThirdFileManager.upload(faceReconizeUrl,
                file.getPath(), "img1", null,
                null, null, new C2RuntimeCallBack<String>() {
                    @Override
                    public void onError(String errCode, String msg) {
                        super.onError(errCode, msg);
                        currentActivity.dismissLoading();
                        Intent resultIntent = new Intent();
                        Bundle bundle = new Bundle();
                        // Unlike face login, transport errors pass the framework's msg through
                        // unchanged.
                        bundle.putString("result", msg);
                        resultIntent.putExtras(bundle);
                        currentActivity.setResult(-1, resultIntent);
                        currentActivity.finish();
                    }

                    @Override
                    public void onSuccess(String httpNo, final String httpResult, Map<String, List<String>> httpHeaders) {
                        currentActivity.dismissLoading();
                        String result = "";
                        if (httpNo.equals("200")) {
                            // 成功
                            try{
                                Gson gson = new Gson();
                                FaceOperateReconizeBean faceOperateReconizeBean =gson.fromJson(httpResult,FaceOperateReconizeBean.class);
                                // No code or success check is made here. Whatever getResult holds
                                // is serialized; a null value becomes the text null, and a parse
                                // failure leaves result empty.
                                result= gson.toJson(faceOperateReconizeBean.getResult());
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        else{
                            // A non-200 status becomes a ContrastBackData JSON with code "500" and
                            // a fixed message.
                            ContrastBackData faceReconizeBack = new ContrastBackData();
                            faceReconizeBack.setMsg("照片比对失败!");
                            faceReconizeBack.setCode("500");
                            result= new Gson().toJson(faceReconizeBack);
                        }
                        Intent resultIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("result", result);
                        resultIntent.putExtras(bundle);
                        currentActivity.setResult(-1, resultIntent);
                        currentActivity.finish();
                    }
                });

    }

    public static void verifyFaceOperateId(final C2BaseActivity currentActivity, final byte[] img, String userId, String sourcePath) throws FileNotFoundException {
        currentActivity.showLoading();
        File file = getFileFromPrivate(img, "xxzk_fid.jpg", currentActivity);
        Map<String, Object> mapParams = new HashMap<String, Object>(1);
        // The image is compared against the server-side image named by sourcePath for the given
        // userId.
        mapParams.put("sourcePath", sourcePath);
        mapParams.put("userId", userId);
        C2ThirdFileManager.upload(faceIDUrl,
                file.getPath(), "file", null,
                null, mapParams, new C2RuntimeCallBack<String>() {
                    @Override
                    public void onError(String errCode, String msg) {
                        super.onError(errCode, msg);
                        currentActivity.dismissLoading();
                        Intent resultIntent = new Intent();
                        Bundle bundle = new Bundle();
                        // Transport errors pass the framework's msg through unchanged, as in
                        // verifyFaceOperateReconize.
                        String result = msg;
                        bundle.putString("result", result);
                        resultIntent.putExtras(bundle);
                        currentActivity.setResult(-1, resultIntent);
                        currentActivity.finish();
                    }

                    @Override
                    public void onSuccess(String httpNo, final String httpResult, Map<String, List<String>> httpHeaders) {
                        currentActivity.dismissLoading();
                        // A non-200 status returns this fixed message.
                        String result = "人脸比对失败!";
                        if (httpNo.equals("200")) {
                            // 成功
                            try{
                                Gson gson = new Gson();
                                FaceIdBean faceIdBean =gson.fromJson(httpResult,FaceIdBean.class);
                                if(faceIdBean.getCode() == 200 || faceIdBean.getSuccess()){
                                    // Success is reported as the literal text pass rather than the
                                    // server payload, so callers must compare against that string.
                                    result= "pass";
                                }else{
                                    // Same fallback as face login: message first, then messages
                                    // when message is empty.
                                    result = TextUtils.isEmpty(faceIdBean.getMessage())? faceIdBean.getMessages():faceIdBean.getMessage();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                // A parse failure yields an empty string, which is distinct from
                                // both pass and a server message.
                                result = "";
                            }
                        }
                        Intent resultIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("result", result);
                        resultIntent.putExtras(bundle);
                        currentActivity.setResult(-1, resultIntent);
                        currentActivity.finish();
                    }
                });

    }

    /**
     * Writes img to fileName in this app's private files directory, replacing any earlier file,
     * and returns that File. It returns null only when no such file exists afterwards.
     */
    public static File getFileFromPrivate(byte[] img, String fileName, C2BaseActivity currentActivity) {
        File file = null;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {

            // MODE_PRIVATE creates or truncates the file and keeps it readable only by this app.
            fos = currentActivity.openFileOutput(fileName, Context.MODE_PRIVATE);
            bos = new BufferedOutputStream(fos);
            bos.write(img);

        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // bos closes first so its buffered bytes are flushed into fos. Closing fos again
            // afterwards has no further effect.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        // The return depends only on whether the file exists, not on whether this write succeeded.
        // A write that fails after the file was opened still returns the file, as does a failed
        // open that leaves an earlier file of the same name.
        File file2 = new File(currentActivity.getFilesDir(), fileName);
        if (file2.exists()) {
            file = file2;
        }
        return file;
    }


}
