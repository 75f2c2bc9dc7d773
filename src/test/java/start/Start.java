package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): runs the app as its host would, under Robolectric.
 * Robolectric creates the Application the manifest names; this launches a launcher activity
 * (-Dstart.launcher=class, default: each launcher the manifest declares; -Dstart.extras=key=value,...),
 * runs the main looper for -Dstart.seconds (default 5), follows the activities it starts, then prints the activity
 * reached with its view tree and saves a PNG of it under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        List<String> launchers = new ArrayList<>();
        // A launcher given on the command line replaces the manifest lookup.
        String given = System.getProperty("start.launcher", "");
        if (!given.isEmpty()) {
            launchers.add(given);
        } else {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
            for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
                launchers.add(info.activityInfo.name);
            }
        }
        startAdmissionsServer();
        startC2Gateway();
        startExamPortal();
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        if (launchers.isEmpty()) {
            System.out.println("No launcher activity is declared in src/main/AndroidManifest.xml: nothing to start.");
            return;
        }
        for (String launcher : launchers) {
            run(launcher);
        }
    }

    /**
     * Admissions app (com.beltara.gzgzptuser): starts its stand-in server on 127.0.0.1 and points the app's
     * base-URL setting at it; the user is one who has seen the first-run guide (it has its own test), so
     * WelcomeActivity goes on to the home screen.
     */
    private void startAdmissionsServer() throws Exception {
        System.out.println("Admissions server: " + com.beltara.gzgzptuser.server.AdmissionsServer.shared().baseUrl());
        RuntimeEnvironment.getApplication().getSharedPreferences(com.beltara.gzgzptuser.util.ApiConstants.SP_NAME, 0)
                .edit().putString("first", "1").commit();
    }

    /**
     * C2 program (com.c2.mobile): its gateway stand-in on 127.0.0.1. The runtime reads its base-URL
     * setting when the Application starts, before this test runs: NewProcess starts the gateway and
     * points the setting at it before Robolectric creates the Application.
     */
    private void startC2Gateway() throws Exception {
        System.out.println("C2 gateway: " + com.c2.mobile.runtime.server.C2GatewayServer.shared().baseUrl()
                + " (runtime base URL " + com.c2.mobile.core.application.C2ApplicationWrapper.getGateWayUrl() + ")");
        // -Dstart.c2.user=name:password: a user who logged in before (C2AccountManager), so the C2 splash goes on
        // to the main tabs instead of the login page
        String user = System.getProperty("start.c2.user", "");
        if (user.contains(":")) {
            // The limit of 2 keeps colons in the password: "ann:a:b" gives user "ann", password
            // "a:b".
            String[] parts = user.split(":", 2);
            System.out.println("C2 login of " + parts[0] + ": " + com.c2.mobile.runtime.C2RuntimeTestSupport.login(parts[0], parts[1]));
            com.c2.mobile.runtime.C2RuntimeTestSupport.appConfig();
        }
    }

    /**
     * C2 library app's exam photo screen (com.c2.mobile.library.photoCollectionActivity): the exam portal's
     * stand-in on 127.0.0.1; the screen's fixed https origin reaches it through Httphelper's hosts setting.
     */
    private void startExamPortal() throws Exception {
        com.c2.mobile.library.server.ExamPortalServer portal = com.c2.mobile.library.server.ExamPortalServer.start();
        // The hosts setting is in place before any activity is launched.
        System.setProperty(com.c2.mobile.library.net.Httphelper.HOSTS, portal.hostsSetting());
        System.out.println("Exam portal: " + portal.baseUrl());
    }

    private void run(String launcher) throws Exception {
        // Fractional seconds work: "2.5" gives 2500 ms, which is 25 steps of 100 ms.
        long millis = (long) (Double.parseDouble(System.getProperty("start.seconds", "5")) * 1000);
        System.out.println("== Launching " + launcher);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), launcher);
        // -Dstart.extras=key=value,...: the extras a screen reads from its caller (a whole number goes as an int)
        for (String extra : System.getProperty("start.extras", "").split(",")) {
            String[] pair = extra.split("=", 2);
            // Items without '=' are skipped, such as the single empty item when start.extras is
            // unset.
            if (pair.length == 2) {
                // At most 9 digits, so parseInt cannot overflow: "1234567890" is passed as a
                // string.
                if (pair[1].matches("-?\\d{1,9}")) {
                    intent.putExtra(pair[0], Integer.parseInt(pair[1]));
                } else {
                    intent.putExtra(pair[0], pair[1]);
                }
            }
        }
        Activity current = launch(intent);
        for (long waited = 0; waited < millis; waited += 100) {
            // The real sleep lets the servers' threads answer, while idleFor moves the main
            // looper's clock by the same 100 ms.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity consumes the intent, so one not in the manifest is dropped.
            // At most one activity is followed per 100 ms step.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && resolves(next)) {
                System.out.println("   " + current.getClass().getName() + " started " + next.getComponent().getClassName());
                current = launch(next);
            }
        }
        System.out.println("Activity reached: " + current.getClass().getName()
                + (current.isFinishing() ? " (finishing)" : ""));
        View root = current.getWindow().getDecorView();
        print(root, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog shown over it:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        // A decor view with zero size cannot make a bitmap, so no PNG is saved then.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/start");
            dir.mkdirs();
            // Named by the simple class name, so two launchers reaching the same activity
            // overwrite one PNG.
            File png = new File(dir, current.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved: " + png.getPath());
        }
    }

    private boolean resolves(Intent intent) {
        if (intent.getComponent() == null) {
            return false;
        }
        try {
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(intent.getComponent(), 0);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            System.out.println("   not in the manifest: " + intent.getComponent().getClassName());
            return false;
        }
    }

    private Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        // setup() takes the activity through create, start, resume and visible.
        return controller.setup().get();
    }

    private void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                // An id made in code has no resource entry name, so the number is printed instead.
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        line.append(view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " [gone]" : " [invisible]");
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
