/*
 * Runs login, registration and password reset through the real screens while a Screens.Session
 * rule supplies a local server, whose candidates record keeps the last code texted to each number.
 * The helpers type into fields, click views and return the toast or the next started activity,
 * while waitFor and the main looper move the countdown forward. Two tests compare the server's hit
 * count for a path before and after the form checks, to show that bad input is rejected without a
 * request.
 */
package com.beltara.gzgzptuser.ui;

import static com.beltara.gzgzptuser.ui.Screens.click;
import static com.beltara.gzgzptuser.ui.Screens.clickForToast;
import static com.beltara.gzgzptuser.ui.Screens.next;
import static com.beltara.gzgzptuser.ui.Screens.start;
import static com.beltara.gzgzptuser.ui.Screens.type;
import static com.beltara.gzgzptuser.ui.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.util.UserPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Login, register and password reset against the stand-in server (each test has its own account). */
@RunWith(RobolectricTestRunner.class)
public class CandidateAccountTest {
    @Rule
    public final Screens.Session session = new Screens.Session();

    /**
     * jump_flag chooses where the login screen goes after success; with 1 it opens the admission
     * query.
     */
    private static LoginActivity login(int jumpFlag, String account, String password) {
        LoginActivity login = start(LoginActivity.class, "jump_flag", jumpFlag);
        type(login, R.id.et_login_account, account);
        type(login, R.id.et_login_password, password);
        return login;
    }

    @Test
    public void loginSavesTheCandidateAndGoesOnToTheAdmissionQuery() throws Exception {
        // The server already knows this number and password.
        LoginActivity login = login(1, "13885100001", "gzpt2024");
        click(login, R.id.btn_login);

        assertEquals(AdmissionsQueryActivity.class.getName(), next(login).getComponent().getClassName());
        // Login finishes itself after starting the next screen.
        assertTrue(login.isFinishing());
        // Success stores the candidate's id, name, candidate number and ticket number from the
        // server's answer.
        assertEquals("13885100001", UserPrefs.getUserId());
        assertEquals("王晓明", UserPrefs.getName());
        assertEquals("24520102150001", UserPrefs.getCandidateNumber());
        assertEquals("240101001", UserPrefs.getTicketNumber());
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() throws Exception {
        // Logins so far; the two empty-field checks below must not add to this.
        int logins = session.server.hits("/user/login");
        assertEquals("请输入手机号", clickForToast(login(1, "", "gzpt2024"), R.id.btn_login));
        // A password of spaces counts as empty.
        assertEquals("请输入密码", clickForToast(login(1, "13885100001", "  "), R.id.btn_login));
        assertEquals(logins, session.server.hits("/user/login"));

        LoginActivity login = login(0, "13885100001", "gzpt2025");
        // With a wrong password the server refuses and no screen starts.
        assertEquals("密码错误", clickForToast(login, R.id.btn_login));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", UserPrefs.getUserId());
    }

    @Test
    public void registerSendsACodeWithA60SecondCountdownAndSavesTheNewCandidate() throws Exception {
        LoginActivity login = start(LoginActivity.class, "jump_flag", 0);
        click(login, R.id.tv_register);
        RegisterActivity register = (RegisterActivity) Screens.follow(shadowOf(login).getNextStartedActivity());
        type(register, R.id.et_register_account, "13885100003");
        Button code = register.findViewById(R.id.btn_code);
        click(register, R.id.btn_code);
        // The button's text turns into a countdown of seconds, and the button stays unclickable
        // while it runs.
        waitFor("the countdown", () -> code.getText().toString().endsWith("s后可重新发送"));
        assertFalse(code.isClickable());
        // Advancing the main looper 61 seconds runs past the 60-second countdown, which restores
        // the label and the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取验证码", code.getText().toString());
        assertTrue(code.isClickable());

        type(register, R.id.examinee_name, "赵磊");
        type(register, R.id.admission_ticket_number, "240101003");
        type(register, R.id.et_register_password, "zhaolei66");
        // The code is the one the server recorded for this number when the button was clicked.
        type(register, R.id.et_register_code, session.server.candidates.lastCode("13885100003"));
        type(register, R.id.et_ticket_pwd, "772940");
        click(register, R.id.btn_register);

        Intent scores = next(register);
        // After registration the results inquiry screen opens and the new candidate's details are
        // stored.
        assertEquals(ResultsInquiryActivity.class.getName(), scores.getComponent().getClassName());
        assertEquals("13885100003", UserPrefs.getUserId());
        assertEquals("赵磊", UserPrefs.getName());
        assertEquals("24520104150003", UserPrefs.getCandidateNumber());
        assertEquals("240101003", UserPrefs.getTicketNumber());
        // the new account logs in
        LoginActivity again = login(1, "13885100003", "zhaolei66");
        click(again, R.id.btn_login);
        assertEquals(AdmissionsQueryActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void registerChecksTheFormAndTheServerRefusesAWrongCodeOrATakenNumber() throws Exception {
        RegisterActivity register = start(RegisterActivity.class, "jump_flag", 1);
        // Requests before the form checks; none of the failures below may add one.
        int registers = session.server.hits("/user/register");
        assertEquals("请输入考生姓名", clickForToast(register, R.id.btn_register));
        type(register, R.id.examinee_name, "刘洋");
        type(register, R.id.admission_ticket_number, "240101005");
        // Ten digits are rejected as a phone number.
        type(register, R.id.et_register_account, "1388510000");
        assertEquals("请输入正确的手机号", clickForToast(register, R.id.btn_register));
        type(register, R.id.et_register_account, "13885100005");
        type(register, R.id.et_register_password, "12345");
        // Five characters are too short; the eight of the next password pass.
        assertEquals("密码长度必须大于6位", clickForToast(register, R.id.btn_register));
        type(register, R.id.et_register_password, "liuyang1");
        assertEquals("请输入验证码", clickForToast(register, R.id.btn_register));
        type(register, R.id.et_register_code, "123456");
        assertEquals("请输入准考证密码", clickForToast(register, R.id.btn_register));
        assertEquals(registers, session.server.hits("/user/register"));

        type(register, R.id.et_ticket_pwd, "560021");
        // A code the server did not send passes the form checks but is refused by the server.
        assertEquals("验证码错误", clickForToast(register, R.id.btn_register));
        assertNull(shadowOf(register).getNextStartedActivity());

        // a number that has an account gets no code, and the button stays usable
        type(register, R.id.et_register_account, "13885100001");
        // The server sends no code to a number that already has an account.
        assertEquals("获取验证码失败，请重试", clickForToast(register, R.id.btn_code));
        assertTrue(register.findViewById(R.id.btn_code).isClickable());
        // No code is recorded for that number.
        assertNull(session.server.candidates.lastCode("13885100001"));
    }

    @Test
    public void passwordResetWithTheTextedCodeLetsTheNewPasswordLogIn() throws Exception {
        LoginActivity login = start(LoginActivity.class, "jump_flag", 1);
        click(login, R.id.tv_forget_password);
        ForgetPasswordActivity forget = (ForgetPasswordActivity) Screens.follow(shadowOf(login).getNextStartedActivity());
        type(forget, R.id.et_forget_account, "13885100002");
        Button code = forget.findViewById(R.id.btn_forget_code);
        click(forget, R.id.btn_forget_code);
        // The button turning unclickable shows the code was requested.
        waitFor("the countdown", () -> !code.isClickable());

        type(forget, R.id.et_forget_password, "lijuan2024");
        type(forget, R.id.et_forget_code, session.server.candidates.lastCode("13885100002"));
        assertEquals("密码重置成功，请重新登录", clickForToast(forget, R.id.btn_confirm));
        // A successful reset closes the screen.
        assertTrue(forget.isFinishing());

        LoginActivity old = login(1, "13885100002", "mima5678");
        // The old password no longer works.
        assertEquals("密码错误", clickForToast(old, R.id.btn_login));
        LoginActivity fresh = login(1, "13885100002", "lijuan2024");
        click(fresh, R.id.btn_login);
        assertEquals(AdmissionsQueryActivity.class.getName(), next(fresh).getComponent().getClassName());
    }
}
