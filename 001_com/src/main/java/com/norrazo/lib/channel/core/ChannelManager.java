/*
 * Keeps process-wide static state for the channel layer: the last login response and its raw
 * request data, which Platform.loginTo007 writes, and the most recent role info. getRoleJson turns
 * a string map into a RoleInfo, caches it and returns its JSON, and getRoleInfoBean later hands
 * back that cached bean, or null if no non-null map has been passed yet.
 */
package com.norrazo.lib.channel.core;

import com.norrazo.lib.channel.bean.ChannelLogin;
import com.norrazo.lib.channel.bean.RoleInfo;
import com.norrazo.lib.utils.GsonUtil;

import java.util.Map;

public class ChannelManager {

    public static ChannelLogin userInfo;
    public static String channel_login_data;
    public static RoleInfo mRoleInfo;

    /**
     * 拼接角色数据json
     */
    public static String getRoleJson(Map<String, String> data) {
        // A null map yields the empty JSON object "{}" and leaves the cached mRoleInfo as it was.
        if (data == null) {
            return "{}";
        }
        RoleInfo roleInfo = new RoleInfo();
        if (data.containsKey("server_id")) {
            roleInfo.setServer_id(data.get("server_id"));
        }
        if (data.containsKey("server_name")) {
            roleInfo.setServer_name(data.get("server_name"));
        }
        if (data.containsKey("role_id")) {
            roleInfo.setRole_id(data.get("role_id"));
        }
        if (data.containsKey("role_name")) {
            roleInfo.setRole_name(data.get("role_name"));
        }
        if (data.containsKey("role_level")) {
            roleInfo.setRole_level(data.get("role_level"));
        }
        // channelExt is the only key with a fallback: when it is missing it becomes an empty
        // string, while every other missing key is simply never set on the RoleInfo.
        if (data.containsKey("channelExt")) {
            roleInfo.setChannelExt(data.get("channelExt"));
        } else {
            roleInfo.setChannelExt("");
        }
        if (data.containsKey("combat_number")) {
            roleInfo.setCombat_number(data.get("combat_number"));
        }
        if (data.containsKey("role_action")) {
            roleInfo.setRole_action(data.get("role_action"));
        }
        // Every call with a non-null map replaces the cached role, even when the map holds none of
        // the known keys.
        mRoleInfo = roleInfo;
        return GsonUtil.beanToJSONString(roleInfo);
    }

    public static RoleInfo getRoleInfoBean() {
        if (mRoleInfo == null) {
            return null;
        }
        return mRoleInfo;
    }
}
