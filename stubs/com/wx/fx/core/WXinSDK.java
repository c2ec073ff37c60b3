// Stand-in for the channel's sign-in and billing SDK (WanXin); not the real one. It answers on the calling thread.
package com.wx.fx.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lingwan.baselibrary.interfaces.LWCallBackListener;
import com.lingwan.lssuedsdk.bean.info.Orientation;
import com.lingwan.lssuedsdk.bean.params.GameRoleParams;
import com.lingwan.lssuedsdk.bean.params.PayParams;
import com.wx.fx.core.interfaces.CallBackListener;
import com.wx.fx.core.interfaces.LogoutCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class WXinSDK {

    private static WXinSDK instance = new WXinSDK();

    /** 按顺序记下收到的每个调用的方法名（测试检查转发用） */
    public final List<String> calls = new ArrayList<String>();

    private CallBackListener accountListener;
    private LogoutCallback logoutCallback;
    private boolean paid;
    private PayParams lastPayParams;
    private GameRoleParams lastRoleParams;

    public static WXinSDK getInstance() {
        return instance;
    }

    /** 测试用：换一个新实例，清空记录和支付状态 */
    public static void reset() {
        instance = new WXinSDK();
    }

    /** 测试用：之后的 pay 回答成功 */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public PayParams getLastPayParams() {
        return lastPayParams;
    }

    public GameRoleParams getLastRoleParams() {
        return lastRoleParams;
    }

    public void init(Activity activity, Orientation orientation, CallBackListener listener) {
        calls.add("init");
        listener.onSuccess(null);
    }

    public void setAccountCallBackLister(Activity activity, CallBackListener listener) {
        calls.add("setAccountCallBackLister");
        accountListener = listener;
    }

    public void setLogoutCallback(LogoutCallback callback) {
        calls.add("setLogoutCallback");
        logoutCallback = callback;
    }

    public void login(Activity activity, Object params) {
        calls.add("login");
        accountListener.onSuccess("{\"authorize_code\":\"" + UUID.randomUUID() + "\",\"xx_game_id\":\"1001\","
                + "\"channel\":\"wanxin\",\"is_bind_ID_card\":\"1\"}");
    }

    public void logout(Activity activity) {
        calls.add("logout");
        logoutCallback.logout();
    }

    public void switchAccount(Activity activity) {
        calls.add("switchAccount");
    }

    public void pay(Activity activity, PayParams payParams, LWCallBackListener listener) {
        calls.add("pay");
        lastPayParams = payParams;
        if (paid) {
            listener.onSuccess(null);
        } else {
            listener.onFailure(-1, "未支付");
        }
    }

    public void submitRoleInfo(Activity activity, GameRoleParams params) {
        calls.add("submitRoleInfo");
        lastRoleParams = params;
    }

    public void setRealNameCallbackListener(Activity activity, LWCallBackListener listener) {
        calls.add("setRealNameCallbackListener");
    }

    public void showFloatView(Activity activity) {
        calls.add("showFloatView");
    }

    public void initUserInfo(Activity activity, String userInfo) {
        calls.add("initUserInfo");
    }

    public void onBackGameEntranceBefore() {
        calls.add("onBackGameEntranceBefore");
    }

    public void exit(Activity activity) {
        calls.add("exit");
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        calls.add("onCreate");
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        calls.add("onWindowFocusChanged");
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        calls.add("onSaveInstanceState");
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        calls.add("onConfigurationChanged");
    }

    public void onStart(Activity activity) {
        calls.add("onStart");
    }

    public void onResume(Activity activity) {
        calls.add("onResume");
    }

    public void onPause(Activity activity) {
        calls.add("onPause");
    }

    public void onStop(Activity activity) {
        calls.add("onStop");
    }

    public void onRestart(Activity activity) {
        calls.add("onRestart");
    }

    public void onDestroy(Activity activity) {
        calls.add("onDestroy");
    }

    public void onNewIntent(Activity activity, Intent intent) {
        calls.add("onNewIntent");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult");
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        calls.add("onRequestPermissionsResult");
    }
}
