/*
 * Sends install activation and role creation reports. Each one starts from NetApi.getBaseParams,
 * adds its own fields, and posts to its ApiConstant endpoint with the caller's callback.
 */
package com.norrazo.plugin.core.net;

import com.norrazo.lib.net.JsonCallback;
import com.norrazo.lib.net.NetApi;
import com.norrazo.lib.utils.SharedPreferencesUtils;
import com.norrazo.plugin.core.api.SDK007;
import com.norrazo.plugin.core.data.RoleData;
import com.norrazo.plugin.core.lib.constant.ApiConstant;

import java.util.Map;

/**
 * 激活、创建角色上报
 */
public class TrackNetApi {

    public static void initActivation(JsonCallback<String> callback) {
        Map<String, String> params = NetApi.getBaseParams();
        // The oaid is read through SharedPreferencesUtils using the SDK's context.
        params.put("oaid", SharedPreferencesUtils.getInstance().getOAID(SDK007.getInstance().getContext()));
        NetApi.post(params, ApiConstant.WAN91_USER_ACTIVATION, callback);
    }

    public static void roleCreate(Map<String, String> exInfo, JsonCallback<RoleData> callback) {
        Map<String, String> params = NetApi.getBaseParams();
        // putAll lets exInfo keys overwrite base parameters that have the same name.
        params.putAll(exInfo);
        NetApi.post(params, ApiConstant.WAN91_USER_CREATEROLE, callback);
    }
}
