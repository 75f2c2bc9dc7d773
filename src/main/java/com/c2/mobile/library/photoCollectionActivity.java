/*
 * Runs a photo capture screen: the user takes a picture with the camera or picks one from the
 * album, the app shrinks it and sends it to a server check, and once the check passes the user
 * confirms the upload. The uuid extra read in onCreate picks one of three modes. The literals
 * capturePicAdm and capturePicKs each map to their own check method and confirm method, and every
 * other value maps to the default pair; UploadActionOption and UploadConfirmActionOption choose
 * between them with the same tests. The camera and album buttons launch other activities with
 * request codes 2005 and 2001, and onActivityResult decodes the returned file, resizes it and
 * starts the check. A passing check swaps the choose panel for the upload panel, whose buttons
 * either confirm the upload or reset the screen.
 */
package com.c2.mobile.library;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.c2.mobile.core.permission.C2PermissionGroup;
import com.c2.mobile.core.permission.C2PermissionManager;
import com.c2.mobile.library.databinding.ActivityPhotoCollectionsBinding;
import com.c2.mobile.library.net.Httphelper;
import com.c2.mobile.library.net.JsonCallback;
import com.c2.mobile.library.utils.BitmapOpUtils;
import com.c2.mobile.library.utils.FileUtils;
import com.c2.mobile.runtime.base.C2ViewBindActivity;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.rmondjone.camera.CameraActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class photoCollectionActivity extends C2ViewBindActivity<ActivityPhotoCollectionsBinding> {
    /**
     * Holds the file path of the last camera photo. Only the camera branch of onActivityResult
     * sets it; the album branch leaves it unchanged.
     */
    public String picUrl = "";
    /**
     * Set from the launching intent's extras in onCreate, and stays null when the intent has no
     * extras. It chooses the mode in both Option dispatchers, and in the default mode it is also
     * sent to the server as the uuid parameter.
     */
    private String uuid;
    /**
     * Extra key under which the camera activity's result intent carries the saved image path; it
     * is read when requestCode is 2005.
     */
    public static final String KEY_IMAGE_PATH = "imagePath";


    /**
     * Default-mode check. It writes the resized bitmap to a private JPEG, posts it as a form
     * together with uuid, and renders the server's verdict. Only the file and uuid are sent;
     * imagePath and zpcjfs are not used here. The showLoading call is balanced by dismissLoading,
     * which both callbacks run first.
     */
    private void UploadAction(String imagePath, Bitmap bitmap, int zpcjfs) {
        showLoading();
        final String time = System.currentTimeMillis() + "";
        // The name keeps the millisecond count from index 7 onward, so a 13-digit count ending in
        // 123456 gives gzgk_123456.jpg.
        File file = FileUtils.getFileFromPrivate(bitmap, "gzgk_" + time.substring(7) + ".jpg");
        final HttpParams upfileMapParams = new HttpParams();
        upfileMapParams.put("files", file);
        upfileMapParams.put("uuid", uuid);
        Log.e("photoCollectionActivity：", "UploadAction: " + file.length());
        // The request is asynchronous. This method returns at once, and the UI changes only from
        // the callbacks below.
        Httphelper.getInstance().requestPostForm("https://api.exam-portal.example/gaokao_anon/v1/system/login/verifaceCutCheckPicKs", upfileMapParams, new JsonCallback<String>() {

            @Override
            public void onError(Response<String> response) {
                // On a network or HTTP failure, loading is cleared and a retry toast is shown; any
                // earlier verdict stays on screen.
                super.onError(response);
                dismissLoading();
                showShortToast("上传失败请重试！");
            }

            @Override
            public void onSuccess(Response<String> response) {
                dismissLoading();
                // A missing or mistyped field, such as an absent message or success key, throws
                // inside this block. The catch only logs it, so the screen keeps its earlier state
                // with loading already dismissed.
                try {
                    JsonObject obj = new JsonParser().parse(response.body()).getAsJsonObject();
                    String message = obj.get("message").getAsString();
                    boolean isSuccess = obj.get("success").getAsBoolean();
                    if (!isSuccess) {
                        getViewBinding().tvResultDesc.setText("检测未通过");
                        getViewBinding().tvResultDesc.setTextColor(Color.RED);
                        getViewBinding().ivResultDesc.setVisibility(View.VISIBLE);
                        getViewBinding().ivResultDesc.setImageDrawable(getResources().getDrawable(R.drawable.wrong_desc));

                        // A failed check carries either a JSON null result, in which case the
                        // top-level message is shown, or an array of problem entries.
                        if (obj.get("result").isJsonNull()) {
                            getViewBinding().tvPhotoDesc.setText("未通过原因：\n" + message);
                        } else {
                            String descWrong = "";
                            JsonArray array = obj.get("result").getAsJsonArray();
                            // Appends each object entry's param_message plus a newline and skips
                            // entries that are not objects. Two entries A and B produce A\nB\n
                            // under the reason heading.
                            for (JsonElement jsonElement : array) {
                                if (jsonElement.isJsonObject()) {
                                    String msg = jsonElement.getAsJsonObject().get("param_message").getAsString();
                                    Log.d("picDescWrong:", msg);
                                    descWrong = descWrong + msg + "\n";
                                }
                            }
                            getViewBinding().tvPhotoDesc.setText("未通过原因：\n" + descWrong);
                        }
                        // Returning here leaves the choose panel visible, so the user can capture
                        // again.
                        return;
                    }

                    // On success, result must be an object holding take_pic_wm_url. The image at
                    // that URL replaces the local preview, and the placeholder shows while Glide
                    // loads it.
                    JsonObject result = obj.get("result").getAsJsonObject();
                    String take_pic_wm_url = result.get("take_pic_wm_url").getAsString();
                    Glide.with(photoCollectionActivity.this)
                            .load(take_pic_wm_url)
                            .placeholder(R.drawable.default_img)
                            .into(getViewBinding().resultImg);

                    getViewBinding().tvResultDesc.setText("检测通过");
                    getViewBinding().tvResultDesc.setTextColor(Color.parseColor("#3485FB"));
                    getViewBinding().ivResultDesc.setVisibility(View.VISIBLE);
                    getViewBinding().ivResultDesc.setImageDrawable(getResources().getDrawable(R.drawable.right_desc));
                    // Only this swap makes btnUpload reachable, so a confirm request can only
                    // follow a passing check.
                    getViewBinding().llChooseCapture.setVisibility(View.GONE);
                    getViewBinding().llUpload.setVisibility(View.VISIBLE);
                    getViewBinding().tvPhotoDesc.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Check for the capturePicAdm mode. The flow is the same as UploadAction, but the file takes
     * the gzzk_ prefix, the form carries zpcjfs instead of uuid, and the post goes to a different
     * endpoint.
     */
    private void UploadActionAdm(String imagePath, Bitmap bitmap, int zpcjfs) {
        showLoading();
        final String time = System.currentTimeMillis() + "";
        File file = FileUtils.getFileFromPrivate(bitmap, "gzzk_" + time.substring(7) + ".jpg");
        final HttpParams upfileMapParams = new HttpParams();
        // Carries the value passed by onActivityResult: 0 from the camera branch and 1 from the
        // album branch.
        upfileMapParams.put("zpcjfs", zpcjfs);
        upfileMapParams.put("files", file);
        Log.e("photoCollectionActivity：", "UploadActionAdm: " + file.length());
        Httphelper.getInstance().requestPostForm("https://api.exam-portal.example/gaokao/v1/system/cutcheckpic/verifaceCutCheckPic", upfileMapParams, new JsonCallback<String>() {

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissLoading();
                showShortToast("上传失败请重试！");
            }

            @Override
            public void onSuccess(Response<String> response) {
                dismissLoading();
                try {
                    JsonObject obj = new JsonParser().parse(response.body()).getAsJsonObject();
                    String message = obj.get("message").getAsString();
                    boolean isSuccess = obj.get("success").getAsBoolean();
                    // Failure rendering matches UploadAction: a null result shows message, and an
                    // array lists each param_message on its own line.
                    if (!isSuccess) {
                        getViewBinding().tvResultDesc.setText("检测未通过");
                        getViewBinding().tvResultDesc.setTextColor(Color.RED);
                        getViewBinding().ivResultDesc.setVisibility(View.VISIBLE);
                        getViewBinding().ivResultDesc.setImageDrawable(getResources().getDrawable(R.drawable.wrong_desc));

                        if (obj.get("result").isJsonNull()) {
                            getViewBinding().tvPhotoDesc.setText("未通过原因：\n" + message);
                        } else {
                            String descWrong = "";
                            JsonArray array = obj.get("result").getAsJsonArray();
                            for (JsonElement jsonElement : array) {
                                if (jsonElement.isJsonObject()) {
                                    String msg = jsonElement.getAsJsonObject().get("param_message").getAsString();
                                    Log.d("picDescWrong:", msg);
                                    descWrong = descWrong + msg + "\n";
                                }
                            }
                            getViewBinding().tvPhotoDesc.setText("未通过原因：\n" + descWrong);
                        }
                        return;
                    }

                    // Success handling matches UploadAction, except that the image URL is also
                    // logged before Glide loads it.
                    JsonObject result = obj.get("result").getAsJsonObject();
                    String take_pic_wm_url = result.get("take_pic_wm_url").getAsString();
                    Log.e("take_pic_wm_url", result.get("take_pic_wm_url").getAsString());
                    Glide.with(photoCollectionActivity.this)
                            .load(take_pic_wm_url)
                            .placeholder(R.drawable.default_img)
                            .into(getViewBinding().resultImg);

                    getViewBinding().tvResultDesc.setText("检测通过");
                    getViewBinding().tvResultDesc.setTextColor(Color.parseColor("#3485FB"));
                    getViewBinding().ivResultDesc.setVisibility(View.VISIBLE);
                    getViewBinding().ivResultDesc.setImageDrawable(getResources().getDrawable(R.drawable.right_desc));
                    getViewBinding().llChooseCapture.setVisibility(View.GONE);
                    getViewBinding().llUpload.setVisibility(View.VISIBLE);
                    getViewBinding().tvPhotoDesc.setText("");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Check for the capturePicKs mode. It posts only the file, with neither uuid nor zpcjfs, to
     * its own endpoint and reuses the default gzgk_ prefix. Response handling is the same as in
     * UploadAction.
     */
    private void UploadActionKs(String imagePath, Bitmap bitmap, int zpcjfs) {
        showLoading();
        final String time = System.currentTimeMillis() + "";
        File file = FileUtils.getFileFromPrivate(bitmap, "gzgk_" + time.substring(7) + ".jpg");
        final HttpParams upfileMapParams = new HttpParams();
        upfileMapParams.put("files", file);
        Log.e("photoCollectionActivity：", "UploadActionKs: " + file.length());
        Httphelper.getInstance().requestPostForm("https://api.exam-portal.example/gaokao/v1/system/cutcheckpic/verifaceCutCheckPicKsInfo", upfileMapParams, new JsonCallback<String>() {

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissLoading();
                showShortToast("上传失败请重试！");
            }

            @Override
            public void onSuccess(Response<String> response) {
                dismissLoading();
                try {
                    JsonObject obj = new JsonParser().parse(response.body()).getAsJsonObject();
                    String message = obj.get("message").getAsString();
                    boolean isSuccess = obj.get("success").getAsBoolean();
                    if (!isSuccess) {
                        getViewBinding().tvResultDesc.setText("检测未通过");
                        getViewBinding().tvResultDesc.setTextColor(Color.RED);
                        getViewBinding().ivResultDesc.setVisibility(View.VISIBLE);
                        getViewBinding().ivResultDesc.setImageDrawable(getResources().getDrawable(R.drawable.wrong_desc));

                        if (obj.get("result").isJsonNull()) {
                            getViewBinding().tvPhotoDesc.setText("未通过原因：\n" + message);
                        } else {
                            String descWrong = "";
                            JsonArray array = obj.get("result").getAsJsonArray();
                            for (JsonElement jsonElement : array) {
                                if (jsonElement.isJsonObject()) {
                                    String msg = jsonElement.getAsJsonObject().get("param_message").getAsString();
                                    Log.d("picDescWrong:", msg);
                                    descWrong = descWrong + msg + "\n";
                                }
                            }
                            getViewBinding().tvPhotoDesc.setText("未通过原因：\n" + descWrong);
                        }
                        return;
                    }

                    JsonObject result = obj.get("result").getAsJsonObject();
                    String take_pic_wm_url = result.get("take_pic_wm_url").getAsString();
                    Glide.with(photoCollectionActivity.this)
                            .load(take_pic_wm_url)
                            .placeholder(R.drawable.default_img)
                            .into(getViewBinding().resultImg);

                    getViewBinding().tvResultDesc.setText("检测通过");
                    getViewBinding().tvResultDesc.setTextColor(Color.parseColor("#3485FB"));
                    getViewBinding().ivResultDesc.setVisibility(View.VISIBLE);
                    getViewBinding().ivResultDesc.setImageDrawable(getResources().getDrawable(R.drawable.right_desc));
                    getViewBinding().llChooseCapture.setVisibility(View.GONE);
                    getViewBinding().llUpload.setVisibility(View.VISIBLE);
                    getViewBinding().tvPhotoDesc.setText("");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends a resized photo to one of the three check methods by exact, case-sensitive comparison
     * of uuid. Any value other than the two literals falls through to UploadAction.
     */
    private void UploadActionOption(String imagePath, Bitmap bitmap, int zpcjfs) {

        if (uuid.equals("capturePicAdm")) {
            UploadActionAdm(imagePath, bitmap, zpcjfs);
        } else if (uuid.equals("capturePicKs")) {
            UploadActionKs(imagePath, bitmap, zpcjfs);
        } else {
            UploadAction(imagePath, bitmap, zpcjfs);
        }

    }

    /**
     * Default-mode confirm, sent as a GET with uuid as a query parameter. On success the activity
     * returns RESULT_OK with an empty intent and finishes, so the caller learns only that an
     * upload happened. If the server refuses, its message is toasted and the upload panel stays
     * open.
     */
    private void UploadConfirmAction() {

        showLoading();

        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("uuid", uuid);
        Httphelper.getInstance().requestGet("https://api.exam-portal.example/gaokao_anon/v1/system/login/saveCheckPicKs", mapParams, new JsonCallback<String>() {

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissLoading();
                showLongToast("上传失败请重新上传！");
            }

            @Override
            public void onSuccess(Response<String> response) {
                dismissLoading();
                try {
                    JsonObject obj = new JsonParser().parse(response.body()).getAsJsonObject();
                    String message = obj.get("message").getAsString();
                    boolean isSuccess = obj.get("success").getAsBoolean();
                    if (!isSuccess) {
                        showShortToast(message);
                        return;
                    }

                    showShortToast("图片已上传");
                    getViewBinding().tvPhotoDesc.setText("照片上传成功");
                    getViewBinding().llUpload.setVisibility(View.GONE);
                    getViewBinding().llChooseCapture.setVisibility(View.VISIBLE);
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Confirm for the capturePicAdm mode, sent as a POST with no parameters. Unlike the other two
     * modes it does not finish the activity: on success it goes back to the choose panel so
     * another photo can be taken, and when success is false it returns without a message.
     */
    private void UploadConfirmActionAdm() {

        showLoading();
        Httphelper.getInstance().requestPost("https://api.exam-portal.example/gaokao/v1/system/cutcheckpic/promptlyUploadPic", null, new JsonCallback<String>() {

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissLoading();
                showShortToast("上传失败请重新上传！");
            }

            @Override
            public void onSuccess(Response<String> response) {
                dismissLoading();
                try {
                    JsonObject obj = new JsonParser().parse(response.body()).getAsJsonObject();
                    String message = obj.get("message").getAsString();
                    boolean isSuccess = obj.get("success").getAsBoolean();
                    if (!isSuccess) {
                        return;
                    }

                    showShortToast("图片已上传");
                    getViewBinding().tvPhotoDesc.setText("照片上传成功");
                    getViewBinding().llUpload.setVisibility(View.GONE);
                    getViewBinding().llChooseCapture.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Confirm for the capturePicKs mode, sent as a GET without parameters. Like
     * UploadConfirmAction, it toasts the server message on refusal and finishes with RESULT_OK on
     * success.
     */
    private void UploadConfirmActionKs() {

        showLoading();
        Httphelper.getInstance().requestGet("https://api.exam-portal.example/gaokao/v1/system/cutcheckpic/saveCheckPicKsInfo", null, new JsonCallback<String>() {

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissLoading();
                showLongToast("上传失败请重新上传！");
            }

            @Override
            public void onSuccess(Response<String> response) {
                dismissLoading();
                try {
                    JsonObject obj = new JsonParser().parse(response.body()).getAsJsonObject();
                    String message = obj.get("message").getAsString();
                    boolean isSuccess = obj.get("success").getAsBoolean();
                    if (!isSuccess) {
                        showShortToast(message);
                        return;
                    }

                    showShortToast("图片已上传");
                    getViewBinding().tvPhotoDesc.setText("照片上传成功");
                    getViewBinding().llUpload.setVisibility(View.GONE);
                    getViewBinding().llChooseCapture.setVisibility(View.VISIBLE);
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Uses the same uuid tests as UploadActionOption, so the confirm request goes to the mode
     * whose check just passed.
     */
    private void UploadConfirmActionOption() {
        if (uuid.equals("capturePicAdm")) {
            UploadConfirmActionAdm();
        } else if (uuid.equals("capturePicKs")) {
            UploadConfirmActionKs();
        } else {
            UploadConfirmAction();
        }

    }

    /**
     * Handles both image sources. It proceeds only when data is non-null, and the request code
     * tells which activity produced the result: 2005 for CameraActivity, 2001 for ImageSelector.
     * Each branch shows the raw file in resultImg, decodes a full bitmap, computes a target size
     * and passes the result to UploadActionOption.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data) {

            Bitmap photo = null;

            if (requestCode == 2005) {
                // The preview is set before decoding, so the photo is visible while the server
                // check is pending.
                getViewBinding().resultImg.setImageURI(Uri.fromFile(new File(data.getStringExtra(KEY_IMAGE_PATH))));
                try {
                    photo = BitmapFactory.decodeStream(getContentResolver().openInputStream(Uri.fromFile(new File(data.getStringExtra(KEY_IMAGE_PATH)))));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // the image could not be opened or decoded
                if (photo == null) {
                    return;
                }
                // Camera photos are scaled to a fixed width of 810 pixels with the height kept in
                // proportion. Multiplying before dividing keeps integer precision: a 1080x1440
                // photo gives 810*1440/1080 = 1080, so the target is 810x1080.
                int photo_width = photo.getWidth();
                int photo_height = photo.getHeight();
                int photo_out_width_max = 810;
                int photo_out_width = photo_out_width_max;
                int photo_out_height = photo_out_width * photo_height / photo_width;
                Bitmap photo_out = BitmapOpUtils.cropBitmapToSize(photo, photo_out_width, photo_out_height);

                picUrl = data.getStringExtra(KEY_IMAGE_PATH);

                // Camera photos pass zpcjfs 0.
                UploadActionOption(data.getStringExtra(KEY_IMAGE_PATH), photo_out, 0);

            } else if (requestCode == 2001) {
                // ImageSelector returns a list of paths; because setSingle(true) is used, one pick
                // is expected and the first entry is taken.
                ArrayList<String> images = data.getStringArrayListExtra(ImageSelector.SELECT_RESULT);

                getViewBinding().resultImg.setImageURI(Uri.fromFile(new File(images.get(0))));
                File file_path = new File(images.get(0));
                try {
                    photo = BitmapFactory.decodeStream(getContentResolver().openInputStream(Uri.fromFile(new File(images.get(0)))));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // the image could not be opened or decoded
                if (photo == null) {
                    return;
                }
                int photo_width = photo.getWidth();
                int photo_height = photo.getHeight();
                // Album photos shrink each side to three quarters, rounded down, so 1200x1600
                // becomes 900x1200.
                int photo_out_width = photo_width * 3 / 4;
                int photo_out_height = photo_height * 3 / 4;
                Bitmap photo_out = BitmapOpUtils.cropBitmapToSize(photo, photo_out_width, photo_out_height);

                // Album photos pass zpcjfs 1. The path argument is read from KEY_IMAGE_PATH, which
                // none of the check methods sends.
                UploadActionOption(data.getStringExtra(KEY_IMAGE_PATH), photo_out, 1);
            }
        }
    }

    /**
     * Reads the mode key, then wires four buttons: goCamera and goAlbum start a capture, btnUpload
     * confirms a passed check, and btnCancel restores the initial instructions.
     */
    @Override

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            uuid = extras.getString("uuid");
        }
        getViewBinding().goCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxPermissions rxPermission = new RxPermissions(photoCollectionActivity.this);

                // If camera permission is already granted, the camera opens directly. Otherwise an
                // explanation dialog is placed at the top of the screen while the system
                // permission request runs.
                if (rxPermission.isGranted(Manifest.permission.CAMERA)) {
                    CameraActivity.startMe(photoCollectionActivity.this, 2005);
                } else {
                    AlertDialog dialog = new AlertDialog.Builder(photoCollectionActivity.this).setTitle("权限提示!").setMessage("用相机拍摄需要使用到相机，请同意权限申请!").create();
                    dialog.getWindow().setGravity(Gravity.TOP);
                    // The dialog is shown only when C2PermissionManager also reports the
                    // permission as missing. Both outcome callbacks dismiss it.
                    if (!C2PermissionManager.with(photoCollectionActivity.this).checkPermission(Manifest.permission.CAMERA)) {
                        dialog.show();
                    }
                    // The first callback runs when permission is granted and opens the camera with
                    // request code 2005. The second runs on denial and tells the user to grant the
                    // permission in app settings. Each callback returns null because its type
                    // requires a return value.
                    requestPermission(C2PermissionGroup.CAMERA.getP(),
                            list -> {
                                CameraActivity.startMe(photoCollectionActivity.this, 2005);
                                dialog.dismiss();
                                return null;
                            }, list -> {
                                showShortToast("请到应用设置中授权相机权限！");
                                dialog.dismiss();
                                return null;
                            });
                }
            }
        });
        getViewBinding().goAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RxPermissions rxPermission = new RxPermissions(photoCollectionActivity.this);

                // Follows the same pattern as the camera button, but is gated on
                // READ_EXTERNAL_STORAGE and requests the storage group. The selector allows camera
                // use, cropping and a single pick, and reports back under request code 2001.
                if (rxPermission.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ImageSelector.builder()
                            .useCamera(true) // 设置是否使用拍照
                            .setCrop(true)  // 设置是否使用图片裁剪功能
                            .setCropRatio(1.3333334f)  // 设置裁剪比例
                            .setSingle(true)  //设置是否单选
                            .canPreview(false) //是否可以预览图片
                            .start(photoCollectionActivity.this, 2001); // 打开相册
                } else {
                    AlertDialog dialog = new AlertDialog.Builder(photoCollectionActivity.this).setTitle("权限提示!").setMessage("从相册选择需要使用到存储，请同意权限申请!").create();
                    dialog.getWindow().setGravity(Gravity.TOP);

                    if (!C2PermissionManager.with(photoCollectionActivity.this).checkPermission(Manifest.permission.CAMERA)) {
                        dialog.show();
                    }
                    requestPermission(C2PermissionGroup.STORAGE.getP(), list -> {
                        ImageSelector.builder()
                                .useCamera(true) // 设置是否使用拍照
                                .setCrop(true)  // 设置是否使用图片裁剪功能
                                .setCropRatio(1.3333334f)  // 设置裁剪比例
                                .setSingle(true)  //设置是否单选
                                .canPreview(false) //是否可以预览图片
                                .start(photoCollectionActivity.this, 2001); // 打开相册
                        dialog.dismiss();
                        return null;
                    }, list -> {
                        showShortToast("请授权存储权限！");
                        dialog.dismiss();
                        return null;
                    });

                }


            }
        });
        getViewBinding().btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadConfirmActionOption();
            }
        });
        // Discards the checked photo without contacting the server. It shows the choose panel
        // again, restores the sample image, hides the verdict icon and rewrites the shooting
        // instructions.
        getViewBinding().btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getViewBinding().llUpload.setVisibility(View.GONE);
                getViewBinding().llChooseCapture.setVisibility(View.VISIBLE);
                getViewBinding().resultImg.setImageResource(R.drawable.profile);
                getViewBinding().ivResultDesc.setVisibility(View.GONE);
                getViewBinding().tvResultDesc.setText("示例说明");
                getViewBinding().tvPhotoDesc.setText("拍摄说明：\n\n 1、推荐使用后置摄像头，考生头像在取景框内。\n 2、站在纯色背景前。\n" +
                        " 3、穿与背景颜色不同的衣服。\n 4、正对镜头、双耳露出。\n" +
                        " 5、注意光线均匀。");
            }
        });


    }


    /**
     * Inflates this screen's binding with the activity's own layout inflater.
     */
    @NonNull
    @Override
    public ActivityPhotoCollectionsBinding inflateView() {
        return ActivityPhotoCollectionsBinding.inflate(getLayoutInflater());
    }

    /**
     * Left empty, because every listener is attached in onCreate.
     */
    @Override
    public void initView(@NonNull ActivityPhotoCollectionsBinding binding) {

    }
}
