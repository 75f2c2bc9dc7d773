/*
 * View binding for the activity_contact layout: a linear layout root holding a C2WebView and a
 * CustomTitleBar. bind finds the web view first and then the title bar, and throws a
 * NullPointerException naming whichever one is missing first. inflate builds the layout detached,
 * attaches it to the parent only when asked, and binds it.
 */
package com.c2.mobile.core.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.c2.mobile.container.webview.view.C2WebView;
import com.c2.mobile.core.kit.R;
import com.c2.mobile.core.kit.view.CustomTitleBar;

public final class ActivityContactBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final C2WebView contactWebview;

    @NonNull
    public final CustomTitleBar topbar;

    public ActivityContactBinding(@NonNull LinearLayout rootView,
                                   @NonNull C2WebView contactWebview, @NonNull CustomTitleBar topbar) {
        this.rootView = rootView;
        this.contactWebview = contactWebview;
        this.topbar = topbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityContactBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The web view is checked first, so when both children are missing the message names
            // contact_webview.
            id = R.id.contact_webview;
            C2WebView contactWebview = ViewBindings.findChildViewById(rootView, id);
            if (contactWebview == null) {
                break missingId;
            }

            id = R.id.topbar;
            CustomTitleBar topbar = ViewBindings.findChildViewById(rootView, id);
            if (topbar == null) {
                break missingId;
            }

            // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
            return new ActivityContactBinding((LinearLayout) rootView, contactWebview, topbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root gets no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // parent may be null only while attachToParent is false. Otherwise addView below throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
