package com.norrazo.lib.net;

import com.norrazo.plugin.core.lib.constant.ApiConstant;
import com.norrazo.lib.hezi.GameConfig007;
import com.norrazo.plugin.core.data.InItResult;
import com.suny.libs.net.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求接口
 */

public final class NetApi {
    private static final String TAG = "NetApi";

    public static void post(Map<String, String> params, String url, JsonCallback jsonCallback) {
        OkHttpUtils.post().url(url)
                .params(params)
                .build()
                .execute(jsonCallback);
    }

    public static Map<String, String> getBaseParams() {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("appId", GameConfig007.appId);
        headerMap.put("aid", GameConfig007.agentId);
        headerMap.put("cid", GameConfig007.channelId + "");
        return headerMap;
    }

    /**
     * 初始化
     */
    public static void init(JsonCallback<InItResult> callback) {
        Map<String, String> params = getBaseParams();
        NetApi.post(params, ApiConstant.SDK007_APP_INIT, callback);
    }
}
