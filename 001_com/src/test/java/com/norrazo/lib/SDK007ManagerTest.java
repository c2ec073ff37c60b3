/*
 * Exercises SDK007Manager end to end under Robolectric against StandInServer: initialization,
 * exchanging the channel login code, the periodic token check, logout and lifecycle forwarding.
 * The manager is a singleton and several statics outlive a test, so setUp clears WXinSDK,
 * ChannelProxy.proxy and ChannelManager.userInfo before each one. The init and login helpers start
 * the asynchronous calls and wait for their callbacks. Any test that needs a logged-in user must
 * call init before login. Callbacks append to lists that the assertions read afterwards.
 */
package com.norrazo.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Looper;

import com.norrazo.TestSupport;
import com.norrazo.lib.channel.ChannelConstants;
import com.norrazo.lib.channel.core.ChannelManager;
import com.norrazo.lib.channel.core.ChannelProxy;
import com.norrazo.lib.channel.utils.TokenPresenter;
import com.norrazo.lib.cp.UserResult;
import com.norrazo.lib.listener.OnInitListener;
import com.norrazo.lib.update.APPUpdateDialog;
import com.norrazo.server.StandInServer;
import com.wx.fx.core.WXinSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class SDK007ManagerTest {
    /** An Activity whose assets are only the framework's, so the settings file is missing. */
    public static class NoSettingsActivity extends Activity {
        /**
         * Returning the system AssetManager hides the app's own assets, so initSDK cannot read its
         * settings file.
         */
        @Override
        public AssetManager getAssets() {
            return Resources.getSystem().getAssets();
        }
    }

    /**
     * The same instance serves every test, so anything it keeps between calls is reset through the
     * statics cleared in setUp.
     */
    private final SDK007Manager sdk = SDK007Manager.getInstance();
    /**
     * inits gets "ok" for each success or the error text for each failure; logins and logouts
     * record every result delivered, in order.
     */
    private final List<String> inits = new ArrayList<>();
    private final List<UserResult> logins = new ArrayList<>();
    private final List<Integer> logouts = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        TestSupport.startServer();
        WXinSDK.reset();
        // Cleared so a channel proxy or logged-in user left by an earlier test cannot change which
        // path logout takes here.
        ChannelProxy.proxy = null;
        ChannelManager.userInfo = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.setOnLogoutListener(r -> logouts.add(r.getCode()));
    }

    @After
    public void tearDown() {
        // Stops the token polling that login starts, so it cannot outlive the test; the reset
        // restores the Rx schedulers replaced by the token test.
        TokenPresenter.getPresenter().stopSDKPolling();
        RxJavaPlugins.reset();
    }

    private OnInitListener initListener() {
        return new OnInitListener() {
            @Override
            public void onSuccess() {
                inits.add("ok");
            }

            @Override
            public void onFail(String errMsg) {
                inits.add(errMsg);
            }
        };
    }

    private void init() {
        sdk.initSDK(activity, initListener());
        // The channel SDK's init call is awaited first, and then the main looper runs for 1000 ms
        // so that the success callback posted there can run before the assertion.
        TestSupport.waitFor(() -> WXinSDK.getInstance().calls.contains("init"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(List.of("ok"), inits);
    }

    /**
     * Returns the newest result delivered, because tests that log in twice read each login
     * separately.
     */
    private UserResult login() {
        sdk.login(logins::add);
        TestSupport.waitFor(() -> !logins.isEmpty());
        return logins.get(logins.size() - 1);
    }

    @Test
    public void initSetsChannelUrlsAndReportsSuccessOnceTheChannelIsUp() {
        init();
        // The channel URLs come from the init response, so the order URL points at StandInServer.
        assertEquals("http://127.0.0.1:18007/channel/order", ChannelConstants.order_url);
        assertEquals(null, ShadowDialog.getLatestDialog()); // same version: no update
    }

    @Test
    public void newerSdkVersionWithUpdateUrlShowsUpdateDialog() {
        // An update URL together with sdk_version 199 must show an APPUpdateDialog, while the
        // plain init test expects no dialog at all.
        StandInServer.initOverrides.put("update_url", "http://127.0.0.1:18007/files/app.apk?size=10");
        StandInServer.initOverrides.put("sdk_version", 199);
        init();
        assertTrue(ShadowDialog.getLatestDialog() instanceof APPUpdateDialog);
    }

    @Test
    public void initFailsWithoutSettingsFile() {
        // The activity is built without setup() and the failure is checked at once without
        // waiting: it is reported synchronously, and appInit is never requested.
        sdk.initSDK(Robolectric.buildActivity(NoSettingsActivity.class).get(), initListener());
        assertEquals(1, inits.size());
        assertTrue(inits.get(0), inits.get(0).endsWith("不存在"));
        assertTrue(StandInServer.received("appInit").isEmpty());
    }

    @Test
    public void initFailsOnServerError() {
        // With appInit failing, the listener gets the server-error text and the channel SDK is
        // never initialized.
        StandInServer.failing.add("appInit");
        sdk.initSDK(activity, initListener());
        TestSupport.waitFor(() -> !inits.isEmpty());
        assertEquals(List.of("服务器错误"), inits);
        assertTrue(WXinSDK.getInstance().calls.isEmpty());
    }

    @Test
    public void loginExchangesTheChannelCodeForUidAndAuth() throws Exception {
        init();
        UserResult r = login();
        assertEquals(1, r.getResultCode());
        // The user id is "cch_" plus the authorize_code the channel login sent, so a code of abc
        // yields cch_abc.
        String code = new JSONObject(StandInServer.received("channel/login").get(0).get("channel_login_data"))
                .getString("authorize_code");
        assertEquals("cch_" + code, r.getUserId());
        assertEquals(ChannelManager.userInfo.getAuth(), r.getAuth());
    }

    @Test
    public void failedExchangeGivesMinusOne() {
        init();
        // The failure is armed after init, so init still succeeds and only the code exchange
        // returns -1.
        StandInServer.failing.add("channel/login");
        assertEquals(-1, login().getResultCode());
    }

    @Test
    public void tokenCheckedEveryMinuteAndExpiryLogsOut() {
        TestScheduler scheduler = new TestScheduler();
        // Routing the computation scheduler to a TestScheduler lets the 60 second polling interval
        // be advanced instantly instead of waited for.
        RxJavaPlugins.setComputationSchedulerHandler(s -> scheduler);
        init();
        login();
        // The first tick with a valid auth sends exactly one checkAuth and, even after 2 s of
        // main-looper time, causes no logout.
        scheduler.advanceTimeBy(60, TimeUnit.SECONDS);
        TestSupport.waitFor(() -> StandInServer.received("channel/checkAuth").size() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(logouts.isEmpty());

        // Once auths expire, the next tick reports logout code 1 and switches the channel account.
        StandInServer.expireAuths();
        scheduler.advanceTimeBy(60, TimeUnit.SECONDS);
        TestSupport.waitFor(() -> !logouts.isEmpty());
        assertEquals(1, (int) logouts.get(0));
        assertTrue(WXinSDK.getInstance().calls.contains("switchAccount"));
    }

    @Test
    public void logoutWhileLoggedInSwitchesAccountAndLogsInAgain() {
        init();
        login();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // SDKWanXin's duplicate-login guard
        sdk.logout();
        TestSupport.waitFor(() -> logins.size() == 2);
        assertEquals(List.of(1), logouts);
        assertEquals(1, logins.get(1).getResultCode());
        List<String> calls = WXinSDK.getInstance().calls;
        // switchAccount has to come before the second login, and login reaches the channel SDK
        // exactly twice.
        assertTrue(calls.indexOf("switchAccount") < calls.lastIndexOf("login"));
        assertEquals(2, Collections.frequency(calls, "login"));
    }

    @Test
    public void logoutWhileNotLoggedInStartsLogin() {
        init();
        // With no user logged in, logout starts a login: no logout callback and no account switch.
        sdk.logout();
        TestSupport.waitFor(() -> StandInServer.received("channel/login").size() == 1);
        assertTrue(logouts.isEmpty());
        assertTrue(!WXinSDK.getInstance().calls.contains("switchAccount"));
    }

    @Test
    public void lifecycleReachesChannelSdk() {
        init();
        ChannelProxy p = ChannelProxy.getInstance();
        // Cleared so the list holds only the lifecycle calls, which must arrive in exactly the
        // order they were made.
        WXinSDK.getInstance().calls.clear();
        p.onStart();
        p.onRestart();
        p.onResume();
        p.onNewIntent(new Intent());
        p.onActivityResult(1, 2, null);
        p.onRequestPermissionsResult(1, new String[0], new int[0]);
        p.onPause();
        p.onStop();
        p.onDestroy();
        assertEquals(Arrays.asList("onStart", "onRestart", "onResume", "onNewIntent", "onActivityResult",
                "onRequestPermissionsResult", "onPause", "onStop", "onDestroy"), WXinSDK.getInstance().calls);
    }
}
