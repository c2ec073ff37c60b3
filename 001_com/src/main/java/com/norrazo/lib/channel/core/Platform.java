/*
 * Abstract base for one channel SDK: subclasses implement init, login, logout, pay, setRoleInfo
 * and exit, while the Activity lifecycle hooks do nothing unless they are overridden. The
 * constructor stores the context in a static field shared by all instances and keeps the
 * SDKInterface that receives results. loginTo007 exchanges channel login data for a ChannelLogin
 * through ChannelHttpUtils, records it in ChannelManager, shows the floating view, reports to
 * sdkInterface, starts token polling and passes the access token to a callback.
 */
package com.norrazo.lib.channel.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.norrazo.lib.channel.api.SDKWanXinCallBack;
import com.norrazo.lib.channel.bean.CchOrder;
import com.norrazo.lib.channel.bean.ChannelLogin;
import com.norrazo.lib.channel.net.ChannelHttpUtils;
import com.norrazo.lib.channel.utils.TokenPresenter;
import com.norrazo.lib.net.JsonCallback;
import com.norrazo.lib.utils.ToastUtil;
import com.norrazo.plugin.bridge.SDKInterface;
import com.wx.fx.core.WXinSDK;

import java.util.Map;

/**
 * 渠道平台SDK抽象类
 */
public abstract class Platform {
    /**
     * 回调接口
     */
    public SDKInterface sdkInterface;

    public Platform(Context context,SDKInterface listener){
        // mContext is static, so constructing a second Platform overwrites the context for every
        // instance; it must be an Activity, because loginTo007 casts it to one.
        mContext=context;
        sdkInterface=listener;
    }

    /**
     * 上下文
     */
    protected static Context mContext;

    /**
     * 初始化游戏SDK
     */
    public abstract void init();

    /**
     * 平台登录
     */
    public abstract void login();

    /**
     * 登出
     */
    public abstract void logout();

    /**
     * 支付
     */
    public abstract void pay(CchOrder order);

    /**
     * 提交角色信息
     */
    public abstract void setRoleInfo(Map<String, String> params);



    /**
     * 退出
     */
    public abstract void exit();

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * On error, a toast shows the exception message and sdkInterface receives code -1 with a null
     * bundle; the callback is not invoked in that case.
     */
    public void loginTo007(final Context context, final String channel_login_data, final SDKWanXinCallBack callback) {
        ChannelHttpUtils.channelLogin(channel_login_data, new JsonCallback<ChannelLogin>() {
            @Override
            public void onError(Exception e) {
                ToastUtil.makeText(context, e.getMessage());
                sdkInterface.loginResult(-1, "\u6e20\u9053\u767b\u5f55\u5931\u8d25", null);
            }

            @Override
            public void onResponse(ChannelLogin response) {
                // These are stored first, so ChannelManager already holds this login even if a
                // later step in this method throws.
                ChannelManager.channel_login_data = channel_login_data;
                ChannelManager.userInfo = response;
                Bundle bundle = new Bundle();
                // On success, the result bundle carries these three keys: plugin_userId,
                // plugin_auth and plugin_loginUrl.
                bundle.putString("plugin_userId", response.getUid());
                bundle.putString("plugin_auth", response.getAuth());
                bundle.putString("plugin_loginUrl", response.getLogin_url());
                WXinSDK.getInstance().showFloatView((Activity)mContext);
                Gson gson = new Gson();
                // This step expects cch_user_data and its content to be non-null; the content is
                // serialized back to JSON with a new Gson instance before being handed to the SDK.
                WXinSDK.getInstance().initUserInfo((Activity)mContext, gson.toJson(response.getCch_user_data().getContent()));
                // Order matters here: sdkInterface gets code 1 before polling starts, and only
                // after both does the caller's callback receive the access token.
                sdkInterface.loginResult(1, "\u767b\u5f55\u6210\u529f", bundle);
                TokenPresenter.getPresenter().startSDKPolling();
                callback.callback(response.getCch_user_data().getContent().getAccess_token());
            }
        });
    }

    /**
     * Sends the same channel login request; on error it reports code -1 through
     * sdkInterface.loginResult, as loginTo007 does, but without the toast.
     */
    public void pay007(final Context context, String channel_login_data) {
        ChannelHttpUtils.channelLogin(channel_login_data, new JsonCallback<ChannelLogin>() {
            @Override
            public void onError(Exception e) {
                sdkInterface.loginResult(-1, "\u6e20\u9053\u767b\u5f55\u5931\u8d25", null);
            }

            @Override
            public void onResponse(ChannelLogin response) {

            }
        });
    }
}
