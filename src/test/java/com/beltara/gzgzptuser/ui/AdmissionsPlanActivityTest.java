/*
 * Checks the admissions plan screen for a university chosen through the search helpers, using the
 * shared local admissions server. The first test reads the tags, a yearly line chart and a list
 * grouped by year under sticky headers, then follows a row to the scheme screen and the guide
 * button to the data recording screen. The second rewrites the server's university data with every
 * plans array emptied, points the server at that copy and checks the no-content view.
 */
package com.beltara.gzgzptuser.ui;

import static com.beltara.gzgzptuser.ui.SearchScreens.chosen;
import static com.beltara.gzgzptuser.ui.SearchScreens.column;
import static com.beltara.gzgzptuser.ui.SearchScreens.idle;
import static com.beltara.gzgzptuser.ui.SearchScreens.open;
import static com.beltara.gzgzptuser.ui.SearchScreens.started;
import static com.beltara.gzgzptuser.ui.SearchScreens.text;
import static com.beltara.gzgzptuser.ui.SearchScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.bean.FindUniversityResult;
import com.beltara.gzgzptuser.server.AdmissionsServer;
import com.beltara.gzgzptuser.util.ApiConstants;
import com.beltara.gzgzptuser.widget.StickyHeaderDecoration;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdmissionsPlanActivityTest {
    @Rule
    public TemporaryFolder temporary = new TemporaryFolder();
    private AdmissionsServer server;

    @Before
    public void startServer() throws Exception {
        server = AdmissionsServer.shared();
    }

    /**
     * The tag views are the only children of ll_plan_content and are read in order.
     */
    private static List<String> tags(AdmissionsPlanActivity plan) {
        LinearLayout layout = plan.findViewById(R.id.ll_plan_content);
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            tags.add(((TextView) layout.getChildAt(i)).getText().toString());
        }
        return tags;
    }

    @Test
    @Config(qualifiers = "h800dp")  // a screen with room for three rows under the chart
    public void planShowsTagsTheYearlyChartAndYearGroupsWhoseRowsOpenTheScheme() throws Exception {
        AdmissionsPlanActivity plan = open(chosen(ApiConstants.PLAN_TYPE_ONE, "贵州大学"));
        assertEquals("贵州大学", text(plan, R.id.plan_university_name));
        assertEquals(Arrays.asList("综合", "本科", "211", "研究生院"), tags(plan));
        RecyclerView list = plan.findViewById(R.id.rv_admissions_plan);
        waitFor("the plans", () -> list.getAdapter() != null);
        // Lets the list lay out its rows before their positions are compared.
        idle();
        assertEquals(View.VISIBLE, plan.findViewById(R.id.ll_history_plan).getVisibility());

        // the two enrollment codes of the university's base, year by year
        LineChart chart = plan.findViewById(R.id.lineChart);
        List<Float> planned = new ArrayList<>();
        for (Entry entry : chart.getData().getDataSets().get(0).getValues()) {
            planned.add(entry.getY());
        }
        // One point per year: 230 for 2022, then 305 and 335, with the x labels starting at 2022.
        assertEquals(Arrays.asList(230f, 305f, 335f), planned);
        assertEquals("2022年", chart.getXAxis().getValueFormatter().getFormattedValue(0));
        // 2022: 贵州大学; 2023 and 2024: both
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("贵州大学", "贵州大学", "贵州大学(中外合作办学)"), column(list, R.id.open_admissions_name).subList(0, 3));
        // Row 2 is the cooperative-programme entry, which has its own code, 10659.
        assertEquals("院校代码：10659", column(list, R.id.open_admissions_code).get(2));
        StickyHeaderDecoration headers = (StickyHeaderDecoration) list.getItemDecorationAt(0);
        // Position 2 belongs to the 2023 group.
        assertEquals("2023年招生计划", headers.getHeaderName(2));
        // a header above the first row of each year only
        assertTrue(list.getChildAt(0).getTop() > 0);
        // Row 1 starts a new year, so a header sits between it and row 0.
        assertTrue(list.getChildAt(1).getTop() > list.getChildAt(0).getBottom());
        // Rows 1 and 2 are both 2023, so row 2 follows with no gap.
        assertEquals(list.getChildAt(1).getBottom(), list.getChildAt(2).getTop());

        list.getChildAt(2).performClick();
        Intent scheme = started(plan, AdmissionsSchemeActivity.class);
        // The scheme screen gets the row's year, university id and code as strings.
        assertEquals("2023", scheme.getStringExtra("unknown_year"));
        assertEquals("102", scheme.getStringExtra("plan_univid"));
        assertEquals("10659", scheme.getStringExtra("plan_univcode"));

        plan.findViewById(R.id.college_guide).performClick();
        Intent history = started(plan, DataRecordingActivity.class);
        // The guide button passes the chosen university, id 101, while the clicked row was 102.
        assertEquals(101, ((FindUniversityResult.ListBean) history.getSerializableExtra("admission_scheme")).getUnivId());
    }

    @Test
    public void anIndependentCollegeIsTaggedSoAndAUniversityWithoutPlansSaysSo() throws Exception {
        Intent chosen = chosen(ApiConstants.PLAN_TYPE_ONE, "贵州大学明德学院");
        // the plans are withdrawn before the screen asks for them
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/server/data/gzpt/universities.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        // Only the plans arrays change; every other field of the file is kept.
        for (JsonElement university : data.getAsJsonArray("universities")) {
            university.getAsJsonObject().add("plans", new JsonArray());
        }
        File folder = temporary.newFolder();
        Files.write(new File(folder, "universities.json").toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // From here on the server answers from the rewritten copy.
        server.useData(folder);

        AdmissionsPlanActivity plan = open(chosen);
        // The tags come from the chosen university and not from its plans, so they still show.
        assertEquals(Arrays.asList("综合", "本科", "独立院校"), tags(plan));
        waitFor("the answer", () -> plan.findViewById(R.id.ll_no_content).getVisibility() == View.VISIBLE);
        // With no plans the history section stays hidden.
        assertEquals(View.GONE, plan.findViewById(R.id.ll_history_plan).getVisibility());
    }
}
