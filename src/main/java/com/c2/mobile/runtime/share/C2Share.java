/*
 * Builds an Android share action from builder values and either passes the packed C2ShareBean to a
 * caller-supplied interceptor or sends an ACTION_SEND intent through the system. Builder holds the
 * values with defaults (FILE type, result code -1, chooser on), and build() copies them into a new
 * C2Share whose constructor also packs them into shareBean once. shareByIM goes to the interceptor
 * when one is set and otherwise falls through to shareBySystem. shareBySystem checks the fields
 * needed for the content type, fills an intent per type, optionally wraps it in a chooser, and
 * starts it only if some activity resolves it.
 */
package com.c2.mobile.runtime.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.c2.mobile.runtime.bean.C2ShareBean;

public class C2Share {

    /**
     * Receives the packed share data in place of a system intent; shareByIM calls it only when one
     * was set on the builder.
     */
    public interface ShareActionIntercept {
        void share(C2ShareBean shareBean);
    }

    /**
     * Built once in the constructor, so changes shareBySystem makes to fields later, such as
     * replacing a null title, do not reach it.
     */
    private C2ShareBean shareBean;

    //android上下文
    private Activity activity;

    //跳转方式
    private String componentPackage;
    private String componentClass;
    /**
     * -1 means start with startActivity; any other value is used as the request code for
     * startActivityForResult.
     */
    private int activityResultCode;

    /**
     * When true, the send intent is wrapped in a system chooser whose title is the title field.
     */
    private boolean forcedUseSystemChooser;

    //分享数据
    @C2ShareContentType
    private String contentType;
    private Uri shareFileUri;
    private String textContent;
    private String url;
    private String appLink;
    private String title;

    //分享拦截
    private ShareActionIntercept shareIntercept;

    /**
     * desc, icon and cover are kept only inside shareBean, not as fields, so shareBySystem never
     * puts them in the intent.
     */
    private C2Share(Builder builder) {
        this.activity = builder.activity;

        contentType = builder.contentType;
        title = builder.title;
        String desc = builder.desc;
        String icon = builder.icon;
        String cover = builder.cover;
        appLink = builder.appLink;
        url = builder.url;
        this.shareIntercept = builder.shareIntercept;
        this.shareFileUri = builder.shareFileUri;
        this.textContent = builder.textContent;
        this.componentPackage = builder.componentPackage;
        this.componentClass = builder.componentClass;
        this.activityResultCode = builder.activityResultCode;
        this.forcedUseSystemChooser = builder.forcedUseSystemChooser;

        shareBean = new C2ShareBean(contentType
                , title
                , desc
                , icon
                , cover
                , appLink
                , url
                , shareFileUri
                , textContent
                , componentPackage
                , componentClass
                , activityResultCode);
    }

    /**
     * ----------------- IM分享
     */
    public void shareByIM() {
        // With an interceptor, no validation or intent is run here; without one, the call behaves
        // exactly like shareBySystem.
        if (shareIntercept != null) {
            shareIntercept.share(shareBean);
        } else {
            shareBySystem();
        }
    }

    /**
     * ----------------- 系统分享
     */
    public void shareBySystem() {
        // Each failing check logs one reason and leaves this false, so the method returns before
        // any intent is built.
        boolean isParamValidity = true;

        //校验分享参数是否有效
        if (activity == null) {
            isParamValidity = false;
            Log.e(getClass().getSimpleName(), "activity is null.");
        } else if (TextUtils.isEmpty(contentType)) {
            isParamValidity = false;
            Log.e(getClass().getSimpleName(), "Share content type is empty.");
        } else {
            if (C2ShareContentType.TEXT.equals(contentType)) {
                if (TextUtils.isEmpty(textContent)) {
                    isParamValidity = false;
                    Log.e(getClass().getSimpleName(), "Share text context is empty.");
                }
            } else if (C2ShareContentType.IM.equals(contentType)) {
                // An IM share passes when at least one of url or appLink is non-empty.
                if (TextUtils.isEmpty(url) && TextUtils.isEmpty(appLink)) {
                    isParamValidity = false;
                    Log.e(getClass().getSimpleName(), "Share IM url or appLink is empty.");
                }
            } else {
                // Every other type, including ones the switch below does not know, must carry a
                // file Uri; unknown types are then rejected in the switch default.
                if (shareFileUri == null) {
                    isParamValidity = false;
                    Log.e(getClass().getSimpleName(), "Share file path is null.");
                }
            }
        }

        if (!isParamValidity) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // NEW_TASK is set up front and removed again further down when a result code is requested.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        // An explicit target is set only when both package and class are non-empty; otherwise the
        // system picks a receiver by action and type.
        if (!TextUtils.isEmpty(componentPackage) && !TextUtils.isEmpty(componentClass)) {
            ComponentName cName = new ComponentName(componentPackage, componentClass);
            intent.setComponent(cName);
        }
        switch (contentType) {
            case C2ShareContentType.TEXT:
                intent.putExtra(Intent.EXTRA_TEXT, textContent);
                intent.setType("text/plain");
                break;
            case C2ShareContentType.IM:
                // Only url goes into the text extra; appLink is not put in the intent.
                intent.putExtra(Intent.EXTRA_TEXT, url);
                intent.setType("text/plain");
                break;
            case C2ShareContentType.IMAGE:
            case C2ShareContentType.AUDIO:
            case C2ShareContentType.FILE:
            case C2ShareContentType.VIDEO:
                intent.setAction(Intent.ACTION_SEND);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setType(contentType);
                intent.putExtra(Intent.EXTRA_STREAM, shareFileUri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The read grant lets the receiving app open the content Uri passed in
                // EXTRA_STREAM.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                Log.d(getClass().getSimpleName(), "Share uri: " + shareFileUri.toString());
                break;
            default:
                // A null intent marks an unsupported type so the check below ends the call.
                intent = null;
                Log.e(getClass().getSimpleName(), contentType + " is not support share type.");
                break;
        }

        if (intent == null) {
            Log.e(getClass().getSimpleName(), "shareBySystem cancel.");
            return;
        }

        // The chooser gets an empty string rather than a null title.
        if (title == null) {
            title = "";
        }
        if (forcedUseSystemChooser) {
            // From here the chooser intent is what gets its flags changed, resolved and started;
            // the send intent sits inside it.
            intent = Intent.createChooser(intent, title);
        }

        // If nothing resolves the intent, the share ends without starting anything or logging.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            try {
                if (activityResultCode != -1) {
                    // NEW_TASK is cleared before a result is requested; e.g.
                    // setOnActivityResult(100) leads to startActivityForResult(intent, 100).
                    intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivityForResult(intent, activityResultCode);
                } else {
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                // Failures to start, such as ActivityNotFoundException, are logged and not
                // rethrown.
                Log.e(getClass().getSimpleName(), Log.getStackTraceString(e));
            }
        }
    }

    /**
     * ----------------- 第三方分享
     */
    public void shareByThird() {

    }

    public static class Builder {
        private Activity activity;
        private @C2ShareContentType
        String contentType = C2ShareContentType.FILE;
        private int activityResultCode = -1;
        private boolean forcedUseSystemChooser = true;

        private String title;
        private String desc;
        private String icon;
        private String cover;
        private String appLink;
        private String url;
        private String textContent;

        private Uri shareFileUri;

        private String componentPackage;
        private String componentClass;

        private ShareActionIntercept shareIntercept;

        /**
         * The activity is stored as given; a null one is caught only when shareBySystem runs.
         */
        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentType(@C2ShareContentType String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setShareIntercept(@NonNull ShareActionIntercept shareIntercept) {
            this.shareIntercept = shareIntercept;
            return this;
        }

        /**
         * Both values must be non-empty for shareBySystem to target the component.
         */
        public Builder setShareToComponent(String componentPackage, String componentClass) {
            this.componentPackage = componentPackage;
            this.componentClass = componentClass;
            return this;
        }

        public Builder setShareFileUri(Uri shareFileUri) {
            this.shareFileUri = shareFileUri;
            return this;
        }

        public Builder setTitle(@NonNull String title) {
            this.title = title;
            return this;
        }

        public Builder setDesc(@NonNull String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setIcon(@NonNull String icon) {
            this.icon = icon;
            return this;
        }

        public Builder setCover(@NonNull String cover) {
            this.cover = cover;
            return this;
        }

        public Builder setAppLink(@NonNull String appLink) {
            this.appLink = appLink;
            return this;
        }

        public Builder setUrl(@NonNull String pageUrl) {
            this.url = pageUrl;
            return this;
        }

        public Builder setTextContent(String textContent) {
            this.textContent = textContent;
            return this;
        }

        /**
         * false sends the intent as it is, without a chooser.
         */
        public Builder forcedUseSystemChooser(boolean isUse) {
            this.forcedUseSystemChooser = isUse;
            return this;
        }

        /**
         * Passing -1 returns to plain startActivity.
         */
        public Builder setOnActivityResult(int activityResultCode) {
            this.activityResultCode = activityResultCode;
            return this;
        }

        /**
         * Each call makes a separate C2Share from the builder's current values.
         */
        public C2Share build() {
            return new C2Share(this);
        }
    }

}
