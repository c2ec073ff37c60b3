/*
 * Sends the SDK's account and login requests as form POSTs and hands each response to a typed
 * callback. Every request starts from a fresh map made by getBaseParams, which holds the app,
 * agent and channel identifiers from GameConfig007. Each method then adds its own fields and
 * passes the map, an ApiConstant endpoint and the callback to post. The callback's type parameter
 * decides what the reply is read as: InItResult, LoginResult, SmallLists, ChannelLogin or a plain
 * String. The class holds no state, so calls can be made in any order; any order comes from the
 * flows that use them.
 */
package com.norrazo.lib.net;

import com.norrazo.plugin.core.lib.constant.ApiConstant;
import com.norrazo.lib.channel.bean.ChannelLogin;
import com.norrazo.lib.hezi.GameConfig007;
import com.norrazo.plugin.core.data.InItResult;
import com.norrazo.plugin.core.data.LoginResult;
import com.norrazo.plugin.core.data.QuickLoginParamResult;
import com.norrazo.plugin.core.data.SmallLists;
import com.suny.libs.net.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求接口
 */

public final class NetApi {
    private static final String TAG = "NetApi";

    /**
     * The only place a request is built: form parameters, URL and callback go to OkHttpUtils, and
     * the reply is delivered through jsonCallback, never returned.
     */
    public static void post(Map<String, String> params, String url, JsonCallback jsonCallback) {
        OkHttpUtils.post().url(url)
                .params(params)
                .build()
                .execute(jsonCallback);
    }

    /**
     * A new HashMap is made on every call, so each request can add its own keys without them
     * leaking into later requests.
     */
    public static Map<String, String> getBaseParams() {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("appId", GameConfig007.appId);
        headerMap.put("aid", GameConfig007.agentId);
        // Appending "" turns channelId into the String the map needs, whatever its declared type.
        headerMap.put("cid", GameConfig007.channelId + "");
        return headerMap;
    }

    /**
     * 初始化
     */
    public static void init(JsonCallback<InItResult> callback) {
        Map<String, String> params = getBaseParams();
        // Init sends only the three base fields.
        NetApi.post(params, ApiConstant.SDK007_APP_INIT, callback);
    }

    /**
     * 手机号验证码登录（未注册即注册）
     */
    public static void loginByPhone(String phone, String code, JsonCallback<LoginResult> callback) {
        Map<String, String> params = getBaseParams();
        // The same call both logs in and registers a phone not yet known, so it has no separate
        // register step.
        params.put("phone", phone);
        params.put("code", code);
        NetApi.post(params, ApiConstant.SDK007_LOGIN_PHONE, callback);
    }

    /**
     * 账号密码登录
     */
    public static void loginByAccount(String username, String password, JsonCallback<LoginResult> callback) {
        Map<String, String> params = getBaseParams();
        params.put("username", username);
        params.put("password", password);
        NetApi.post(params, ApiConstant.SDK007_USER_LOGIN, callback);
    }

    /**
     * 一键注册的账号登录（带 user/secret 取得的凭证）
     */
    public static void loginByQuick(String username, String password, String secret, JsonCallback<LoginResult> callback) {
        Map<String, String> params = getBaseParams();
        params.put("username", username);
        params.put("password", password);
        // The secret comes from the caller and is sent with the username and password;
        // getUserSecret below is the request that fetches one for a username.
        params.put("secret", secret);
        NetApi.post(params, ApiConstant.SDK007_USER_ONCLICKUSERLOGIN, callback);
    }

    /**
     * 007 App 授权登录
     */
    public static void loginByApp(String sdk_token, String hezi_token, JsonCallback<LoginResult> callback) {
        Map<String, String> params = getBaseParams();
        params.put("sdk_token", sdk_token);
        params.put("hezi_token", hezi_token);
        // Two tokens are sent here: the SDK's own and the one from the 007 App.
        NetApi.post(params, ApiConstant.SDK007_getHeziToken, callback);
    }

    /**
     * 发送登录验证码
     */
    public static void sendSms(String phone, JsonCallback<String> callback) {
        Map<String, String> params = getBaseParams();
        params.put("phone", phone);
        NetApi.post(params, ApiConstant.SDK007_SEND_SMS, callback);
    }

    /**
     * 发送忘记密码验证码
     */
    public static void sendForgetPwdSms(String username, String phone, JsonCallback<String> callback) {
        Map<String, String> params = getBaseParams();
        params.put("username", username);
        params.put("phone", phone);
        NetApi.post(params, ApiConstant.SDK007_SEND_SMS_FORGET_PWD, callback);
    }

    /**
     * 一键注册：取账号密码
     */
    public static void getQuickLoginParam(JsonCallback<QuickLoginParamResult> callback) {
        Map<String, String> params = getBaseParams();
        // No user fields are sent; the server supplies the new account and password in
        // QuickLoginParamResult.
        NetApi.post(params, ApiConstant.SDK007_QUICK_PARAM, callback);
    }

    /**
     * 一键登录前取凭证
     */
    public static void getUserSecret(String username, JsonCallback<String> callback) {
        Map<String, String> params = getBaseParams();
        params.put("username", username);
        NetApi.post(params, ApiConstant.SDK007_USER_SECRET, callback);
    }

    /**
     * 小号列表
     */
    public static void get007SmallList(String token, JsonCallback<SmallLists> callback) {
        Map<String, String> params = getBaseParams();
        // Small-account calls need the login token in place of a username or password.
        params.put("token", token);
        NetApi.post(params, ApiConstant.SDK007_SMALL_LIST, callback);
    }

    /**
     * 添加小号
     */
    public static void addSmall(String token, String nickname, JsonCallback<String> callback) {
        Map<String, String> params = getBaseParams();
        params.put("token", token);
        params.put("nickname", nickname);
        NetApi.post(params, ApiConstant.SDK007_ADD_SMALL, callback);
    }

    /**
     * 选择小号登录
     */
    public static void chooseSmall(String token, String smallId, JsonCallback<ChannelLogin> callback) {
        Map<String, String> params = getBaseParams();
        params.put("token", token);
        // The reply is read as ChannelLogin, not LoginResult, because picking a small account
        // completes the login.
        params.put("small_id", smallId);
        NetApi.post(params, ApiConstant.SDK007_USER_CHOOSESMALL, callback);
    }

    /**
     * 忘记密码：校验账号、手机号和验证码
     */
    public static void checkPassword(String username, String phone, String code, JsonCallback<String> callback) {
        Map<String, String> params = getBaseParams();
        params.put("username", username);
        params.put("phone", phone);
        params.put("code", code);
        // Only checks username, phone and code; updatePassword sends the same three again along
        // with the new password.
        NetApi.post(params, ApiConstant.SDK007_checkPassword, callback);
    }

    /**
     * 忘记密码：设置新密码
     */
    public static void updatePassword(String username, String phone, String code, String password, String repassword, JsonCallback<String> callback) {
        Map<String, String> params = getBaseParams();
        params.put("username", username);
        params.put("phone", phone);
        params.put("code", code);
        params.put("password", password);
        // Both password fields go to the server as given; they are not compared here.
        params.put("repassword", repassword);
        NetApi.post(params, ApiConstant.SDK007_UPDATE_PWD, callback);
    }
}
