/*
 * Drives the example game's Activity under Robolectric from start to finish, printing each result
 * along the way. It first plays the aggregator's channel flow through the plugin: init, login,
 * role upload, pay, logout with automatic re-login, and exit. It then uses the SDK007 entry
 * directly: a phone login through the dialog, role creation, and a login returned by the app
 * through onNewIntent. Each step waits for its effect with until(), either at the aggregator's or
 * container's last-result fields or in what StandInServer received, so calls happen strictly one
 * after another.
 */
package com.norrazo.example;

import static com.norrazo.example.ExampleActivity.print;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.norrazo.plugin.R;
import com.norrazo.plugin.core.api.SDK007;
import com.norrazo.plugin.core.lib.login.AccountChooseDialog;
import com.norrazo.server.StandInServer;
import com.shjuhe.sdk.callback.ExitListener;
import com.shjuhe.sdk.config.Configurationer;
import com.shjuhe.sdk.manager.ChannelSdkManager;
import com.shjuhe.sdk.wrapper.ChannelListenerContainer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Starts the server stand-in on 18007 and runs the example game's Activity under Robolectric, as a
 * game, the aggregator and a player would drive it, printing each result. Run it with the README's
 * start command (it is not one of the tests).
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    /**
     * The aggregator's shared instance; its last-result fields show what the plugin reported.
     */
    private final ChannelSdkManager aggregator = ChannelSdkManager.getInstance();

    /** lets the main looper run (clock included) until cond holds */
    private static void until(BooleanSupplier cond) {
        // At most 300 rounds of 100 ms looper time and 20 ms real sleep, about 30 s of looper
        // clock; a timeout or interrupt returns silently, and the step that follows reports the
        // failure.
        for (int i = 0; i < 300 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void tap(View root, int id) {
        // One second of looper time before each tap keeps it from being dropped as a repeated
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        root.findViewById(id).performClick();
    }

    private static View chooseFirstAccount() {
        // Only the dialog type is awaited, which is enough here because the chooser is the last
        // dialog shown.
        until(() -> ShadowDialog.getLatestDialog() instanceof AccountChooseDialog);
        Dialog chooser = ShadowDialog.getLatestDialog();
        // Idling lays out the list so its first row exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = chooser.findViewById(R.id.rv_account_list);
        View first = list.getChildAt(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        first.performClick();
        return first;
    }

    @Test
    public void run() throws Exception {
        // The server goes up on 18007 before the Activity is built, because onCreate already
        // starts the plugin's init.
        StandInServer.start(18007);
        // the aggregator's channel configuration
        Configurationer.setChannelConf(new JSONObject().put("channel_sdk_version", "1.0.0"));
        // setup() runs onCreate, which calls plugin.initActivity.
        ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
        ExampleActivity game = controller.get();

        // channel mode: the aggregator drives PriveViaPlugin
        until(() -> aggregator.lastInit != null);
        // Printed after lastInit is non-null, meaning the aggregator has received the channel
        // init.
        print("PriveViaPlugin.initActivity -> onChannelInit " + aggregator.lastInit);
        game.plugin.login(game);
        // The login code is zero until the aggregator is told of a login, and it is reset to zero
        // before logout below.
        until(() -> aggregator.lastLoginCode != 0);
        print("PriveViaPlugin.login -> onChannelLogined " + aggregator.lastLoginCode
                + ", getLoginData " + game.plugin.getLoginData() + ", getLoginExt " + game.plugin.getLoginExt());
        // Two seconds of looper time let any dialogs and timers that followed the login settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Map<String, String> role = new HashMap<>();
        role.put("type", "create");
        role.put("server_id", "1");
        role.put("server_name", "一区");
        role.put("role_id", "10001");
        role.put("role_name", "勇者");
        role.put("level", "12");
        role.put("power", "3000");
        game.plugin.uploadRole(role);
        // The role data is read from the first request the server received at channel/role.
        until(() -> !StandInServer.received("channel/role").isEmpty());
        print("PriveViaPlugin.uploadRole(create) -> server got role_data "
                + StandInServer.received("channel/role").get(0).get("role_data"));

        game.plugin.pay(new JSONObject().put("order", "CP-0001").put("product_id", "gem60")
                .put("product_name", "60钻石").put("amount", "6").put("extend", "example"));
        // The pay code is printed as whatever the aggregator received; the server does not mark
        // the order as paid.
        until(() -> aggregator.lastPayCode != 0);
        Map<String, String> order = StandInServer.received("channel/order").get(0);
        print("PriveViaPlugin.pay(amount 6) -> order money " + order.get("money") + " for role " + order.get("role_name")
                + ", onChannelPay " + aggregator.lastPayCode + " (the billing stand-in answers unpaid)");

        // Clearing the code lets the next wait detect the new login that follows logout, rather
        // than the earlier one.
        aggregator.lastLoginCode = 0;
        game.plugin.logout();
        until(() -> ChannelListenerContainer.getInstance().lastResultCode != 0 && aggregator.lastLoginCode != 0);
        print("PriveViaPlugin.logout -> onResult " + ChannelListenerContainer.getInstance().lastResultCode
                + ", then logged in again: onChannelLogined " + aggregator.lastLoginCode + " " + game.plugin.getLoginData());

        game.plugin.onExit(new ExitListener() {
            @Override
            public void onConfirm() {
                print("PriveViaPlugin.onExit -> onConfirm");
            }

            @Override
            public void onCancel() {
                print("PriveViaPlugin.onExit -> onCancel");
            }
        });

        // the plugin entry: the game calls SDK007, and a player logs in by phone
        SDK007.getInstance().init(game, game);
        // Waits for at least two appInit requests at the server, counting any made earlier in this
        // run.
        until(() -> StandInServer.received("appInit").size() > 1);
        shadowOf(Looper.getMainLooper()).idle();
        SDK007.getInstance().login();
        Dialog login = ShadowDialog.getLatestDialog();
        String phone = "13800138000";
        tap(login.getWindow().getDecorView(), R.id.cb_sdk007_agree_agreement);
        ((EditText) login.findViewById(R.id.edt_sdk007_login_phone)).setText(phone);
        tap(login.getWindow().getDecorView(), R.id.tv_sdk007_verify_code);
        // The code exists only after the server has handled the send request, and it is read from
        // there.
        until(() -> StandInServer.smsCode(phone) != null);
        print("SDK007 login dialog: code sent to " + phone);
        ((EditText) login.findViewById(R.id.edt_sdk007_login_verify)).setText(StandInServer.smsCode(phone));
        tap(login.getWindow().getDecorView(), R.id.btn_platform_login);
        chooseFirstAccount();
        // Choosing an account closes the login dialog, which marks this login as complete.
        until(() -> !login.isShowing());

        HashMap<String, String> created = new HashMap<>();
        created.put("role_action", "1");
        created.put("role_id", "20001");
        created.put("role_name", "法师");
        created.put("server_id", "1");
        SDK007.getInstance().setRoleInfo(created);
        until(() -> !StandInServer.received("api/user/createRole").isEmpty());
        print("SDK007.setRoleInfo(create) -> server got createRole for role "
                + StandInServer.received("api/user/createRole").get(0).get("role_id"));

        // the 007 app hands the login back to the game
        SDK007.getInstance().login();
        // login() is called again first, so the returned tokens reach a login that is under way.
        print("the 007 app returns to the game with sdk_token and hezi_token (onNewIntent)");
        // newIntent calls onNewIntent, which forwards the intent to SDKCore.
        controller.newIntent(new Intent().putExtra("sdk_token", "sdk-1").putExtra("hezi_token", "hezi-1"));
        chooseFirstAccount();
        // More than one login means the returned login reached the game after the phone login.
        until(() -> game.logins > 1);
        // The server is stopped only after the last login, since every step before this depends on
        // it.
        StandInServer.stop();
    }
}
