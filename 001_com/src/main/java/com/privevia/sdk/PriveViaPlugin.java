/*
 * Adapts the host framework's PluginProtocol calls to the SDK007Manager singleton: initialization,
 * login, logout, payment, role reporting and exit are forwarded to it. Its asynchronous listener
 * results are relayed back through ChannelSdkManager or ChannelListenerContainer as numeric codes:
 * 1 for success and 2 for failure on login and pay, and 7 and 8 for logout. The isInit, uid and
 * token fields are written only from those callbacks and read later. So login(Context) depends on
 * the init callback having succeeded first, and getLoginData reports the uid and token of the last
 * successful login.
 */
package com.privevia.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.norrazo.lib.SDK007Manager;
import com.norrazo.lib.cp.LogoutResult;
import com.norrazo.lib.cp.UserResult;
import com.norrazo.lib.listener.OnExitListener;
import com.norrazo.lib.listener.OnInitListener;
import com.norrazo.lib.listener.OnLoginListener;
import com.norrazo.lib.listener.OnLogoutListener;
import com.norrazo.lib.listener.PayCallback;
import com.shjuhe.sdk.callback.ExitListener;
import com.shjuhe.sdk.callback.OnSplashFinishListener;
import com.shjuhe.sdk.callback.RealNameCallBack;
import com.shjuhe.sdk.config.Configurationer;
import com.shjuhe.sdk.manager.ChannelSdkManager;
import com.shjuhe.sdk.plugin.PluginProtocol;
import com.shjuhe.sdk.wrapper.ChannelListenerContainer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PriveViaPlugin implements PluginProtocol {

    /**
     * Assigned only in the one-argument initActivity; the two-argument overload casts the context
     * into its own local variable instead.
     */
    private Activity activity;

    /*  保存正确的回调结果  */
    private String uid;  //用户ID
    /**
     * uid and token are set together when a login result has code 1 and stay null until then; a
     * failed login leaves earlier values in place.
     */
    private String token;  //用户登录TOKEN
    /**
     * Set only by the init callback and read by login(Context), so a login attempted before a
     * successful callback is reported as failed with code 2.
     */
    private boolean isInit;

    @Override
    public void initApplication(Context context) {

    }

    @Override
    public void initActivity(Context context) {
        // The cast throws ClassCastException if the context is not an Activity, before any SDK
        // call is made.
        activity = (Activity) context;
        // 初始化SDK
        this.initActivity(context, null);
    }

    @Override
    public void initActivity(Context context, Bundle bundle) {
        Activity activity = (Activity) context;

        // 调用初始化方法
        SDK007Manager.getInstance().initSDK(activity, new OnInitListener() {
            @Override
            public void onSuccess() {
                // 设置true
                isInit = true;

                ChannelSdkManager.getInstance().onChannelInit(true);
            }

            @Override
            public void onFail(String errMsg) {
                // 设置false
                isInit = false;

                ChannelSdkManager.getInstance().onChannelInit(false);

                Log.d("sdkiiiii", "初始化失败:" + errMsg);
            }
        });

        //退出监听
        SDK007Manager.getInstance().setOnLogoutListener(new OnLogoutListener() {

            @Override
            public void onLogoutResult(LogoutResult result) {
                if (result.getCode() == 1) {
                    // do logout
                    ChannelListenerContainer.getInstance().onResult(7, "logout", null);
                } else {
                    ChannelListenerContainer.getInstance().onResult(8, "logout failed", null);
                }
            }
        });
    }

    @Override
    public void splashAction(Context context) {

    }

    @Override
    public void splashAction(Context context, OnSplashFinishListener onSplashFinishListener) {

    }

    @Override
    public void login(Context context) {
        if (isInit) {
            // State 0 is passed, but the two-argument overload never reads it.
            this.login(context, 0);
        } else {
            ChannelSdkManager.getInstance().onChannelLogined(2, "init failed", null);
        }
    }

    @Override
    public void login(Context context, int state) {
        // 调用登录方法
        SDK007Manager.getInstance().login(new OnLoginListener() {
            @Override
            public void onFinish(UserResult result) {
                // Only result code 1 counts as success; every other code reports failure with code
                // 2 and keeps the stored uid and token.
                switch (result.getResultCode()) {
                    case 1:
                        // 设置用户UID和TOKEN
                        uid = result.getUserId();
                        token = result.getAuth();

                        // 登录成功 - do success
                        ChannelSdkManager.getInstance().onChannelLogined(1, "login success", null);
                        break;

                    default:
                        // 登录失败 - do failed
                        ChannelSdkManager.getInstance().onChannelLogined(2, "login failed", null);
                        break;
                }
            }
        });
    }

    @Override
    public boolean isLogined() {
        return false;
    }

    @Override
    public void accountSwitch(Context context) {

    }

    @Override
    public void logout() {
        // 用户注销
        SDK007Manager.getInstance().logout();
    }

    @Override
    public void pay(JSONObject payInfo) throws JSONException {
        // Missing keys make getString throw JSONException, and a non-numeric amount throws
        // NumberFormatException, both before any payment starts.
        float money = Float.parseFloat(payInfo.getString("amount"));
        Map<String, String> params = new HashMap<String, String>();
        params.put("cpOrderId", payInfo.getString("order"));
        params.put("productId", payInfo.getString("product_id"));
        params.put("productName", payInfo.getString("product_name"));
        // productDesc reuses product_name because no separate description key is read.
        params.put("productDesc", payInfo.getString("product_name"));
        // Converts to hundredths as a float, so an amount of "6" is sent as "600.0", since
        // String.valueOf on a float keeps the decimal part.
        params.put("money", String.valueOf(money * 100));
        params.put("ext", payInfo.getString("extend"));

        // Both outcomes are reported with fixed messages; errorCode and errMsg are ignored.
        SDK007Manager.getInstance().pay(params, new PayCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                // 支付成功
                ChannelSdkManager.getInstance().onChannelPay(1, "pay success", null);
            }

            @Override
            public void onFailure(int errorCode, String errMsg) {
                // 支付失败
                ChannelSdkManager.getInstance().onChannelPay(2, "pay failed", null);
            }
        });
    }

    @Override
    public void passPayInfo(Map info) {

    }

    @Override
    public void uploadRole(Map info) {
        HashMap<String, String> gamerInfo = new HashMap<String, String>();
        // A missing or null type becomes "unknown", which falls to the default branch, so nothing
        // is reported.
        String typeInfo = safelyGet(info, "type", "unknown");

        // 上报类型 1：创建角色；2：登录游戏；3：升级
        switch (typeInfo) {
            case "start":
                gamerInfo.put("role_action", "2");
                break;
            case "upgrade":
                gamerInfo.put("role_action", "3");
                break;
            case "create":
                gamerInfo.put("role_action", "1");
                break;
            // Any other type, for example "exit", returns before role info is built or sent.
            default:
                // do nothing
                return;
        }

        // 区服ID
        gamerInfo.put("server_id", safelyGet(info, "server_id", "0"));

        // 区服名
        gamerInfo.put("server_name", safelyGet(info, "server_name", "0"));

        // 角色ID
        gamerInfo.put("role_id", safelyGet(info, "role_id", "0"));

        // These fields default to "0" when absent, empty or null; level and power are read under
        // different key names than the ones they are sent with.
        gamerInfo.put("role_name", safelyGet(info, "role_name", "0"));

        // 用户当前级别
        gamerInfo.put("role_level", safelyGet(info, "level", "0"));

        // 战力
        gamerInfo.put("combat_number", safelyGet(info, "power", "0"));

        // 上传角色信息
        SDK007Manager.getInstance().setRoleInfo(gamerInfo);


    }

    @Override
    public void onDestory(Context context) {

    }

    @Override
    public void onExit(final ExitListener exitListener) {
        // 退出
        SDK007Manager.getInstance().exit(new OnExitListener() {
            @Override
            public void onSuccess() {
                // 执行渠道主动回调退出游戏
                exitListener.onConfirm();
            }

            @Override
            public void onFail(String errMsg) {
                // 执行取消现配置的退出方法
                exitListener.onCancel();
            }
        });
    }

    @Override
    public boolean isSupportLogout() {
        return false;
    }

    @Override
    public boolean isSupportLogoutCallback() {
        return false;
    }

    /**
     * String.valueOf turns a missing key or null value into the text "null", which, like an empty
     * string or a stored "null" string, is replaced by defaultValue; a numeric value 5 becomes
     * "5". The catch covers a null map or a map that rejects the key.
     */
    private String safelyGet(Map info, String key, String defaultValue) {
        String result;
        try {
            result = String.valueOf(info.get(key));
            if (result.equals("") || result.equals("null")) {
                result = defaultValue;
            }
        } catch (Exception ex) {
            result = defaultValue;
        }
        return result;
    }

    @Override
    public HashMap<String, Object> getLoginExt() {
        HashMap<String, Object> extMap = new HashMap<>();
        try {
            // The version is read from the channel config on every call; if getValue throws
            // JSONException, an empty map is returned.
            String sdkversion = Configurationer.getChannelConf().getValue("channel_sdk_version").toString();
            extMap.put("channel_sdk_version", sdkversion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extMap;
    }

    @Override
    public HashMap<String, Object> getPayExt() {
        HashMap<String, Object> extMap = new HashMap<>();
        try {
            // Same lookup as getLoginExt, so both methods return equal maps.
            String sdkversion = Configurationer.getChannelConf().getValue("channel_sdk_version").toString();
            extMap.put("channel_sdk_version", sdkversion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extMap;
    }

    @Override
    public JSONObject getLoginData() {
        // Before a successful login, uid and token are null, and JSONObject.put with a null value
        // removes the key, so an empty object is returned.
        JSONObject loginData = new JSONObject();
        try {
            loginData.put("uid", uid);
            loginData.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return loginData;
    }

    @Override
    public JSONObject getPayData() {
        return null;
    }

    @Override
    public HashMap<String, Object> getLoginResult() {
        return null;
    }

    @Override
    public HashMap<String, Object> geyPayResult() {
        return null;
    }

    @Override
    public void loginDataCallback(JSONObject jsonObject) {

    }

    @Override
    public void ownLogined(JSONObject jsonObject) {

    }

    @Override
    public Map<String, Object> getIdentityInfo() {
        return null;
    }

    @Override
    public void verifyRealName(RealNameCallBack realNameCallBack) {

    }
}
