/*
 * Robolectric tests drive SDK007.init against StandInServer. They check the settings init applies,
 * the activation and role reports it sends, and the update dialog flow. Each test resets static
 * SDK state in setUp and starts the server, then collects init callbacks in results and SDKCore
 * events in events. Server behaviour is steered through StandInServer.initOverrides and failing,
 * and requests are checked through received, which also counts failed ones. Timed behaviour is
 * advanced by idling the main looper shadow.
 */
package com.norrazo.plugin.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.norrazo.TestSupport;
import com.norrazo.lib.core.SDKCore;
import com.norrazo.lib.utils.SharedPreferencesUtils;
import com.norrazo.plugin.R;
import com.norrazo.plugin.api.SDK007Plugin;
import com.norrazo.plugin.bridge.SDKInterface;
import com.norrazo.plugin.core.download.SDKUpdateDialog;
import com.norrazo.plugin.core.lib.constant.ApiConstant;
import com.norrazo.plugin.core.lib.constant.GameSDKConstant;
import com.norrazo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;

@RunWith(RobolectricTestRunner.class)
public class SDK007Test {
    private static final String BASE = "http://127.0.0.1:18007/";
    /**
     * The SDKInterface callbacks append to this, and init waits on its size, so it counts across
     * repeated init calls in one test.
     */
    private final List<String> results = new ArrayList<>();
    private final List<Object> events = new ArrayList<>();
    /**
     * Registered in setUp and removed in tearDown, so observers from finished tests do not pile up
     * on the shared observable.
     */
    private final Observer observer = (o, arg) -> events.add(arg);
    private Activity activity;

    /**
     * Only init outcomes are recorded; the other callbacks do nothing.
     */
    private final SDKInterface sdkInterface = new SDKInterface() {
        public void initSuccess() { results.add("initSuccess"); }
        public void initFail() { results.add("initFail"); }
        public void loginResult(int code, String msg, Bundle bundle) { }
        public void logoutResult(int code, String msg) { }
        public void payResult(int code, String msg, Bundle bundle) { }
    };

    @Before
    public void setUp() {
        TestSupport.startServer();
        // Static fields keep their values from one test to the next, so they are reset before each
        // test.
        SDK007Plugin.company_id = "";
        SDK007Plugin.activity = null;
        SDK007Plugin.sdkInterface = null;
        MdidSdkHelper.oaid = "";
        SDKCore.hasComplete = false;
        SDKCore.getEventObservable().addObserver(observer);
        // setup() takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        SDKCore.getEventObservable().deleteObserver(observer);
    }

    /**
     * successes is the total size results must reach, not how many this call adds: a second init
     * in the same test waits for 2.
     */
    private void init(int successes) {
        SDK007.getInstance().init(activity, sdkInterface);
        TestSupport.waitFor(() -> results.size() == successes);
    }

    private List<Map<String, String>> received(String path) {
        return StandInServer.received(path);
    }

    @Test
    public void initTakesServerSettingsAndReleasesQueuedEvents() {
        StandInServer.initOverrides.put("company_id", "7");
        StandInServer.initOverrides.put("login_logo", "logo.png");
        StandInServer.initOverrides.put("login_type", 2);
        StandInServer.initOverrides.put("app_download_url", BASE + "app");
        // Sent before init, this event is held back; the test expects it only after init and after
        // the main looper has been idled for 200 ms.
        SDKCore.sendEvent("queued");
        init(1);
        assertEquals("initSuccess", results.get(0));
        assertEquals(BASE + "api/user/login", ApiConstant.SDK007_USER_LOGIN);
        assertEquals(BASE + "pay/user/order", ApiConstant.SDK007_CREATE_ORDER);
        assertEquals("7", SDK007Plugin.company_id);
        assertEquals("logo.png", SDK007Plugin.login_logo);
        assertEquals(2, GameSDKConstant.login_type);
        assertEquals(BASE + "app", GameSDKConstant.app_download_url);
        assertNull(ShadowDialog.getLatestDialog()); // sdk_version 198: no update
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(List.of("queued"), events);
    }

    @Test
    public void initFailsOnServerError() {
        // When appInit fails, init must report initFail and nothing else.
        StandInServer.failing.add("appInit");
        init(1);
        assertEquals(List.of("initFail"), results);
    }

    @Test
    public void activationSendsOaidOnceAccepted() {
        MdidSdkHelper.oaid = "X";
        init(1);
        // getIsFirstInit turning true is taken as the sign that the activation was accepted.
        TestSupport.waitFor(() -> SharedPreferencesUtils.getInstance().getIsFirstInit(activity));
        assertEquals(1, received("api/user/activation").size());
        assertEquals("X", received("api/user/activation").get(0).get("oaid"));
        // A second init followed by 31 seconds of idle time still sends no second activation.
        init(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(1, received("api/user/activation").size());
    }

    @Test
    public void activationWithoutOaidWaitsThirtySeconds() {
        // With the oaid left as set in setUp, nothing is sent at init; the activation goes out
        // only after 30 seconds of main looper time.
        init(1);
        assertTrue(received("api/user/activation").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        TestSupport.waitFor(() -> received("api/user/activation").size() == 1);
        assertEquals("", received("api/user/activation").get(0).get("oaid"));
    }

    @Test
    public void failedActivationIsRetriedOnNextInit() {
        MdidSdkHelper.oaid = "X";
        // The first activation fails, so the next init sends it again, for two requests in total.
        StandInServer.failing.add("api/user/activation");
        init(1);
        TestSupport.waitFor(() -> received("api/user/activation").size() == 1);
        StandInServer.failing.clear();
        init(2);
        TestSupport.waitFor(() -> SharedPreferencesUtils.getInstance().getIsFirstInit(activity));
        assertEquals(2, received("api/user/activation").size());
    }

    @Test
    public void roleCreateReportedOncePerInterval() {
        init(1);
        Map<String, String> role = new HashMap<>();
        // Action 2 and then two calls with action 1 for role r1 give exactly one createRole
        // request, and it carries the role name.
        role.put("role_action", "2");
        role.put("role_id", "r1");
        role.put("role_name", "剑客");
        SDK007.getInstance().setRoleInfo(role);
        role.put("role_action", "1");
        SDK007.getInstance().setRoleInfo(role);
        SDK007.getInstance().setRoleInfo(role);
        TestSupport.waitFor(() -> received("api/user/createRole").size() == 1);
        assertEquals("剑客", received("api/user/createRole").get(0).get("role_name"));

        // For r2 the failed request still counts in received, making 2, and getRemainingTime
        // reaching 0 shows it started no interval. The retry makes 3, and the call after that
        // success sends nothing more.
        StandInServer.failing.add("api/user/createRole");
        role.put("role_id", "r2");
        SDK007.getInstance().setRoleInfo(role);
        TestSupport.waitFor(() -> SharedPreferencesUtils.getInstance().getRemainingTime(activity, "r2") == 0);
        StandInServer.failing.clear();
        SDK007.getInstance().setRoleInfo(role);
        TestSupport.waitFor(() -> received("api/user/createRole").size() == 3);
        SDK007.getInstance().setRoleInfo(role);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, received("api/user/createRole").size());
    }

    /**
     * sdk_version 199 makes init show the update dialog, which is returned for inspection. results
     * is cleared so init(1) works on each repeated call.
     */
    private Dialog initWithUpdate(String companyId) {
        StandInServer.initOverrides.put("company_id", companyId);
        StandInServer.initOverrides.put("sdk_version", 199);
        StandInServer.initOverrides.put("update_url", BASE + "files/game.apk?size=40000");
        StandInServer.initOverrides.put("update_tips", "新版本");
        results.clear();
        init(1);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void updateBackgroundFollowsCompany() {
        // Companies and expected art are paired by index: for example, company 3 expects
        // host_sdk007_update_bg_gyln and company 1 the plain host_sdk007_update_bg.
        String[] companies = {"2", "3", "4", "5", "1"};
        int[] art = {R.mipmap.host_sdk007_update_bg_haidao, R.mipmap.host_sdk007_update_bg_gyln,
                R.mipmap.host_sdk007_update_bg_hzddlx, R.mipmap.host_sdk007_update_bg_sxzc, R.mipmap.host_sdk007_update_bg};
        for (int i = 0; i < companies.length; i++) {
            ImageView bg = initWithUpdate(companies[i]).findViewById(R.id.host_sdk007_update_bg);
            assertEquals(art[i], shadowOf(bg.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void updateDownloadsAndInstalls() {
        // Granting the storage permission lets the OK tap start the download straight away.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Dialog dialog = initWithUpdate("1");
        assertTrue(dialog instanceof SDKUpdateDialog);
        assertEquals("新版本", ((TextView) dialog.findViewById(R.id.sdk007_tv_update_tips)).getText().toString());
        dialog.findViewById(R.id.sdk007_btn_update_ok).performClick();
        TextView state = dialog.findViewById(R.id.iy_tv_re_download);
        TestSupport.waitFor(() -> "下载成功".contentEquals(state.getText()));
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.sdk007_update_progress)).getProgress());
        assertEquals("100%", ((TextView) dialog.findViewById(R.id.sdk007_tv_update_progress)).getText().toString());
        // The file length must equal the size query in update_url, and the install intent must
        // point at this file.
        File apk = new File(activity.getExternalFilesDir(null), "1001_199.apk");
        assertEquals(40000, apk.length());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
    }

    @Test
    public void aFailedUpdateRetriesOnTap() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Dialog dialog = initWithUpdate("1");
        // With the server stopped, the download fails and the state text offers a retry.
        StandInServer.stop(); // a network error
        dialog.findViewById(R.id.sdk007_btn_update_ok).performClick();
        TextView state = dialog.findViewById(R.id.iy_tv_re_download);
        TestSupport.waitFor(() -> "下载失败，点击重试".contentEquals(state.getText()));
        TestSupport.startServer();
        // After the server restarts, tapping the state text retries and completes the download.
        state.performClick();
        TestSupport.waitFor(() -> "下载成功".contentEquals(state.getText()));
        assertEquals(40000, new File(activity.getExternalFilesDir(null), "1001_199.apk").length());
    }

    @Test
    public void updateWithoutPermissionAsksForIt() {
        // Without the permission granted, the OK tap requests it and leaves the progress area
        // hidden.
        Dialog dialog = initWithUpdate("1");
        dialog.findViewById(R.id.sdk007_btn_update_ok).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(View.GONE, dialog.findViewById(R.id.sdk007_ll_update_progress).getVisibility());
    }
}
