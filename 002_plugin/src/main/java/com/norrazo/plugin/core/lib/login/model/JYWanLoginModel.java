/*
 * Runs each login method and the SMS code request against the server and reports back through
 * LiveData instead of return values. loginToast carries every validation message and server error,
 * and loginListData carries a successful result. All login paths share LoginCallback, which stores
 * the token and sub-account list in JYLoginManager and remembers the phone or username before
 * notifying pages. Pages observe these objects and call the do methods with raw input.
 */
package com.norrazo.plugin.core.lib.login.model;

import android.text.TextUtils;

import com.norrazo.lib.net.JsonCallback;
import com.norrazo.lib.net.NetApi;
import com.norrazo.plugin.api.SDK007Plugin;
import com.norrazo.plugin.core.data.LoginResult;
import com.norrazo.plugin.core.lib.bean.JYWanAccount;
import com.norrazo.plugin.core.lib.game.JYLoginManager;
import com.norrazo.plugin.core.lib.game.PlayerAccountManager;
import com.norrazo.plugin.core.lib.utils.PhoneFormatUtils;
import com.norrazo.plugin.libs.framework.livedata.MutableLiveData;
import com.norrazo.plugin.libs.framework.viewmodel.ViewModel;

/**
 * 登录页的数据：各种登录方式和验证码，结果与提示通过 LiveData 交给页面
 */
public class JYWanLoginModel extends ViewModel {
    private final MutableLiveData<LoginResult> loginListData = new MutableLiveData<>();
    private final MutableLiveData<String> loginToast = new MutableLiveData<>();
    /**
     * quickRegisterData and accountData are only exposed here; nothing in this class sets them.
     */
    private final MutableLiveData<Object> quickRegisterData = new MutableLiveData<>();
    private final MutableLiveData<JYWanAccount> accountData = new MutableLiveData<>();

    public MutableLiveData<LoginResult> getLoginListData() {
        return loginListData;
    }

    public MutableLiveData<String> getLoginToast() {
        return loginToast;
    }

    public MutableLiveData<Object> getQuickRegisterData() {
        return quickRegisterData;
    }

    /**
     * Returns the account LiveData itself; nothing is loaded.
     */
    public MutableLiveData<JYWanAccount> initAccount() {
        return accountData;
    }

    /**
     * 手机号验证码登录
     */
    public void doLoginByPhone(String phone, String code) {
        // Checks run in order: empty phone, phone format, empty code. The first failure posts its
        // toast and no request is sent. For example, 12345678901 fails the format check because
        // its second digit must be 3 to 9.
        if (TextUtils.isEmpty(phone)) {
            loginToast.setValue("请输入手机号");
            return;
        }
        if (!PhoneFormatUtils.isPhoneLegal(phone)) {
            loginToast.setValue("请检查手机号码是否正确");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            loginToast.setValue("请输入验证码");
            return;
        }
        // Only the phone is remembered on success, not a username.
        NetApi.loginByPhone(phone, code, new LoginCallback(phone, null));
    }

    /**
     * 账号密码登录
     */
    public void doLoginByAccount(String username, String password) {
        // Both fields are required, and either one empty gives the same message.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            loginToast.setValue("账号密码不能为空");
            return;
        }
        // Passing the username makes LoginCallback store it on success.
        NetApi.loginByAccount(username, password, new LoginCallback(null, username));
    }

    /**
     * 一键注册的账号登录
     */
    public void doLoginByQuick(String username, String password, String secret) {
        // No local checks run here: the arguments are sent as given, and the username is stored on
        // success.
        NetApi.loginByQuick(username, password, secret, new LoginCallback(null, username));
    }

    /**
     * 007 App 授权返回后登录
     */
    public void doLoginByApp(String sdk_token, String hezi_token) {
        // Neither a phone nor a username is stored after an App login.
        NetApi.loginByApp(sdk_token, hezi_token, new LoginCallback(null, null));
    }

    /**
     * 发送登录验证码
     */
    public void sendSMS(String phone) {
        // No format check runs on the phone before sending.
        NetApi.sendSms(phone, new JsonCallback<String>() {
            @Override
            public void onResponse(String response) {
                // Success and failure both go through loginToast, so the page shows either message
                // the same way.
                loginToast.setValue("验证码发送成功");
            }

            @Override
            public void onError(Exception e) {
                loginToast.setValue(e.getMessage());
            }
        });
    }

    /**
     * 登录成功：保存 token、小号和本次的手机号或账号（为 null 不保存），再通知页面
     */
    private class LoginCallback extends JsonCallback<LoginResult> {
        /**
         * At most one of phone and username is non-null in the calls above, and null means nothing
         * is saved for that field.
         */
        private final String phone;
        private final String username;

        LoginCallback(String phone, String username) {
            this.phone = phone;
            this.username = username;
        }

        @Override
        public void onResponse(LoginResult result) {
            // Token and list are saved before loginListData fires, so observers reacting to it can
            // already read them from JYLoginManager.
            JYLoginManager.setLoginToken(result.getToken());
            JYLoginManager.setSmallList(result.getLists());
            if (phone != null) {
                PlayerAccountManager.setPhone(SDK007Plugin.activity, phone);
            }
            if (username != null) {
                PlayerAccountManager.setUsername(SDK007Plugin.activity, username);
            }
            loginListData.setValue(result);
        }

        @Override
        public void onError(Exception e) {
            loginToast.setValue(e.getMessage());
        }
    }
}
