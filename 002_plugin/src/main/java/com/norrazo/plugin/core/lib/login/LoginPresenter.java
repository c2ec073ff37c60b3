/*
 * Logs the game in with a chosen sub-account. The server exchanges the stored login token and the
 * role id for channel credentials. These are passed to the host through loginResult with code 1,
 * and then the login dialog is closed. On failure it only shows a toast, so the dialog stays open.
 */
package com.norrazo.plugin.core.lib.login;

import android.os.Bundle;

import com.norrazo.lib.channel.bean.ChannelLogin;
import com.norrazo.lib.net.JsonCallback;
import com.norrazo.lib.net.NetApi;
import com.norrazo.lib.utils.ToastUtil;
import com.norrazo.plugin.api.SDK007Plugin;
import com.norrazo.plugin.core.data.SmallRole;
import com.norrazo.plugin.core.lib.game.JYLoginManager;

/**
 * 选择小号后登录游戏
 */
public class LoginPresenter {

    public static void chooseChildAccount(SmallRole role) {
        NetApi.chooseSmall(JYLoginManager.getLoginToken(), role.getId(), new JsonCallback<ChannelLogin>() {
            @Override
            public void onResponse(ChannelLogin response) {
                // The host's loginResult reads the uid, auth and login URL under the
                // plugin_userId, plugin_auth and plugin_loginUrl keys.
                Bundle bundle = new Bundle();
                bundle.putString("plugin_userId", response.getUid());
                bundle.putString("plugin_auth", response.getAuth());
                bundle.putString("plugin_loginUrl", response.getLogin_url());
                SDK007Plugin.sdkInterface.loginResult(1, "登录成功", bundle);
                GameLoginDialog.closeLoginDialog();
            }

            @Override
            public void onError(Exception e) {
                ToastUtil.makeText(SDK007Plugin.activity, e.getMessage());
            }
        });
    }
}
