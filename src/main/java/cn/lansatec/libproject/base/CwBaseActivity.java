/*
 * Base activity for the SDK's screens: it can wrap content under a custom action bar, guards the
 * camera permission and hosts fragments. onCreate must run before setContentView, because it
 * builds the rootLayout and bar that setContentView places the content beneath; a subclass
 * returning false from hasActionBar gets plain content. requestPermissions,
 * onRequestPermissionsResult and onActivityResult share request code 136. A request ends either in
 * passPermissions or in a dialog that can retry, give up through forbidPermissions, or open the
 * app settings page and recheck on return. Subclasses react by overriding passPermissions,
 * forbidPermissions, onLeftClick and onRightClick.
 */
package cn.lansatec.libproject.base;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.lansatec.libproject.Builder;
import cn.lansatec.libproject.R;
import cn.lansatec.libproject.dialog.LiveTimeOutDialog;
import cn.lansatec.libproject.dialog.OnDialogClickListener;
import cn.lansatec.util.NoDoubleClickListener;
import cn.lansatec.util.TranslucentStatusUtil;
import cn.lansatec.util.UiUtil;

import java.util.ArrayList;
import java.util.Locale;

public class CwBaseActivity extends FragmentActivity {
    public ImageView actionBarLeftImage;
    public ImageView actionBarRightImage;
    public TextView actionBarTitle;
    /**
     * The set checked by checkPermissions and requested together by requestPermissions.
     */
    public static final String[] cameraPermissions;
    public View actionBarContainer;
    public final View.OnClickListener clickListener;
    public LinearLayout rootLayout;
    /**
     * Created on first need and reused for later denials; its click listener is replaced on each
     * result.
     */
    public LiveTimeOutDialog permissionDialog;

    static {
        cameraPermissions = new String[]{"android.permission.CAMERA"};
    }

    public CwBaseActivity() {
        super();
        // Routes action-bar clicks by view id; the title also gets this listener but matches
        // neither id, so title clicks do nothing here.
        this.clickListener = new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                int viewId = view.getId();
                if(viewId == R.id.cw_action_bar_left_image) {
                    CwBaseActivity.this.onLeftClick(view);
                } else if(viewId == R.id.cw_action_bar_right_image) {
                    CwBaseActivity.this.onRightClick(view);
                }
            }
        };
    }

    /**
     * Stops at the first permission reported as denied and returns false; only when every entry is
     * granted does the loop fall through to return true.
     */
    public final boolean checkPermissions() {
        String[] permissions = CwBaseActivity.cameraPermissions;
        int index = 0;
        while(true) {
            if(index < permissions.length) {
                if(ContextCompat.checkSelfPermission(this, permissions[index]) == PackageManager.PERMISSION_DENIED) {
                    break;
                }
                ++index;
                continue;
            }

            return true;
        }

        return false;
    }

    /**
     * Resolves the class by name and calls its no-arg constructor; a missing class or failed
     * construction returns null instead of throwing. The cast is unchecked, so a class of the
     * wrong type only fails where the caller uses the result.
     */
    public final <T extends CwBaseFragment> T createFragment(String className) {
        try {
            return (T)Class.forName(className).newInstance();
        } catch(ClassNotFoundException | IllegalAccessException | InstantiationException ex) {
            return null;
        }
    }

    public void forbidPermissions() {
    }

    /**
     * Shows an SDK screen's fragment in this activity (layout cw_activity_live): the one restored
     * with the activity, else a new one of the configured class (when given and loadable) or of
     * defaultClass, with the given arguments.
     */
    public final <T extends CwBaseFragment> T hostFragment(Class<?> configured, String defaultClass, Bundle arguments) {
        setContentView(R.layout.cw_activity_live);
        // After a configuration change or a restore, the fragment manager has already re-added the
        // fragment, so returning it avoids stacking a second copy; the new arguments are not
        // applied to it.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.cw_live_fragment_container);
        if (restored != null) {
            return (T) restored;
        }
        T fragment = configured == null ? null : this.<T>createFragment(configured.getName());
        if (fragment == null) {
            fragment = createFragment(defaultClass);
        }
        fragment.setArguments(arguments);
        // commitNow attaches the fragment synchronously, so it is in place when this method
        // returns.
        getSupportFragmentManager().beginTransaction().add(R.id.cw_live_fragment_container, fragment).commitNow();
        return fragment;
    }

    public ImageView getActionBarLeftView() {
        return this.actionBarLeftImage;
    }

    public ImageView getActionBarRightImageView() {
        return this.actionBarRightImage;
    }

    public final TextView getActionBarTitleView() {
        return this.actionBarTitle;
    }

    public final View getActionBarView() {
        return this.actionBarContainer;
    }

    public final Context getContext() {
        return this;
    }

    public boolean hasActionBar() {
        return true;
    }

    public final void hideUiMenu() {
        ActionBar actionBar = this.getActionBar();
        if(actionBar != null) {
            actionBar.hide();
        }

        // FLAG_FULLSCREEN hides the status bar, and FLAG_KEEP_SCREEN_ON keeps the display awake
        // while this window is visible.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Return from the settings page opened with code 136: the check runs again and passes if
        // the permission was granted there, otherwise it asks again.
        if(requestCode == 136) {
            this.requestPermissions();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the shared static config from Builder, so one must be stored there before any of
        // these screens is created.
        if(Builder.getCwLiveConfig().isSecureOn()) {
            // Passing the same value as flags and mask sets just that bit and leaves the window's
            // other flags as they were.
            this.getWindow().setFlags(8192, 8192);
        }

        TranslucentStatusUtil.translucentStatusBar(this, true);
        TranslucentStatusUtil.setTextDark(this, true);
        Resources resources = this.getResources();
        // A defaults Configuration pushed into the resources resets values such as fontScale to 1,
        // so resource text sizes here stop following the system font-size setting.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        if(this.hasActionBar()) {
            this.rootLayout = new LinearLayout(this);
            this.rootLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            this.rootLayout.setOrientation(LinearLayout.VERTICAL);
            this.actionBarContainer = this.getLayoutInflater().inflate(R.layout.cw_actionbar_layout, null);
            this.actionBarTitle = this.actionBarContainer.findViewById(R.id.cw_action_bar_title);
            this.actionBarLeftImage = this.actionBarContainer.findViewById(R.id.cw_action_bar_left_image);
            this.actionBarRightImage = this.actionBarContainer.findViewById(R.id.cw_action_bar_right_image);
            this.actionBarTitle.setOnClickListener(this.clickListener);
            this.actionBarLeftImage.setOnClickListener(this.clickListener);
            this.actionBarRightImage.setOnClickListener(this.clickListener);
            // The bar is fixed at 45dp and sits first in the vertical rootLayout, above whatever
            // setContentView adds.
            this.rootLayout.addView(this.actionBarContainer, new LinearLayout.LayoutParams(-1, UiUtil
                    .dip2px(45.0f)));
        }
    }

    public void onLeftClick(View view) {
        this.finish();
    }

    @Override
    final public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes get only the superclass handling.
        if(requestCode != 136) {
            return;
        }

        ArrayList<String> rationalePermissions = new ArrayList<>(permissions.length + 1);
        ArrayList<String> deniedPermissions = new ArrayList<>(permissions.length + 1);
        int index;
        // A non-zero entry means not granted. The rationale check is true when the user can still
        // be asked and false once asking is blocked, so the two lists separate retryable denials
        // from those that need the settings page.
        for(index = 0; index < grantResults.length; ++index) {
            if(grantResults[index] != 0) {
                if(ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[index])) {
                    rationalePermissions.add(permissions[index]);
                } else {
                    deniedPermissions.add(permissions[index]);
                }
            }
        }

        // Nothing denied, including an empty result array, counts as success.
        if(rationalePermissions.isEmpty() && (deniedPermissions.isEmpty())) {
            this.passPermissions();
            return;
        }

        if(this.permissionDialog == null) {
            this.permissionDialog = new LiveTimeOutDialog(this.getContext(), R.layout.cw_dialog_premission);
        }

        this.permissionDialog.setCancelable(false);
        // A retryable denial takes priority: if both lists are non-empty, the dialog offers
        // another request rather than the settings page.
        if(!rationalePermissions.isEmpty()) {
            this.permissionDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onDialogClick(Dialog dialog, int viewId) {
                    if(viewId == R.id.cw_cancel) {
                        CwBaseActivity.this.forbidPermissions();
                    } else if(viewId == R.id.cw_pass) {
                        CwBaseActivity.this.requestPermissions();
                    }

                    CwBaseActivity.this.permissionDialog.dismiss();
                }
            });
        } else {
            this.permissionDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onDialogClick(Dialog dialog, int viewId) {
                    if(viewId == R.id.cw_cancel) {
                        CwBaseActivity.this.forbidPermissions();
                    } else if(viewId == R.id.cw_pass) {
                        // Permission permanently denied: open the app settings page
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", CwBaseActivity.this.getPackageName(), null));
                        // Started with code 136 so that onActivityResult rechecks the permission
                        // when the user comes back.
                        CwBaseActivity.this.startActivityForResult(intent, 136);
                    }

                    CwBaseActivity.this.permissionDialog.dismiss();
                }
            });
        }

        this.permissionDialog.show(1);
    }

    public void onRightClick(View view) {
    }

    public void passPermissions() {
    }

    /**
     * Skips the system prompt when the permission is already granted; otherwise the answer arrives
     * in onRequestPermissionsResult under code 136.
     */
    public final void requestPermissions() {
        if(this.checkPermissions()) {
            this.passPermissions();
            return;
        }

        ActivityCompat.requestPermissions(this, CwBaseActivity.cameraPermissions, 136);
    }

    @Override
    public void setContentView(int layoutResId) {
        // rootLayout exists only after onCreate, so this must not be called before super.onCreate;
        // each call adds another view to rootLayout, below the earlier ones.
        if(this.hasActionBar()) {
            View view = this.getLayoutInflater().inflate(layoutResId, null);
            this.rootLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            super.setContentView(this.rootLayout);
        } else {
            super.setContentView(layoutResId);
        }
    }

    public void setTranslucentStatus(int color) {
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // This call replaces the visibility value set just above, leaving layout-fullscreen with a
        // light status bar, so content draws under the bar with dark icons.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Changes the process default locale as a side effect; the given context keeps its
     * configuration, and only the returned context resolves resources in the new locale.
     */
    public final Context updateLanguage(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
