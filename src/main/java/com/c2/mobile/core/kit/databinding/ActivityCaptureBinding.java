/*
 * View binding for the activity_capture layout: a relative layout root holding a back image
 * button, a SurfaceView for the preview, a status view and a custom C2ViewfinderView. inflate
 * builds the tree detached, optionally adds it to the parent and passes it to bind. bind finds the
 * four children by id in field order. The first child it cannot find ends the lookups with a
 * NullPointerException naming that id.
 */
package com.c2.mobile.core.kit.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.c2.mobile.core.kit.R;
import com.c2.mobile.core.kit.scan.view.C2ViewfinderView;

public final class ActivityCaptureBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageButton captureImageviewBack;

    @NonNull
    public final SurfaceView previewView;

    /**
     * Typed as plain View, so any kind of view under status_view satisfies the lookup.
     */
    @NonNull
    public final View statusView;

    @NonNull
    public final C2ViewfinderView viewfinderView;

    public ActivityCaptureBinding(@NonNull RelativeLayout rootView,
                                   @NonNull ImageButton captureImageviewBack, @NonNull SurfaceView previewView,
                                   @NonNull View statusView, @NonNull C2ViewfinderView viewfinderView) {
        this.rootView = rootView;
        this.captureImageviewBack = captureImageviewBack;
        this.previewView = previewView;
        this.statusView = statusView;
        this.viewfinderView = viewfinderView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCaptureBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.capture_imageview_back;
            ImageButton captureImageviewBack = ViewBindings.findChildViewById(rootView, id);
            if (captureImageviewBack == null) {
                break missingId;
            }

            id = R.id.preview_view;
            SurfaceView previewView = ViewBindings.findChildViewById(rootView, id);
            if (previewView == null) {
                break missingId;
            }

            id = R.id.status_view;
            View statusView = ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }

            id = R.id.viewfinder_view;
            // The lookup's generic return is cast on assignment. A view with this id that is not a
            // C2ViewfinderView throws ClassCastException rather than the missing-view error.
            C2ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
            if (viewfinderView == null) {
                break missingId;
            }

            return new ActivityCaptureBinding((RelativeLayout) rootView, captureImageviewBack,
                    previewView, statusView, viewfinderView);
        }
        // getResourceName returns the full package:type/entry name, so a missing preview produces
        // a message ending in id/preview_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityCaptureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCaptureBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_capture, parent, false);
        // Attaching after inflation keeps root as the layout's own root. attachToParent true with
        // a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
