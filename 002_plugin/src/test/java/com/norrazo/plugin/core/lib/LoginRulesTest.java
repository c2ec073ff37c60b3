/*
 * Checks login rules one unit at a time under Robolectric, advancing the main looper's clock by
 * hand wherever timing matters. The phone login test points the model at TestSupport's local
 * server and records everything the model publishes, so the local input checks and a server
 * rejection show up in the order they happen.
 */
package com.norrazo.plugin.core.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.norrazo.TestSupport;
import com.norrazo.lib.hezi.GameConfig007;
import com.norrazo.plugin.core.data.LoginResult;
import com.norrazo.plugin.core.lib.constant.ApiConstant;
import com.norrazo.plugin.core.lib.listener.OnMultiClickListener;
import com.norrazo.plugin.core.lib.login.model.JYWanLoginModel;
import com.norrazo.plugin.core.lib.utils.PhoneFormatUtils;
import com.norrazo.plugin.widgets.CountDownButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    @Test
    public void phoneMustBeElevenDigitsFrom13To19() {
        // One accepted number and two rejections: one with a twelfth digit, and one whose first
        // digit is 2 rather than 1.
        assertTrue(PhoneFormatUtils.isPhoneLegal("13812345678"));
        assertFalse(PhoneFormatUtils.isPhoneLegal("138123456789"));
        assertFalse(PhoneFormatUtils.isPhoneLegal("23812345678"));
    }

    @Test
    public void phoneLoginChecksInputAndToastsServerMessageOnWrongCode() throws Exception {
        TestSupport.startServer();
        GameConfig007.load(RuntimeEnvironment.getApplication());
        // The field is static and is never restored, so tests that read it later in the same JVM
        // reach this same local address.
        ApiConstant.SDK007_LOGIN_PHONE = "http://127.0.0.1:" + TestSupport.PORT + "/api/user/phoneRegisterLogin";
        JYWanLoginModel model = new JYWanLoginModel();
        List<String> toasts = new ArrayList<>();
        List<LoginResult> logins = new ArrayList<>();
        model.getLoginToast().observe(this, toasts::add);
        model.getLoginListData().observe(this, logins::add);
        // The first three calls fail on an empty phone, a ten-digit phone and an empty code; only
        // the fourth passes the input checks and is rejected by the server's answer.
        model.doLoginByPhone("", "123456");
        model.doLoginByPhone("1381234567", "123456");
        model.doLoginByPhone("13812345678", "");
        model.doLoginByPhone("13812345678", "000000"); // no code was sent
        // The expected toasts follow call order, so the three local rejections must be reported
        // before the server replies; waiting for four toasts covers the asynchronous one.
        TestSupport.waitFor(() -> toasts.size() == 4);
        assertEquals(List.of("请输入手机号", "请检查手机号码是否正确", "请输入验证码", "验证码错误"), toasts);
        assertTrue(logins.isEmpty());
    }

    @Test
    public void clicksWithinOneSecondAreDropped() {
        // A one-element array lets the anonymous listener increment a count that the test still
        // reads afterwards.
        int[] clicks = {0};
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnClickListener(new OnMultiClickListener() {
            public void onMultiClick(View v) { clicks[0]++; }
        });
        view.performClick();
        view.performClick();
        // After 1000 ms of looper time the third click is accepted, so the count is 2: the first
        // click counts, the second falls inside the second and is dropped, and the third counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        view.performClick();
        assertEquals(2, clicks[0]);
    }

    @Test
    public void countDownShowsSecondsAndCancelRestoresLabel() {
        CountDownButton button = new CountDownButton(RuntimeEnvironment.getApplication(), null);
        button.setText("获取验证码");
        // With 3000 ms the label starts at "3s" and reads "2s" one looper second later, and the
        // button stays disabled while it counts.
        button.init(3000);
        button.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3s", button.getText().toString());
        assertFalse(button.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("2s", button.getText().toString());
        // Cancelling midway restores the label that was set before start and enables the button
        // again.
        button.cancel();
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());
    }
}
