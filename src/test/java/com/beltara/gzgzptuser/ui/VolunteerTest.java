/*
 * Drives the volunteer table and volunteer setting screens against the shared server; the Session
 * rule turns ButterKnife clicks back on before each test and runs the looper after it. A table
 * opens from a VolunteerList that names a plan id. Its rows are read as blocks whose nested list
 * holds the slot label, the university and its majors. Moves are checked through the rows' text
 * and the server's hit counts. Each save is checked by opening a fresh table and reading the block
 * the choice should land in.
 */
package com.beltara.gzgzptuser.ui;

import static com.beltara.gzgzptuser.ui.Screens.next;
import static com.beltara.gzgzptuser.ui.Screens.start;
import static com.beltara.gzgzptuser.ui.Screens.text;
import static com.beltara.gzgzptuser.ui.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.bean.UniversityInfo;
import com.beltara.gzgzptuser.bean.VolunteerPlanModel;
import com.beltara.gzgzptuser.util.UserPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The volunteer table (plan v1 of the data set) and the volunteer setting (plan v2), against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class VolunteerTest {
    /**
     * Without this rule, a click after the first could be swallowed by ButterKnife's debounce
     * flag.
     */
    @Rule
    public final Screens.Session session = new Screens.Session();

    /**
     * Builds the plan the screens receive in the volunteerList extra; only its id and major type
     * are set.
     */
    private static VolunteerPlanModel.VolunteerList plan(String volunteersId) {
        VolunteerPlanModel.VolunteerList plan = new VolunteerPlanModel.VolunteerList();
        plan.volunteersId = volunteersId;
        plan.majorTypeId = "li";
        return plan;
    }

    private static VolunteerTableActivity table(String volunteersId) throws Exception {
        VolunteerTableActivity table = start(VolunteerTableActivity.class, new Intent().putExtra("volunteerList", plan(volunteersId)));
        // The table loads from the server, so its rows exist only after the reply has been handled
        // on the main looper.
        waitFor("the table", () -> rows(table).getChildCount() > 0);
        return table;
    }

    private static RecyclerView rows(VolunteerTableActivity table) {
        return table.findViewById(R.id.rv_table_list);
    }

    /** Row k of a university block: 0 the slot, 1 the university, then its majors. */
    private static View cell(VolunteerTableActivity table, int row, int k) {
        // Each table row holds its own nested list, so k indexes that inner list's children, which
        // exist only for rows that are laid out.
        RecyclerView majors = rows(table).getChildAt(row).findViewById(R.id.rv_volunteer_majors);
        return majors.getChildAt(k);
    }

    /** Presses a button of a cell and waits for the table's reload, or the toast that refuses. */
    private void press(VolunteerTableActivity table, int row, int k, int button) throws Exception {
        // A one-element array lets the anonymous observer count; any onChanged after the click
        // marks the table's reload.
        int[] reloads = {0};
        RecyclerView.AdapterDataObserver reload = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloads[0]++;
            }
        };
        // Registered before the click, so a reload that comes at once is not missed.
        rows(table).getAdapter().registerAdapterDataObserver(reload);
        // Cleared so that a toast from an earlier press does not end the wait at once.
        ShadowToast.reset();
        cell(table, row, k).findViewById(button).performClick();
        // Ends on whichever comes first, a refusing toast or a data change; a click that brings
        // neither times out after ten seconds.
        waitFor("the reply", () -> ShadowToast.getTextOfLatestToast() != null || reloads[0] > 0);
        // Unregistered so that later presses count only their own reloads.
        rows(table).getAdapter().unregisterAdapterDataObserver(reload);
        // Running the looper lets the reloaded rows lay out before the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The tall screen lays out every table row as a child, including the fifth one that
     * getChildAt(4) reads.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void volunteerTableShowsThePlanAndMovesUniversitiesAndMajorsPastTheirNeighbours() throws Exception {
        // Row 0 is the batch heading, rows 1 to 3 are the filled blocks, and row 4 lists the open
        // slots.
        VolunteerTableActivity table = table("v1");
        assertEquals("本科第一批", text(rows(table).getChildAt(0), R.id.tv_batch_name));
        assertEquals("平行志愿1", text(cell(table, 1, 0), R.id.tv_major_order));
        String first = text(cell(table, 1, 1), R.id.tv_major_name);
        String second = text(cell(table, 2, 1), R.id.tv_major_name);
        // Slot 3 is open in plan v1, so the open-slot row names it first; the filled blocks hold
        // slots 1, 2 and 4.
        LinearLayout open = rows(table).getChildAt(4).findViewById(R.id.ll_fill_volunteers);
        assertEquals("本科第一批  平行志愿3", ((TextView) open.getChildAt(0)).getText().toString());

        // Moving the second university up swaps it with the first; the names are read from the
        // table rather than written out, so the check holds for whatever the plan lists.
        press(table, 2, 1, R.id.iv_up);
        assertEquals(second, text(cell(table, 1, 1), R.id.tv_major_name));
        assertEquals(first, text(cell(table, 2, 1), R.id.tv_major_name));

        String major1 = text(cell(table, 1, 2), R.id.tv_major_name);
        String major2 = text(cell(table, 1, 3), R.id.tv_major_name);
        // Majors move within their university: k 2 and 3 are its first two majors, after the slot
        // label and the university.
        press(table, 1, 2, R.id.iv_down);
        assertEquals(major2, text(cell(table, 1, 2), R.id.tv_major_name));
        assertEquals(major1, text(cell(table, 1, 3), R.id.tv_major_name));
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void volunteerTableKeepsMovesWithinTheBatchAndTheUniversity() throws Exception {
        VolunteerTableActivity table = table("v1");
        // Both counts are read first, so the test can show that none of the refused moves reaches
        // the server.
        int univMoves = session.server.hits("/volunteer/univOrder");
        int majorMoves = session.server.hits("/volunteer/majorOrder");
        // The first university cannot go up, its first major cannot go up, and the major at k 4
        // cannot go down; each press is answered with a toast instead of a reload.
        press(table, 1, 1, R.id.iv_up);
        assertEquals("已经到最顶部了", ShadowToast.getTextOfLatestToast());
        press(table, 1, 2, R.id.iv_up);
        assertEquals("已经到最顶部了", ShadowToast.getTextOfLatestToast());
        press(table, 1, 4, R.id.iv_down);
        assertEquals("已经到最底部了", ShadowToast.getTextOfLatestToast());
        assertEquals(univMoves, session.server.hits("/volunteer/univOrder"));
        assertEquals(majorMoves, session.server.hits("/volunteer/majorOrder"));

        // the university in slot 4 moves down to the open slot 5, and no further
        assertEquals("平行志愿4", text(cell(table, 3, 0), R.id.tv_major_order));
        // Slot 5 is open, so the university moves into it rather than swapping; its label changes,
        // and slot 4 joins the open list after slot 3.
        press(table, 3, 1, R.id.iv_down);
        assertEquals("平行志愿5", text(cell(table, 3, 0), R.id.tv_major_order));
        LinearLayout open = rows(table).getChildAt(4).findViewById(R.id.ll_fill_volunteers);
        assertEquals("本科第一批  平行志愿4", ((TextView) open.getChildAt(1)).getText().toString());
        // Slot 5 is the last slot of the batch, so a second move down is refused.
        press(table, 3, 1, R.id.iv_down);
        assertEquals("已经到最底部了", ShadowToast.getTextOfLatestToast());
    }

    /** The rows of a list that show a major (not LRecyclerView's header and footer). */
    private static List<View> majorRows(RecyclerView list) {
        // LRecyclerView's header and footer have no tv_major_name, so this test drops them and
        // keeps the column-title row with the majors.
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_major_name) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private static List<String> majorNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (View row : majorRows(list)) {
            names.add(text(row, R.id.tv_major_name));
        }
        return names;
    }

    /**
     * Drags from 10 px above the bottom, 2000 px up in ten 200 px steps within 120 ms, so the list
     * scrolls to its end and loads the next page, as the wait after the call checks.
     */
    private static void dragUp(View view) {
        long time = SystemClock.uptimeMillis();
        float bottom = view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, bottom, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, 100, bottom - step * 200, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, 100, bottom - 2000, 0));
    }

    @Test
    public void refillingAUniversityPagesItsMajorsShowsPastYearsAndSavesTheChoiceInItsSlot() throws Exception {
        UserPrefs.saveAccount("13885100001");
        VolunteerTableActivity table = table("v2");
        assertEquals("重庆大学", text(cell(table, 2, 1), R.id.tv_major_name));
        // The refill tap only records an intent; follow builds the setting screen from it.
        cell(table, 2, 0).findViewById(R.id.tv_refill).performClick();
        VolunteerSettingActivity setting = (VolunteerSettingActivity) Screens.follow(shadowOf(table).getNextStartedActivity());
        // The setting screen opens on the slot of the block whose refill was tapped.
        assertEquals("平行志愿2", text(setting.getWindow().getDecorView(), R.id.tv_volunteer_type));

        // 25 majors, 20 a page, under a row of column titles
        RecyclerView majors = setting.findViewById(R.id.recyclerview_setting_professional);
        waitFor("the majors", () -> !majorRows(majors).isEmpty());
        assertEquals(Arrays.asList("专业", "土木工程", "建筑学"), majorNames(majors).subList(0, 3));
        // The first page gives 21 rows, the column titles plus 20 majors, and LRecyclerView adds 2
        // for its header and footer; the second page adds the last five majors, giving 26 + 2.
        assertEquals(21 + 2, majors.getAdapter().getItemCount());
        dragUp(majors);
        waitFor("the second page", () -> majors.getAdapter().getItemCount() == 26 + 2);

        // the slot menu
        setting.findViewById(R.id.rl_down_button).performClick();
        // The slot menu is a popup window whose list has one entry per slot of the batch, five
        // here.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView slots = (ListView) menu.getContentView();
        assertEquals(5, slots.getAdapter().getCount());
        // Position 3 is the fourth entry, so both the slot label and the batch line switch to slot
        // 4.
        slots.performItemClick(slots.getChildAt(3), 3, 3);
        assertEquals("平行志愿4", text(setting.getWindow().getDecorView(), R.id.tv_volunteer_type));
        assertEquals("本科第一批,设置当前为第4志愿", text(setting.getWindow().getDecorView(), R.id.tv_banth_volunteer));

        // past years, highest lowest score first
        RecyclerView history = setting.findViewById(R.id.recyclerview_professional);
        // The second radio shows past years in a separate list; its row 0 holds the column titles
        // and row 1 the highest score.
        setting.findViewById(R.id.rb_plan_two).performClick();
        waitFor("2016's majors", () -> !majorRows(history).isEmpty());
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals("专业名称", text(majorRows(history).get(0), R.id.tv_major_name));
        assertEquals("609", text(majorRows(history).get(1), R.id.tv_major_score));
        setting.findViewById(R.id.rb_plan).performClick();
        // Switching back reloads only the first page, so the count returns to 21 + 2 rather than
        // the 26 + 2 reached before.
        waitFor("the majors again", () -> majors.getAdapter().getItemCount() == 21 + 2);

        // choose three, save: the university is in slot 2 already, so it is reset there
        majors.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 is the column-title row; rows 3, 1 and 2 are tapped in that order, yet the saved
        // table lists them in list order.
        majorRows(majors).get(3).performClick();
        majorRows(majors).get(1).performClick();
        majorRows(majors).get(2).performClick();
        setting.findViewById(R.id.title_bar_right).performClick();
        // The university already fills slot 2, so saving asks whether to reset that slot instead
        // of using slot 4.
        waitFor("the repeat check", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("和 平行志愿2重复,是否重置", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Accepting the reset sends the user back to the table, with FLAG_ACTIVITY_CLEAR_TOP set
        // on the intent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent back = next(setting);
        assertEquals(VolunteerTableActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // A fresh table reads the saved plan from the server, so the check does not depend on the
        // old screen.
        VolunteerTableActivity saved = table("v2");
        assertEquals("平行志愿2", text(cell(saved, 2, 0), R.id.tv_major_order));
        // Child 0 of the block is the slot label, so children 1 to 4 are the university and its
        // three majors.
        assertEquals(Arrays.asList("重庆大学", "土木工程", "建筑学", "机械工程"),
                majorNames((RecyclerView) cell(saved, 2, 0).getParent()).subList(1, 5));
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void aNewUniversityIsSavedInThePickedSlotWithOneToAsManyMajorsAsTheBatchAllows() throws Exception {
        UserPrefs.saveAccount("13885100001");
        // Holds the university the setting screen receives, with its batch, slot count, major
        // limit and chosen position.
        UniversityInfo university = new UniversityInfo();
        university.setUnivId("u10610");
        university.setUnivName("四川大学");
        university.setUnivCode("10610");
        university.setBatchId("b1");
        university.setBatchName("本科第一批");
        university.setIsObey("1");
        university.setUnivNum(5);
        // Six is the limit the screen enforces when seven majors are chosen below.
        university.setMajorNum(6);
        university.setEnrollPlanId("ep10610-li-b1");
        // Position "2" lands in slot 3, as the reopened table shows at the end.
        university.setVolunteerPosition("2");
        VolunteerSettingActivity setting = start(VolunteerSettingActivity.class,
                new Intent().putExtra("volunteerList", plan("v2")).putExtra("UniversityInfo", university));
        RecyclerView majors = setting.findViewById(R.id.recyclerview_setting_professional);
        // Nine rows, counting the column-title row.
        waitFor("the majors", () -> majorRows(majors).size() == 9);

        // Counted before the two refused presses, so the check below sees how many save requests
        // they sent between them.
        int saves = session.server.hits("/volunteer/submitMajors");
        assertEquals("请选择专业", Screens.clickForToast(setting, R.id.title_bar_right));
        // Rows 1 to 7 are seven majors, one more than majorNum allows.
        for (int row = 1; row <= 7; row++) {
            majorRows(majors).get(row).performClick();
        }
        assertEquals("最多可报6个专业，请重新选择", Screens.clickForToast(setting, R.id.title_bar_right));
        // the screen refuses the seven before asking the server
        assertEquals(saves + 1, session.server.hits("/volunteer/submitMajors"));

        // Tapping rows 1 to 5 again clears them, which leaves rows 6 and 7, the two majors the
        // saved table shows.
        for (int row = 1; row <= 5; row++) {
            majorRows(majors).get(row).performClick();
        }
        setting.findViewById(R.id.title_bar_right).performClick();
        // This university is not yet in the batch, so the screen goes straight back to the table.
        assertEquals(VolunteerTableActivity.class.getName(), next(setting).getComponent().getClassName());
        // not in the batch yet: no question asked
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(dialog -> dialog instanceof AlertDialog));
        VolunteerTableActivity saved = table("v2");
        // Child 0 is the label, child 1 the university, and children 2 and 3 the two remaining
        // majors.
        assertEquals("平行志愿3", text(cell(saved, 3, 0), R.id.tv_major_order));
        assertEquals(Arrays.asList("四川大学", "软件工程", "电子信息工程"),
                majorNames((RecyclerView) cell(saved, 3, 0).getParent()).subList(1, 4));
    }
}
