/*
 * Builds the form parameters for each channel server call. Each call starts from
 * NetApi.getBaseParams(), adds its own fields and posts to a URL from ChannelConstants, so all of
 * them need the app-init response from initSDK first. Results come back through JsonCallback,
 * which parses the code/msg/data response and calls back on the main thread. The user's identity
 * is taken from ChannelManager.userInfo.
 */
package com.norrazo.lib.channel.net;

import com.norrazo.lib.channel.ChannelConstants;
import com.norrazo.lib.channel.bean.CchOrder;
import com.norrazo.lib.channel.bean.ChannelLogin;
import com.norrazo.lib.channel.bean.RoleInfo;
import com.norrazo.lib.channel.core.ChannelManager;
import com.norrazo.lib.net.JsonCallback;
import com.norrazo.lib.net.NetApi;

import java.util.Map;

/**
 * 渠道接口：地址来自 appInit（ChannelConstants），参数为公共参数加各自字段
 */
public class ChannelHttpUtils {

    /**
     * 渠道登录，换取007的 uid/auth
     */
    public static void channelLogin(String channel_login_data, JsonCallback<ChannelLogin> callback) {
        Map<String, String> params = NetApi.getBaseParams();
        params.put("channel_login_data", channel_login_data);
        NetApi.post(params, ChannelConstants.login_url, callback);
    }

    /**
     * 校验当前用户的 auth，失效时应答 401（TokenException）
     */
    public static void checkAuth(JsonCallback<String> callback) {
        Map<String, String> params = NetApi.getBaseParams();
        // Reads userInfo directly rather than through getUid, so ChannelManager.userInfo must be
        // set before this is called.
        params.put("uid", ChannelManager.userInfo.getUid());
        params.put("auth", ChannelManager.userInfo.getAuth());
        NetApi.post(params, ChannelConstants.check_auth_url, callback);
    }

    /**
     * 上报角色信息
     */
    public static void uploadRole(String roleJson, JsonCallback<String> callback) {
        Map<String, String> params = NetApi.getBaseParams();
        params.put("role_data", roleJson);
        params.put("uid", getUid());
        NetApi.post(params, ChannelConstants.role_url, callback);
    }

    /**
     * 下单：游戏的参数 + 缓存的角色 + uid
     */
    public static void createOrder(Map<String, String> gameParams, JsonCallback<CchOrder> callback) {
        Map<String, String> params = NetApi.getBaseParams();
        // Game values are added after the base parameters, and the cached role and uid are added
        // after the game values. Later puts win, so if the game sends role_id "x" and the cached
        // role has "r9", the request carries "r9".
        params.putAll(gameParams);
        RoleInfo roleInfo = ChannelManager.getRoleInfoBean();
        // If no role is cached, the order goes out without server and role fields, unless the game
        // supplied them itself.
        if (roleInfo != null) {
            params.put("server_id", roleInfo.getServer_id());
            params.put("server_name", roleInfo.getServer_name());
            params.put("role_id", roleInfo.getRole_id());
            params.put("role_name", roleInfo.getRole_name());
            params.put("role_level", roleInfo.getRole_level());
        }
        params.put("uid", getUid());
        NetApi.post(params, ChannelConstants.order_url, callback);
    }

    /**
     * 未登录时为 null（不发送该参数）
     */
    public static String getUid() {
        return ChannelManager.userInfo == null ? null : ChannelManager.userInfo.getUid();
    }
}
