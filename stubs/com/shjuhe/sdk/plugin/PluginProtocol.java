// Stand-in for the aggregator SDK's plugin contract that loads PriveViaPlugin; not the real one.
package com.shjuhe.sdk.plugin;

import android.content.Context;
import android.os.Bundle;

import com.shjuhe.sdk.callback.ExitListener;
import com.shjuhe.sdk.callback.OnSplashFinishListener;
import com.shjuhe.sdk.callback.RealNameCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface PluginProtocol {
    void initApplication(Context context);

    void initActivity(Context context);

    void initActivity(Context context, Bundle bundle);

    void splashAction(Context context);

    void splashAction(Context context, OnSplashFinishListener onSplashFinishListener);

    void login(Context context);

    void login(Context context, int state);

    boolean isLogined();

    void accountSwitch(Context context);

    void logout();

    void pay(JSONObject payInfo) throws JSONException;

    void passPayInfo(Map info);

    void uploadRole(Map info);

    void onDestory(Context context);

    void onExit(ExitListener exitListener);

    boolean isSupportLogout();

    boolean isSupportLogoutCallback();

    HashMap<String, Object> getLoginExt();

    HashMap<String, Object> getPayExt();

    JSONObject getLoginData();

    JSONObject getPayData();

    HashMap<String, Object> getLoginResult();

    HashMap<String, Object> geyPayResult();

    void loginDataCallback(JSONObject jsonObject);

    void ownLogined(JSONObject jsonObject);

    Map<String, Object> getIdentityInfo();

    void verifyRealName(RealNameCallBack realNameCallBack);
}
