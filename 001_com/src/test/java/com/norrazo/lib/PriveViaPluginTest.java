/*
 * Robolectric tests that drive the plugin end to end against StandInServer and recording channel
 * SDK objects. They check what reaches the server and which result codes the aggregator and
 * listener container record. setUp clears the static state shared by all tests in the process: the
 * proxy, the cached user and role, and the recorded codes. tearDown stops TokenPresenter's polling
 * after each test.
 */
package com.norrazo.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.norrazo.TestSupport;
import com.norrazo.lib.channel.core.ChannelManager;
import com.norrazo.lib.channel.core.ChannelProxy;
import com.norrazo.lib.channel.utils.TokenPresenter;
import com.norrazo.lib.utils.SharedPreferencesUtils;
import com.norrazo.server.StandInServer;
import com.privevia.sdk.PriveViaPlugin;
import com.shjuhe.sdk.callback.ExitListener;
import com.shjuhe.sdk.config.Configurationer;
import com.shjuhe.sdk.manager.ChannelSdkManager;
import com.shjuhe.sdk.wrapper.ChannelListenerContainer;
import com.wx.fx.core.WXinSDK;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PriveViaPluginTest {
    /**
     * JUnit creates a new plugin for each test, but the aggregator is a singleton, so setUp must
     * reset its recorded fields.
     */
    private final PriveViaPlugin plugin = new PriveViaPlugin();
    private final ChannelSdkManager aggregator = ChannelSdkManager.getInstance();
    private Activity activity;

    @Before
    public void setUp() {
        TestSupport.startServer();
        WXinSDK.reset();
        // These are static fields. Without resetting them, a user or role cached by an earlier
        // test would leak into uid and the order's role fields.
        ChannelProxy.proxy = null;
        ChannelManager.userInfo = null;
        ChannelManager.mRoleInfo = null;
        aggregator.lastInit = null;
        aggregator.lastLoginCode = 0;
        aggregator.lastPayCode = 0;
        ChannelListenerContainer.getInstance().lastResultCode = 0;
        // Runs the activity through create, start and resume so the plugin gets a live activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        TokenPresenter.getPresenter().stopSDKPolling();
    }

    /**
     * Shared setup: init, then login. The steps below wait for the channel's init call, run
     * delayed tasks, confirm init succeeded, and wait for login code 1.
     */
    private void initAndLogin() {
        plugin.initActivity(activity);
        TestSupport.waitFor(() -> WXinSDK.getInstance().calls.contains("init"));
        // Moves the looper clock 1 s forward so tasks posted with a delay during init run before
        // lastInit is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(Boolean.TRUE, aggregator.lastInit);
        plugin.login(activity);
        TestSupport.waitFor(() -> aggregator.lastLoginCode == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // SDKWanXin's duplicate-login guard
    }

    /**
     * The game sends the level under "level". The order test expects it back as role_level "12",
     * so the plugin renames it.
     */
    private static Map<String, String> role(String type) {
        Map<String, String> info = new HashMap<>();
        info.put("type", type);
        info.put("server_id", "s1");
        info.put("server_name", "一区");
        info.put("role_id", "r9");
        info.put("role_name", "勇者");
        info.put("level", "12");
        return info;
    }

    /**
     * Contains the keys pay needs. payInfoWithoutAKeySendsNothing removes one of them.
     */
    private static JSONObject payInfo() throws JSONException {
        return new JSONObject().put("order", "CP001").put("product_id", "p6").put("product_name", "60钻石")
                .put("amount", "6").put("extend", "x");
    }

    @Test
    public void payCreatesOrderFromGameValuesAndCachedRoleThenPaysOnChannel() throws Exception {
        initAndLogin();
        plugin.uploadRole(role("start"));
        plugin.pay(payInfo());
        TestSupport.waitFor(() -> aggregator.lastPayCode == 2); // stand-in unpaid
        // The first order request the server recorded, with its form fields as a map.
        Map<String, String> order = StandInServer.received("channel/order").get(0);
        // The game's amount "6" reaches the server as money "600.0", a factor of 100 written as a
        // double.
        assertEquals("600.0", order.get("money"));
        assertEquals("CP001", order.get("cpOrderId"));
        assertEquals("r9", order.get("role_id"));
        assertEquals("12", order.get("role_level"));
        assertEquals(ChannelManager.userInfo.getUid(), order.get("uid"));

        WXinSDK.getInstance().setPaid(true);
        plugin.pay(payInfo());
        TestSupport.waitFor(() -> aggregator.lastPayCode == 1);
    }

    @Test
    public void payInfoWithoutAKeySendsNothing() throws Exception {
        initAndLogin();
        JSONObject info = payInfo();
        info.remove("extend");
        try {
            plugin.pay(info);
            // Reached only if pay returns normally.
            throw new AssertionError("no JSONException");
        } catch (JSONException expected) {
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StandInServer.received("channel/order").isEmpty());
    }

    @Test
    public void roleUploadedOncePerPeriodAndReportedWithMappedType() {
        initAndLogin();
        int[] types = new int[3];
        String[] actions = {"create", "upgrade", "start"};
        for (int i = 0; i < 3; i++) {
            plugin.uploadRole(role(actions[i]));
            // Runs posted main-thread work before the last parameters reported to the channel are
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            types[i] = WXinSDK.getInstance().getLastRoleParams().getReportType();
        }
        assertEquals(3, types[0]);
        assertEquals(5, types[1]);
        assertEquals(4, types[2]);
        // The server upload is asynchronous, so the test waits for it. The recorded role_data JSON
        // must include the role id.
        TestSupport.waitFor(() -> StandInServer.received("channel/role").size() == 1);
        Map<String, String> sent = StandInServer.received("channel/role").get(0);
        assertEquals(ChannelManager.userInfo.getUid(), sent.get("uid"));
        assertTrue(sent.get("role_data").contains("\"role_id\":\"r9\""));
    }

    @Test
    public void failedRoleUploadIsRetriedByTheNextCall() {
        initAndLogin();
        String uid = ChannelManager.userInfo.getUid();
        StandInServer.failing.add("channel/role");
        plugin.uploadRole(role("start"));
        TestSupport.waitFor(() -> SharedPreferencesUtils.getInstance().getRemainingTime(activity, uid) == 0);
        StandInServer.failing.clear();
        plugin.uploadRole(role("upgrade"));
        // The count is 2 because the server also records the request that failed.
        TestSupport.waitFor(() -> StandInServer.received("channel/role").size() == 2);
    }

    @Test
    public void unknownRoleTypeReportsNothing() {
        initAndLogin();
        plugin.uploadRole(role("levelup"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StandInServer.received("channel/role").isEmpty());
        assertFalse(WXinSDK.getInstance().calls.contains("submitRoleInfo"));
    }

    @Test
    public void exitClosesChannelThenConfirms() {
        initAndLogin();
        boolean[] confirmed = new boolean[1];
        plugin.onExit(new ExitListener() {
            @Override
            public void onConfirm() {
                confirmed[0] = true;
            }

            @Override
            public void onCancel() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed[0]);
        assertTrue(WXinSDK.getInstance().calls.contains("exit"));
    }

    @Test
    public void loginDataExtAndLogout() throws Exception {
        initAndLogin();
        JSONObject data = plugin.getLoginData();
        assertEquals(ChannelManager.userInfo.getUid(), data.getString("uid"));
        assertEquals(ChannelManager.userInfo.getAuth(), data.getString("token"));

        Configurationer.setChannelConf(new JSONObject().put("channel_sdk_version", "3.2"));
        assertEquals("3.2", plugin.getLoginExt().get("channel_sdk_version"));
        // Setting an empty config also clears the shared static config for later tests.
        Configurationer.setChannelConf(new JSONObject());
        assertFalse(plugin.getLoginExt().containsKey("channel_sdk_version"));

        plugin.logout();
        shadowOf(Looper.getMainLooper()).idle();
        // After logout the listener container records result code 7.
        assertEquals(7, ChannelListenerContainer.getInstance().lastResultCode);
    }

    @Test
    public void loginBeforeInitFailsAtOnce() {
        plugin.login(activity);
        assertEquals(2, aggregator.lastLoginCode);
        assertFalse(WXinSDK.getInstance().calls.contains("login"));
    }
}
