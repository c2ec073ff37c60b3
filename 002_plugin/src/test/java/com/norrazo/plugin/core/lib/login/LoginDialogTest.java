/*
 * Walks each login path end to end under Robolectric: SDK007 init and login, then taps through the
 * plugin's dialogs while StandInServer answers every request. The helpers share state. login()
 * keeps the shown dialog in loginDialog, page() picks whichever child of rl_fragment is visible,
 * and await() blocks until a dialog of the given type is on top. Every tap goes through click(),
 * so the click debounce and the toast throttle never swallow one. Successful results that SDK007
 * hands the game are collected in logins, and tearDown closes every dialog and undoes RxJava
 * scheduler hooks.
 */
package com.norrazo.plugin.core.lib.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norrazo.TestSupport;
import com.norrazo.lib.core.SDKCore;
import com.norrazo.lib.utils.ToastUtil;
import com.norrazo.plugin.R;
import com.norrazo.plugin.bridge.SDKInterface;
import com.norrazo.plugin.core.api.SDK007;
import com.norrazo.plugin.core.lib.account.PwdForgetDialog;
import com.norrazo.plugin.core.lib.account.ResetPwdDialog;
import com.norrazo.plugin.core.lib.user.KeFuDialog;
import com.norrazo.plugin.windows.JYWanExitDialog;
import com.norrazo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

/** The login dialog as a player uses it, from SDK007 init and login on, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {
    /**
     * Expected URLs in the assertions are built from this, so it must match the address the
     * plugin's server answers on.
     */
    private static final String BASE = "http://127.0.0.1:18007/";
    private final List<Bundle> logins = new ArrayList<>();
    /**
     * Set by initSuccess; login() polls it before asking for the dialog.
     */
    private boolean inited;
    private Activity activity;
    private Dialog loginDialog;

    private final SDKInterface sdkInterface = new SDKInterface() {
        public void initSuccess() { inited = true; }
        public void initFail() { }
        // Only code 1 is recorded, so logins holds exactly the bundles of successful logins.
        public void loginResult(int code, String msg, Bundle bundle) { if (code == 1) logins.add(bundle); }
        public void logoutResult(int code, String msg) { }
        public void payResult(int code, String msg, Bundle bundle) { }
    };

    @Before
    public void setUp() {
        TestSupport.startServer();
        // setup() takes the Activity through create, start and resume, so dialogs can attach to
        // it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Dismisses every dialog the test left open, so none is still showing when the next test
        // starts.
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
        // Drops the computation scheduler handler that oneClickRegister installs, which would
        // otherwise reach into later tests.
        RxJavaPlugins.reset();
    }

    /** init and login as the game does; returns the page the login dialog shows */
    private View login() {
        SDK007.getInstance().init(activity, sdkInterface);
        // login() is called only after initSuccess has arrived.
        TestSupport.waitFor(() -> inited);
        SDK007.getInstance().login();
        // The login dialog is taken as the most recently shown dialog right after login().
        loginDialog = ShadowDialog.getLatestDialog();
        return page();
    }

    private View page() {
        ViewGroup pages = loginDialog.findViewById(R.id.rl_fragment);
        // The loop has no upper bound, so it relies on rl_fragment always having one visible
        // child.
        for (int i = 0; ; i++) if (pages.getChildAt(i).getVisibility() == View.VISIBLE) return pages.getChildAt(i);
    }

    private View usernamePage() {
        login();
        // The tab sits outside the pages, so it is clicked on the dialog's decor view; page() is
        // then read again because the visible child has changed.
        click(v(loginDialog), R.id.sdk007_username_login);
        View page = page();
        click(page, R.id.cb_sdk007_agree_agreement);
        return page;
    }

    private AccountChooseDialog accountLogin(String name, String password) {
        View page = usernamePage();
        type(page, R.id.edt_sdk007_login_phone, name);
        type(page, R.id.edt_sdk007_login_verify, password);
        click(page, R.id.btn_platform_login);
        return await(AccountChooseDialog.class);
    }

    private static View v(Dialog d) {
        // The decor view lets findViewById search the whole dialog window, tabs included.
        return d.getWindow().getDecorView();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** a tap a second after the last (no click is dropped as a repeat, no toast as too soon) */
    private static void click(View root, int id) {
        // Besides spacing taps, this also runs any main-looper tasks that fall due within that
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        try {
            // lastToastTime is a private static field, so it is reached by reflection and written
            // with a null target; zero makes the next toast count as not too soon.
            Field last = ToastUtil.class.getDeclaredField("lastToastTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails the test instead of silently leaving the throttle
            // in place.
            throw new AssertionError(e);
        }
        root.findViewById(id).performClick();
    }

    private static void toast(String text) {
        try {
            // Waits because some toasts follow a server reply.
            TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            // On timeout, the assertion is repeated so the failure shows the expected text beside
            // the latest toast.
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
    }

    private static <T extends Dialog> T await(Class<T> type) {
        // The dialog must both be on top and be showing, since a dialog can be the latest one
        // before show completes.
        TestSupport.waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        // Idling lets the new dialog lay out and fill its list before the caller reads child
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return type.cast(ShadowDialog.getLatestDialog());
    }

    @Test
    public void phoneLogin() {
        View page = login();
        type(page, R.id.edt_sdk007_login_phone, "13800000001");
        // Requesting a code before ticking the agreement is refused with a toast.
        click(page, R.id.tv_sdk007_verify_code);
        toast("请先阅读并勾选用户协议和隐私政策");
        click(page, R.id.cb_sdk007_agree_agreement);
        // With the agreement ticked, an empty phone is rejected by the login button and a
        // ten-digit phone by the code button.
        type(page, R.id.edt_sdk007_login_phone, "");
        click(page, R.id.btn_platform_login);
        toast("请输入手机号");
        type(page, R.id.edt_sdk007_login_phone, "1380000000");
        click(page, R.id.tv_sdk007_verify_code);
        toast("请检查手机号码是否正确");
        // None of the rejected attempts sent a request to the server.
        assertTrue(StandInServer.received("api/user/sendSms").isEmpty());
        assertTrue(StandInServer.received("api/user/phoneRegisterLogin").isEmpty());

        type(page, R.id.edt_sdk007_login_phone, "13800000001");
        click(page, R.id.tv_sdk007_verify_code);
        toast("验证码发送成功");
        View send = page.findViewById(R.id.tv_sdk007_verify_code);
        // A sent code starts a 60-second countdown on the same view, which stays disabled until 60
        // looper seconds have passed and the label comes back.
        assertEquals("60s", text(page, R.id.tv_sdk007_verify_code));
        assertFalse(send.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", text(page, R.id.tv_sdk007_verify_code));
        assertTrue(send.isEnabled());

        // The code is the one the server generated for this number.
        type(page, R.id.edt_sdk007_login_verify, StandInServer.smsCode("13800000001"));
        click(page, R.id.btn_platform_login);
        ListView list = await(AccountChooseDialog.class).findViewById(R.id.rv_account_list);
        // The first sub-account is named after the phone with "_1", and the row is marked as the
        // last login.
        assertEquals("13800000001_1", text(list.getChildAt(0), R.id.tv_mch_small_account));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_last_login).getVisibility());
    }

    @Test
    public void accountLogin() {
        View page = usernamePage();
        // Both fields are still empty here, which produces the first toast.
        click(page, R.id.btn_platform_login);
        toast("账号密码不能为空");
        type(page, R.id.edt_sdk007_login_phone, "player02");
        type(page, R.id.edt_sdk007_login_verify, "secret2");
        click(page, R.id.btn_platform_login);
        assertEquals("欢迎player02", text(v(await(AccountChooseDialog.class)), R.id.sdk007_shuoming));
    }

    @Test
    public void oneClickRegister() {
        // Rx timers on the computation scheduler now run only when the test advances clock, which
        // is what makes the countdown check below exact.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        View page = login();
        click(page, R.id.cb_sdk007_agree_agreement);
        // Switching modes makes the server generate an account and password, which arrive
        // asynchronously in the second pair of fields.
        click(page, R.id.tv_change_type);
        EditText account = page.findViewById(R.id.edt_sdk007_login_phone2);
        EditText password = page.findViewById(R.id.edt_sdk007_login_verify2);
        TestSupport.waitFor(() -> account.length() > 0 && password.length() > 0);
        assertEquals("一键注册", text(page, R.id.btn_platform_login));
        String name = account.getText().toString(), secret = password.getText().toString();
        // Five characters is rejected; the generated password is then put back unchanged.
        password.setText("12345");
        click(page, R.id.btn_platform_login);
        toast("账号密码应该长度应该大于6位");
        password.setText(secret);
        click(page, R.id.btn_platform_login);

        SlidingVerificationDialog slider = await(SlidingVerificationDialog.class);
        SeekBar bar = slider.findViewById(R.id.sdk007_sliding_verification_seekbar);
        // Releasing the slider at 90 resets it to 0, and only a release at 100 passes the check.
        bar.setProgress(90);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(0, bar.getProgress());
        bar.setProgress(100);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // The chooser appears only after some main-looper delay following a successful slide, so
        // 250 ms is allowed for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        View chooser = v(await(AccountChooseDialog.class));
        assertFalse(slider.isShowing());
        // The server received the generated name, not one typed by the player.
        assertEquals(name, StandInServer.received("api/user/oneClickUserLogin").get(0).get("username"));

        assertEquals("账号：" + name, text(chooser, R.id.sdk007_saveAlbum_username));
        assertEquals("密码：" + secret, text(chooser, R.id.sdk007_saveAlbum_password));
        // After 4 of 5 seconds the go-next label ends with "（1）" and the save panel is still
        // shown; the fifth second hides it.
        clock.advanceTimeBy(4, TimeUnit.SECONDS);
        assertTrue(text(chooser, R.id.sdk007_saveAlbum_goNextBtn).endsWith("（1）"));
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.sdk007_saveAlbum).getVisibility());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, chooser.findViewById(R.id.sdk007_saveAlbum).getVisibility());
    }

    @Test
    public void secondStyleLogsInByPhoneOrPassword() {
        // The override changes the init response so the dialog opens in the second login style.
        StandInServer.initOverrides.put("login_type", 2);
        View page = login();
        click(page, R.id.cb_sdk007_agree_agreement);
        type(page, R.id.edt_sdk007_login_phone, "13800000004");
        click(page, R.id.tv_sdk007_verify_code);
        toast("验证码发送成功");
        type(page, R.id.edt_sdk007_login_verify, StandInServer.smsCode("13800000004"));
        click(page, R.id.btn_platform_login);
        // Back closes the chooser and returns to the same page, which is reused below.
        click(v(await(AccountChooseDialog.class)), R.id.sdk007_btn_tv_back);

        click(page, R.id.tv_change_type);
        // In password mode the code-request view turns into the forgot-password link, and clicking
        // it later opens PwdForgetDialog.
        assertEquals("忘记密码", text(page, R.id.tv_sdk007_verify_code));
        type(page, R.id.edt_sdk007_login_phone, "player04");
        type(page, R.id.edt_sdk007_login_verify, "secret4");
        click(page, R.id.btn_platform_login);
        assertEquals("欢迎player04", text(v(await(AccountChooseDialog.class)), R.id.sdk007_shuoming));
        click(page, R.id.tv_sdk007_verify_code);
        await(PwdForgetDialog.class);
    }

    @Test
    public void appLogin() {
        // Gives init a download URL, so the app-login button has somewhere to send the player when
        // the app is absent.
        StandInServer.initOverrides.put("app_download_url", BASE + "app");
        login();
        click(v(loginDialog), R.id.sdk007_app_login);
        View page = page();
        click(page, R.id.cb_sdk007_agree_agreement);
        click(page, R.id.btn_platform_login);
        // Without the app installed, the button opens the download URL.
        assertEquals(BASE + "app", shadowOf(activity).getNextStartedActivity().getDataString());

        PackageInfo app = new PackageInfo();
        app.packageName = "com.sydd.sy";
        // Once a package with that name is installed, the same button starts a login deep link
        // that carries the game's package name.
        shadowOf(activity.getPackageManager()).installPackage(app);
        click(page, R.id.btn_platform_login);
        assertEquals("sydd://com.sydd.sy/login?game_package_name=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Delivers the tokens as an intent URI, the same way a game hands a new intent to SDKCore;
        // the chooser then welcomes the account named from hezi_token.
        SDKCore.sendEvent(new Intent().putExtra("sdk_token", "s5").putExtra("hezi_token", "h5").toUri(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("欢迎hezi_h5", text(v(await(AccountChooseDialog.class)), R.id.sdk007_shuoming));
    }

    @Test
    public void appLoginWithoutAppOrDownloadPageToasts() {
        login();
        click(v(loginDialog), R.id.sdk007_app_login);
        click(page(), R.id.cb_sdk007_agree_agreement);
        click(page(), R.id.btn_platform_login);
        // With neither a download URL nor the app, only a toast appears and no Activity is
        // started.
        toast("DD手游盒子页面丢失，请联系客服");
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void subAccountsAddAndChoose() {
        AccountChooseDialog chooser = accountLogin("player06", "secret6");
        click(v(chooser), R.id.sdk007_btn_tv_add_account);
        AddAccountDialog add = await(AddAccountDialog.class);
        View root = ((ViewGroup) add.findViewById(android.R.id.content)).getChildAt(0);
        // The add dialog's content root is 300dp wide, converted to pixels with the device's
        // display metrics.
        assertEquals((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300,
                activity.getResources().getDisplayMetrics()), root.getWidth());
        // An empty name is rejected; after a name is typed, the server adds a row and the list
        // grows from 1 to 2.
        click(v(add), R.id.sdk007_btn_ok);
        toast("请输入小号名称");
        type(v(add), R.id.sdk007_edt_account_name, "小号2");
        click(v(add), R.id.sdk007_btn_ok);
        ListView list = chooser.findViewById(R.id.rv_account_list);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        assertFalse(add.isShowing());

        click(v(chooser), R.id.sdk007_small_account_tips);
        AccountChooseTipsDialog tips = await(AccountChooseTipsDialog.class);
        click(v(tips), R.id.sdk007_btn_ok);
        assertFalse(tips.isShowing());

        // Waits one second so the row click is not dropped as a repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.getChildAt(0).performClick();
        TestSupport.waitFor(() -> logins.size() == 1);
        // The bundle handed to the game carries uid 1001, a login URL built from it, and a
        // 32-character auth value; choosing an account closes both dialogs.
        assertEquals("1001", logins.get(0).getString("plugin_userId"));
        assertEquals(BASE + "game/login?uid=1001", logins.get(0).getString("plugin_loginUrl"));
        assertEquals(32, logins.get(0).getString("plugin_auth").length());
        assertFalse(chooser.isShowing());
        assertFalse(loginDialog.isShowing());
    }

    @Test
    public void passwordReset() {
        // Back from the chooser returns to the username page, where the code-request view acts as
        // forgot-password.
        click(v(accountLogin("player07", "secret7")), R.id.sdk007_btn_tv_back);
        click(page(), R.id.tv_sdk007_verify_code);
        PwdForgetDialog forget = await(PwdForgetDialog.class);
        View f = v(forget);
        // "play7" has five characters, below the 6-15 range the toast asks for.
        type(f, R.id.sdk007_forget_username, "play7");
        type(f, R.id.sdk007_forget_phone, "13800000007");
        click(f, R.id.tv_sdk007_verify_code);
        toast("请输入6-15位账号");
        type(f, R.id.sdk007_forget_username, "player07");
        click(f, R.id.tv_sdk007_verify_code);
        toast("验证码发送成功");
        assertFalse(f.findViewById(R.id.tv_sdk007_verify_code).isEnabled());
        // The tip opens the customer-service dialog, which is dismissed before the flow continues.
        click(f, R.id.sdk007_tv_modify_pwd_tips2);
        await(KeFuDialog.class).dismiss();
        type(f, R.id.sdk007_forget_verify_code, StandInServer.smsCode("13800000007"));
        // A correct code opens ResetPwdDialog and closes the forgot dialog.
        click(f, R.id.sdk007_btn_next);

        ResetPwdDialog reset = await(ResetPwdDialog.class);
        assertFalse(forget.isShowing());
        View r = v(reset);
        // Three rejections in turn: empty fields, two different passwords, and a matching pair
        // that is too short.
        click(r, R.id.sdk007_btn_confirm);
        toast("密码不能为空");
        type(r, R.id.et_sdk007_reset_pwd_first, "newpass1");
        type(r, R.id.et_sdk007_reset_pwd_second, "newpass2");
        click(r, R.id.sdk007_btn_confirm);
        toast("两次密码不相同");
        type(r, R.id.et_sdk007_reset_pwd_first, "12345");
        type(r, R.id.et_sdk007_reset_pwd_second, "12345");
        click(r, R.id.sdk007_btn_confirm);
        toast("账号密码应该长度应该大于6位");
        // Back asks for confirmation in a JYWanExitDialog, and cancel keeps the reset dialog open.
        click(r, R.id.sdk007_btn_tv_back);
        click(v(await(JYWanExitDialog.class)), R.id.cancel);
        assertTrue(reset.isShowing());

        type(r, R.id.et_sdk007_reset_pwd_first, "newpass1");
        type(r, R.id.et_sdk007_reset_pwd_second, "newpass1");
        click(r, R.id.sdk007_btn_confirm);
        TestSupport.waitFor(() -> !reset.isShowing());
        // Matching valid passwords close the dialog, and the server received the new one.
        assertEquals("newpass1", StandInServer.received("api/user/updatePassword").get(0).get("password"));
    }
}
