/*
 * Drives the admission-letter query, the score inquiry and report card, and the feedback form
 * through their screens with Robolectric. Each test starts either from the candidate fields
 * written by signedIn or from a real login. Screens are chained by taking the intent one activity
 * started and opening it, so each set of assertions runs on the screen the previous tap led to.
 * The Session rule holds the server, and the feedback tests read its request counters and stored
 * feedback to confirm what did or did not reach it.
 */
package com.beltara.gzgzptuser.ui;

import static com.beltara.gzgzptuser.ui.Screens.click;
import static com.beltara.gzgzptuser.ui.Screens.clickForToast;
import static com.beltara.gzgzptuser.ui.Screens.next;
import static com.beltara.gzgzptuser.ui.Screens.start;
import static com.beltara.gzgzptuser.ui.Screens.text;
import static com.beltara.gzgzptuser.ui.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.util.UserPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Year;

/** The admission query and letter, the score inquiry and card, and feedback, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CandidateQueryTest {
    /**
     * Every test gets a fresh session, and its server field is read back to count /user/advice
     * requests and to look up stored feedback by title.
     */
    @Rule
    public final Screens.Session session = new Screens.Session();

    /** The candidate as login saves them. */
    private static void signedIn(String account, String name, String candidateNumber, String ticketNumber) {
        // Writes the four values a login stores, so a query screen started afterwards finds a
        // signed-in candidate and stays open instead of bouncing to login as in the first test.
        UserPrefs.saveAccount(account);
        UserPrefs.saveName(name);
        UserPrefs.saveCandidateId(candidateNumber);
        UserPrefs.saveAdmissionNumber(ticketNumber);
    }

    /**
     * Callers must sign in first, because otherwise the query screen starts login and finishes,
     * and the cast on the next started screen fails. The helper types the ticket password, taps
     * query and follows whatever screen that tap started.
     */
    private static AdmissionsLetterActivity letter(String ticketPassword) throws Exception {
        AdmissionsQueryActivity query = start(AdmissionsQueryActivity.class, new Intent());
        type(query, R.id.input_admission_ticket_pwd, ticketPassword);
        click(query, R.id.btn_grade_query);
        return (AdmissionsLetterActivity) Screens.follow(next(query));
    }

    @Test
    public void admissionQueryBouncesToLoginThenShowsTheLetter() throws Exception {
        // With nothing saved, the query screen starts login with jump_flag 1 and finishes itself;
        // the score inquiry sends 0 for the same extra, so the two entry points are told apart by
        // that value.
        AdmissionsQueryActivity bounced = start(AdmissionsQueryActivity.class, new Intent());
        Intent login = shadowOf(bounced).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("jump_flag", -1));
        assertTrue(bounced.isFinishing());

        // After signing in, the same screen stays up and fills the name field from the saved name.
        signedIn("13885100001", "王晓明", "24520102150001", "240101001");
        AdmissionsQueryActivity query = start(AdmissionsQueryActivity.class, new Intent());
        assertEquals("王晓明", text(query.getWindow().getDecorView(), R.id.results_inquiry_name));
        AdmissionsLetterActivity letter = letter("618203");
        assertEquals("重庆大学", text(letter.getWindow().getDecorView(), R.id.university_name));
        assertEquals("2024-07-18", text(letter.getWindow().getDecorView(), R.id.enrnoll_time));
        assertEquals("考生号24520102150001，考生王晓明同学，你已被我省理科、本科第一批的重庆大学录取到土木工程专业，请注意查收录取通知书。",
                text(letter.getWindow().getDecorView(), R.id.ration_layout).replaceAll("[\\s\u00a0]", ""));
        ImageView logo = letter.findViewById(R.id.university_logo);
        // The logo is filled in after the letter is shown, so the test polls until the image view
        // has a drawable rather than asserting at once.
        Screens.waitFor("the university's logo", () -> logo.getDrawable() != null);
    }

    @Test
    public void admissionQueryChecksTheTicketPasswordAndAnUnadmittedCandidateGetsTheNoResultPanel() throws Exception {
        signedIn("13885100002", "李娟", "24520103150002", "240101002");
        AdmissionsQueryActivity query = start(AdmissionsQueryActivity.class, new Intent());
        // An empty password only gives a prompt toast, and a wrong one gives a different toast.
        assertEquals("请输入准考证号上面的密码", clickForToast(query, R.id.btn_grade_query));
        type(query, R.id.input_admission_ticket_pwd, "305518");
        assertEquals("准考证密码错误", clickForToast(query, R.id.btn_grade_query));
        // Neither refused tap may have started a screen.
        assertNull(shadowOf(query).getNextStartedActivity());

        // The correct password for a candidate with no admission still opens the letter screen,
        // but that screen hides the content block and shows the no-result panel.
        AdmissionsLetterActivity letter = letter("305517");
        assertEquals(View.GONE, letter.findViewById(R.id.ll_content).getVisibility());
        assertEquals(View.VISIBLE, letter.findViewById(R.id.ll_result_letter).getVisibility());
    }

    @Test
    public void scoreInquiryAsksForLoginThenShowsTheScoreCard() throws Exception {
        // Unsigned, the inquiry starts login with jump_flag 0. After a successful login, login
        // starts the inquiry again, so one password entry then leads on to the card.
        ResultsInquiryActivity bounced = start(ResultsInquiryActivity.class, new Intent());
        LoginActivity login = (LoginActivity) Screens.follow(shadowOf(bounced).getNextStartedActivity());
        assertEquals(0, login.getIntent().getIntExtra("jump_flag", -1));
        type(login, R.id.et_login_account, "13885100001");
        type(login, R.id.et_login_password, "gzpt2024");
        click(login, R.id.btn_login);
        ResultsInquiryActivity inquiry = (ResultsInquiryActivity) Screens.follow(next(login));
        type(inquiry, R.id.input_admission_ticket_pwd, "618203");
        click(inquiry, R.id.btn_grade_query);
        Intent card = next(inquiry);
        assertEquals(ReportCardActivity.class.getName(), card.getComponent().getClassName());

        ReportCardActivity report = (ReportCardActivity) Screens.follow(card);
        View page = report.getWindow().getDecorView();
        assertEquals("王晓明", text(page, R.id.report_card_name));
        assertEquals("24520102001", text(page, R.id.report_card_voucher_number));
        // The title is built from the current year, so the expected text uses Year.now() instead
        // of a fixed year.
        assertEquals(Year.now() + "年普通高考成绩", text(page, R.id.report_card_title_time));
        RecyclerView rows = report.findViewById(R.id.rv_report_card);
        // Expected grades are listed in row order, and each is paired with the subject name at the
        // same index in the report_card string array. The adapter must hold 10 rows, while the
        // loop checks only the rows laid out as child views.
        String[] expected = {"1", "英语", "118", "132", "125", "238", "613", "-", "613", "2"};
        assertEquals(10, rows.getAdapter().getItemCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertEquals(report.getResources().getStringArray(R.array.report_card)[i], text(rows.getChildAt(i), R.id.subject_name));
            assertEquals(expected[i], text(rows.getChildAt(i), R.id.subject_grade));
        }
    }

    @Test
    public void scoresNotOutShowTheNoResultPanelAndAWrongTicketPasswordIsRefused() throws Exception {
        signedIn("13885100009", "赵磊", "24520104150003", "240101003");
        ResultsInquiryActivity inquiry = start(ResultsInquiryActivity.class, new Intent());
        type(inquiry, R.id.input_admission_ticket_pwd, "772941");
        // The wrong-password toast matches the admission query. The correct password for a
        // candidate whose scores are not out still opens the card screen, with the score block
        // gone and the no-result panel shown.
        assertEquals("准考证密码错误", clickForToast(inquiry, R.id.btn_grade_query));
        type(inquiry, R.id.input_admission_ticket_pwd, "772940");
        click(inquiry, R.id.btn_grade_query);
        ReportCardActivity report = (ReportCardActivity) Screens.follow(next(inquiry));
        assertEquals(View.GONE, report.findViewById(R.id.ll_reoprt_card).getVisibility());
        assertEquals(View.VISIBLE, report.findViewById(R.id.ll_no_result).getVisibility());
    }

    /**
     * Builds a new form activity per call and fills all five fields, with the name always the
     * same, so entries from one check never carry into the next.
     */
    private static AdviceActivity advice(String title, String content, String email, String phone) {
        AdviceActivity advice = start(AdviceActivity.class, new Intent());
        type(advice, R.id.input_headline, title);
        type(advice, R.id.input_content, content);
        type(advice, R.id.input_e_mail, email);
        type(advice, R.id.input_phone, phone);
        type(advice, R.id.input_name, "王晓明");
        return advice;
    }

    @Test
    public void feedbackIsSentAndThanked() throws Exception {
        AdviceActivity advice = advice("查分页面建议", "希望成绩单能保存为图片。", "wxm@example.com", "13885100001");
        // The counter shows characters typed against 200. The content here is 12 characters
        // including the final full stop, hence "12/200".
        assertEquals("12/200", text(advice.getWindow().getDecorView(), R.id.input_content_num));
        assertEquals("提交成功，感谢您的宝贵意见", clickForToast(advice, R.id.advice_submit));
        // A successful submit toasts thanks and finishes the form, and the server must then hold
        // exactly one feedback entry under this title.
        assertTrue(advice.isFinishing());
        assertEquals(1, session.server.candidates.feedback("查分页面建议"));
    }

    @Test
    public void feedbackChecksItsFields() throws Exception {
        // Each invalid form below must be refused before sending, so the /user/advice hit count
        // taken here must be unchanged afterwards.
        int sent = session.server.hits("/user/advice");
        // A title of a single space counts as missing.
        assertEquals("请输入标题", clickForToast(advice(" ", "内容", "", ""), R.id.advice_submit));
        assertEquals("请输入内容", clickForToast(advice("标题", "", "", ""), R.id.advice_submit));
        // An address with nothing after the @ fails the e-mail check, and a 7-digit number fails
        // the phone check.
        assertEquals("请输入正确的邮箱格式", clickForToast(advice("标题", "内容", "wxm@", ""), R.id.advice_submit));
        assertEquals("请输入正确的手机格式", clickForToast(advice("标题", "内容", "", "0851123"), R.id.advice_submit));
        assertEquals(sent, session.server.hits("/user/advice"));

        AdviceActivity cleared = advice("标题", "内容", "", "");
        // Clear empties the fields and hides the character counter that typing content had shown.
        click(cleared, R.id.advice_clear);
        assertEquals("", text(cleared.getWindow().getDecorView(), R.id.input_headline));
        assertEquals(View.GONE, cleared.findViewById(R.id.input_content_num).getVisibility());
    }
}
