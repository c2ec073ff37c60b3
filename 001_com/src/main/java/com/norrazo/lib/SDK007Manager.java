/*
 * Game-facing entry point for the channel flow. initSDK loads the asset config, sets ApiConstant's
 * base URL, requests app init, copies the returned endpoints into ChannelConstants, may show an
 * update dialog, and only then initialises the channel SDK with sdkInterface. Listeners passed to
 * initSDK, login, setOnLogoutListener and pay are kept in fields, and sdkInterface forwards the
 * channel's later results to them. pay creates a server order before starting channel payment.
 * setRoleInfo limits server uploads per uid but always passes the role to the channel. The other
 * calls depend on initSDK having finished, because the endpoint URLs and mActivity are set only
 * there.
 */
package com.norrazo.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.norrazo.lib.channel.ChannelConstants;
import com.norrazo.lib.channel.ChannelSDK;
import com.norrazo.lib.channel.bean.CchOrder;
import com.norrazo.lib.channel.core.ChannelManager;
import com.norrazo.lib.channel.core.ChannelProxy;
import com.norrazo.lib.channel.net.ChannelHttpUtils;
import com.norrazo.lib.cp.LogoutResult;
import com.norrazo.lib.cp.UserResult;
import com.norrazo.lib.hezi.GameConfig007;
import com.norrazo.lib.listener.OnExitListener;
import com.norrazo.lib.listener.OnInitListener;
import com.norrazo.lib.listener.OnLoginListener;
import com.norrazo.lib.listener.OnLogoutListener;
import com.norrazo.lib.listener.PayCallback;
import com.norrazo.lib.net.JsonCallback;
import com.norrazo.lib.net.NetApi;
import com.norrazo.lib.update.APPUpdateDialog;
import com.norrazo.lib.utils.SharedPreferencesUtils;
import com.norrazo.plugin.PluginConstants;
import com.norrazo.plugin.bridge.SDKException;
import com.norrazo.plugin.bridge.SDKInterface;
import com.norrazo.plugin.core.data.InItResult;
import com.norrazo.plugin.core.lib.constant.ApiConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * 宿主SDK入口（渠道模式）：初始化、登录、注销、支付、角色上报、退出
 */
public class SDK007Manager {

    /**
     * Created on the first getInstance call and then held in a static field, so the listener
     * fields below persist from one call to the next.
     */
    private static SDK007Manager instance;

    /**
     * Set only by initSDK. It is the context for the role-upload timer and the value getContext
     * returns, and it is null before initSDK.
     */
    private Activity mActivity;
    /**
     * Each listener field holds only the most recent one passed in, so a second login or pay call
     * replaces the earlier listener, and only the newest receives results.
     */
    private OnInitListener onInitListener;
    private OnLoginListener onLoginListener;
    private OnLogoutListener onLogoutListener;
    private PayCallback payCallback;

    public static SDK007Manager getInstance() {
        if (instance == null) {
            instance = new SDK007Manager();
        }
        return instance;
    }

    /**
     * 渠道回调 → 游戏的监听
     */
    private final SDKInterface sdkInterface = new SDKInterface() {
        @Override
        public void initSuccess() {
            // If the channel reports a result while no listener is registered, the result is
            // dropped.
            if (onInitListener != null) onInitListener.onSuccess();
        }

        @Override
        public void initFail() {
            if (onInitListener != null) onInitListener.onFail("渠道初始化失败");
        }

        @Override
        public void loginResult(int code, String msg, Bundle bundle) {
            if (onLoginListener != null) {
                // userId and auth come from the bundle keys plugin_userId and plugin_auth. A null
                // bundle still produces a UserResult that carries the code, with both ids null,
                // and the channel's msg is not passed on.
                onLoginListener.onFinish(new UserResult(code,
                        bundle == null ? null : bundle.getString("plugin_userId"),
                        bundle == null ? null : bundle.getString("plugin_auth")));
            }
        }

        @Override
        public void logoutResult(int code, String msg) {
            if (onLogoutListener != null) onLogoutListener.onLogoutResult(new LogoutResult(code, msg));
        }

        @Override
        public void payResult(int code, String msg, Bundle bundle) {
            if (payCallback == null) return;
            // Only code 1 counts as success, and the channel's Bundle is handed to onSuccess
            // unchanged. Any other code goes to onFailure together with the channel's message.
            if (code == 1) {
                payCallback.onSuccess(bundle);
            } else {
                payCallback.onFailure(code, msg);
            }
        }
    };

    /**
     * listener must not be null: config and app-init errors call it directly here, while channel
     * init success or failure reaches it later through sdkInterface.
     */
    public void initSDK(final Activity activity, final OnInitListener listener) {
        mActivity = activity;
        onInitListener = listener;
        try {
            GameConfig007.load(activity);
        } catch (SDKException e) {
            // Config errors are reported synchronously. No request is sent, and the base URL keeps
            // its previous value.
            listener.onFail(e.getMessage());
            return;
        }
        ApiConstant.setBaseUrl(GameConfig007.baseUrl);
        NetApi.init(new JsonCallback<InItResult>() {
            @Override
            public void onResponse(InItResult result) {
                // This runs on the main thread, because JsonCallback posts its results there.
                // ChannelHttpUtils reads these fields for every later login, role and order
                // request.
                ChannelConstants.user_report_time = result.getUser_report_time();
                ChannelConstants.login_url = result.getLogin_url();
                ChannelConstants.check_auth_url = result.getCheck_auth_url();
                ChannelConstants.role_url = result.getRole_url();
                ChannelConstants.order_url = result.getOrder_url();
                // 有新版本：弹更新框
                if (!TextUtils.isEmpty(result.getUpdate_url()) && result.getSdk_version() > PluginConstants.SDK_VERSION_CODE) {
                    APPUpdateDialog.makeDialog(activity, result.getUpdate_url(), result.getUpdate_tips(), result.getSdk_version()).show();
                }
                // The dialog does not hold up init: the channel SDK is initialised right after
                // show(). If the app-init request fails, this line is never reached.
                ChannelSDK.init(activity, sdkInterface);
            }

            @Override
            public void onError(Exception e) {
                // For a server-side rejection the message is the msg field of the response,
                // because JsonCallback wraps it in an Exception.
                listener.onFail(e.getMessage());
            }
        });
    }

    public void login(OnLoginListener listener) {
        // The result arrives asynchronously through sdkInterface.loginResult, not as a return
        // value.
        onLoginListener = listener;
        ChannelSDK.login();
    }

    public void logout() {
        // The result goes only to a listener registered through setOnLogoutListener. Without one,
        // the logout outcome is dropped.
        ChannelSDK.logout();
    }

    public void setOnLogoutListener(OnLogoutListener listener) {
        onLogoutListener = listener;
    }

    /**
     * 先向服务器下单，再拉起渠道支付
     */
    public void pay(Map<String, String> params, final PayCallback callback) {
        // Stored before the order request so that the channel's later payResult reaches this
        // callback. Order-creation errors use the callback parameter directly.
        payCallback = callback;
        ChannelHttpUtils.createOrder(params, new JsonCallback<CchOrder>() {
            @Override
            public void onResponse(CchOrder order) {
                // The channel payment uses the order fields exactly as the server returned them.
                ChannelProxy.getInstance().doPay(order);
            }

            @Override
            public void onError(Exception e) {
                // -1 is the code for a failed order creation, which keeps it apart from codes the
                // channel sends through payResult.
                callback.onFailure(-1, e.getMessage());
            }
        });
    }

    /**
     * 角色信息每个上报周期最多上传一次（上传失败则下次重传），每次都交给渠道
     */
    public void setRoleInfo(HashMap<String, String> map) {
        // The role is converted to JSON through ChannelManager. createOrder later reads
        // ChannelManager.getRoleInfoBean() to add role fields to orders.
        String roleJson = ChannelManager.getRoleJson(map);
        // Null when no user is logged in. The upload timer and its reset both use this same value.
        final String uid = ChannelHttpUtils.getUid();
        // Server uploads depend on the per-uid timer kept in preferences. The tests expect three
        // calls in a row to upload only once.
        if (SharedPreferencesUtils.getInstance().isExceedThirtyMinutes(mActivity, uid)) {
            ChannelHttpUtils.uploadRole(roleJson, new JsonCallback<String>() {
                @Override
                public void onResponse(String response) {
                }

                @Override
                public void onError(Exception e) {
                    // Resetting the stored time lets the next setRoleInfo call upload again.
                    // failedRoleUploadIsRetriedByTheNextCall depends on this.
                    SharedPreferencesUtils.getInstance().resetLastTime(mActivity, uid);
                }
            });
        }
        // Runs whether or not the server upload was skipped, so the channel sees every role
        // update.
        ChannelProxy.getInstance().setRoleInfo(map);
    }

    public void exit(OnExitListener listener) {
        // onSuccess is called right after the channel's exit call returns. onFail is never called
        // from here.
        ChannelProxy.getInstance().exit();
        listener.onSuccess();
    }

    public Context getContext() {
        return mActivity;
    }
}
