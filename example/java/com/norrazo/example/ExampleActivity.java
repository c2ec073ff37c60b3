/*
 * Prints every SDK callback with an "[example]" prefix and counts the login results in logins,
 * which ExampleRun polls to know when it may finish.
 */
package com.norrazo.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norrazo.lib.core.SDKCore;
import com.norrazo.plugin.bridge.SDKInterface;
import com.privevia.sdk.PriveViaPlugin;

/**
 * The example game's Activity. It plays the game and the aggregator around the SDK: the aggregator
 * loads PriveViaPlugin, the game talks to the plugin entry SDK007 through this SDKInterface, hands
 * each new intent (the 007 app's login return) to the SDK, and prints each result it is handed.
 */
public class ExampleActivity extends Activity implements SDKInterface {
    public final PriveViaPlugin plugin = new PriveViaPlugin();
    /** how many loginResults the SDK has handed the game */
    public int logins;

    public static void print(String line) {
        System.out.println("[example] " + line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The plugin is given this Activity as soon as it is created.
        plugin.initActivity(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent travels to SDKCore as a URI string, and its extras are carried inside that
        // string.
        SDKCore.sendEvent(intent.toUri(0));
    }

    @Override
    public void initSuccess() {
        print("SDK007.init -> initSuccess");
    }

    @Override
    public void initFail() {
        print("SDK007.init -> initFail");
    }

    @Override
    public void loginResult(int code, String msg, Bundle bundle) {
        // Every loginResult is counted, whatever its code, before it is printed.
        logins++;
        // A null bundle prints only the code and message.
        print("SDK007.login -> loginResult " + code + " " + msg + (bundle == null ? ""
                : " uid=" + bundle.getString("plugin_userId") + " auth=" + bundle.getString("plugin_auth")
                + " loginUrl=" + bundle.getString("plugin_loginUrl")));
    }

    @Override
    public void logoutResult(int code, String msg) {
        print("logoutResult " + code + " " + msg);
    }

    @Override
    public void payResult(int code, String msg, Bundle bundle) {
        print("payResult " + code + " " + msg);
    }
}
