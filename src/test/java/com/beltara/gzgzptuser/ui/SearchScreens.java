package com.beltara.gzgzptuser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.beltara.gzgzptuser.R;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests of the search screens do with them: open, wait for replies, read rows, tap, type. */
final class SearchScreens {
    private SearchScreens() {
    }

    /** Runs the main looper until the condition holds (the replies come on OkHttp's threads). */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Ten seconds at most, in rounds of a 5 ms sleep and 20 ms of looper time.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    static void idle() {
        // 300 ms of looper time lets posted layouts and short animations finish before rows are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static <T extends Activity> ActivityController<T> controller(Class<T> screen, Intent intent) {
        // setup takes the screen through create, start, resume and visible.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Starts the screen the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // The cast is unchecked; a T that does not match the intent's class fails only where the
        // caller uses the result.
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return controller(screen, intent).get();
    }

    /** The next screen the activity started (leaving out the system's permission prompt), which must be of this class. */
    static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Each call takes one intent off the queue, so permission prompts are skipped and the
        // first real screen is kept.
        while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull(screen.getSimpleName() + " not started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Hands the result the second screen finished with back to the first. */
    static void returnResult(Activity from, Intent request, Activity to) {
        // The code and intent are read from the finished screen, so it must already have called
        // setResult.
        shadowOf(from).receiveResult(request, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    /** The shown rows of a list that hold this text view, top to bottom, with their text. */
    static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Only the laid-out children are read, so rows scrolled out of view are missing. Rows
        // without this view, such as headers and footers, are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /** The shown row that holds this text. */
    static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            // contentEquals compares characters only, so styled text with the same characters
            // still matches.
            if (view != null && text.contentEquals(view.getText())) {
                return list.getChildAt(i);
            }
        }
        // The message lists what was shown, to tell a wrong text from a row off screen.
        throw new AssertionError("no row " + text + " in " + column(list, id));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types into the field and presses the keyboard's search key. */
    static void search(Activity screen, String keyword) {
        EditText field = screen.findViewById(R.id.search_university);
        field.requestFocus();
        // (Robolectric's activity reports as focused only the view it is told)
        shadowOf(screen).setCurrentFocus(field);
        field.setText(keyword);
        // Fires the editor's action listener as the keyboard's search key would; no key events are
        // sent.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Scrolls the list to its end (and lets it come to rest). */
    static void scrollToEnd(RecyclerView list) {
        // The last position is count − 1, so the list must not be empty.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Two seconds of looper time let the smooth scroll come to rest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Pulls the list down with a finger from y = 100. */
    static void pullDown(View view) {
        long time = SystemClock.uptimeMillis();
        // A 300 px drag from y = 100 to 400 over 350 ms: one short move to start the drag, then
        // the long one.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 100, 140, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 300, MotionEvent.ACTION_MOVE, 100, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 350, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    /**
     * Finds the university by name on the search screen of this page type (a home tile's) and taps its
     * row; the screen the row opens.
     */
    static Intent chosen(int planOrMajor, String name) throws Exception {
        FindUniversityActivity find = open(new Intent(RuntimeEnvironment.getApplication(), FindUniversityActivity.class)
                .putExtra("plan_or_major", planOrMajor));
        RecyclerView list = find.findViewById(R.id.rv_find_university);
        // The wrapped count includes the header and footer, so more than two means the first page
        // has a row.
        waitFor("the first page", () -> list.getAdapter().getItemCount() > 2);
        search(find, name);
        // The inner adapter counts only results, leaving out the header and footer.
        waitFor(name, () -> ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount() > 0);
        idle();
        row(list, R.id.tv_univ_name, name).performClick();
        // The row starts its screen at once, so there is no wait here.
        Intent next = shadowOf(find).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** The page the server gives at this address. */
    static String page(String url) throws IOException {
        // The whole body is read as UTF-8; a failed request throws IOException.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
