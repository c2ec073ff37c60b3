/*
 * Entry point the host calls to start the plugin. init stores the activity and host interface in
 * SDK007Plugin, loads GameConfig007, then requests appInit and copies the response into static
 * settings. Only a successful response marks SDKCore complete, flushes queued events and reports
 * initSuccess. A config or request failure reports initFail and leaves hasComplete untouched.
 * login and setRoleInfo use the stored activity, so init must run first.
 */
package com.norrazo.plugin.core.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.norrazo.lib.core.SDKCore;
import com.norrazo.lib.hezi.GameConfig007;
import com.norrazo.lib.net.JsonCallback;
import com.norrazo.lib.net.NetApi;
import com.norrazo.lib.utils.Log91;
import com.norrazo.lib.utils.SharedPreferencesUtils;
import com.norrazo.plugin.PluginConstants;
import com.norrazo.plugin.api.SDK007Plugin;
import com.norrazo.plugin.bridge.SDKException;
import com.norrazo.plugin.bridge.SDKInterface;
import com.norrazo.plugin.core.data.InItResult;
import com.norrazo.plugin.core.download.SDKUpdateDialog;
import com.norrazo.plugin.core.lib.constant.ApiConstant;
import com.norrazo.plugin.core.lib.constant.GameSDKConstant;
import com.norrazo.plugin.core.lib.game.JYTrackManager;
import com.norrazo.plugin.core.lib.login.GameLoginDialog;

import java.util.Map;

/**
 * 插件入口，由插件宿主调用
 */
public class SDK007 {
    /**
     * Created on the first getInstance call and kept for the process.
     */
    private static SDK007 instance;

    public static SDK007 getInstance() {
        if (instance == null) {
            instance = new SDK007();
        }
        return instance;
    }

    public void init(final Activity activity, final SDKInterface sdkInterface) {
        // Stored before the config load, so they stay set even when init fails.
        SDK007Plugin.activity = activity;
        SDK007Plugin.sdkInterface = sdkInterface;
        try {
            GameConfig007.load(activity);
        } catch (SDKException e) {
            Log91.e(e.getMessage());
            sdkInterface.initFail();
            return;
        }
        ApiConstant.setBaseUrl(GameConfig007.baseUrl);
        NetApi.init(new JsonCallback<InItResult>() {
            @Override
            public void onResponse(InItResult result) {
                ApiConstant.initAPI(result, null);
                // A null company id becomes "", so readers of SDK007Plugin.company_id never see
                // null from here.
                SDK007Plugin.company_id = result.getCompany_id() == null ? "" : result.getCompany_id();
                SDK007Plugin.login_logo = result.getLogin_logo();
                GameSDKConstant.app_download_url = result.getApp_download_url();
                GameSDKConstant.login_type = result.getLogin_type();
                JYTrackManager.initActivation(activity);
                // The dialog needs a non-empty URL and a server version strictly above
                // PluginConstants.SDK_VERSION_CODE; an equal version shows nothing.
                if (!TextUtils.isEmpty(result.getUpdate_url()) && result.getSdk_version() > PluginConstants.SDK_VERSION_CODE) {
                    SDKUpdateDialog.makeDialog(activity, result.getUpdate_url(), result.getUpdate_tips(), result.getSdk_version()).show();
                }
                // 插件就绪，处理宿主排队的事件（如 App 登录返回）
                SDKCore.hasComplete = true;
                // hasComplete is already true here; SDKCoreTest shows events sent while it is
                // false stay queued.
                SDKCore.managerQueue();
                sdkInterface.initSuccess();
            }

            @Override
            public void onError(Exception e) {
                Log91.e("init failed: " + e.getMessage());
                sdkInterface.initFail();
            }
        });
    }

    public void login() {
        // Uses the activity stored by init.
        GameLoginDialog.showLoginDialog(SDK007Plugin.activity);
    }

    /**
     * role_action "1" 为创建角色，同一角色每个上报间隔最多上报一次
     */
    public void setRoleInfo(Map<String, String> roleInfo) {
        String roleId = roleInfo.get("role_id");
        // "1".equals tolerates a missing role_action. The thirty-minute check is keyed by role_id,
        // so each role is throttled separately.
        if ("1".equals(roleInfo.get("role_action"))
                && SharedPreferencesUtils.getInstance().isExceedThirtyMinutes(getContext(), roleId)) {
            JYTrackManager.roleCreate(roleInfo, roleId);
        }
    }

    public Context getContext() {
        // Null until init has run.
        return SDK007Plugin.activity;
    }
}
