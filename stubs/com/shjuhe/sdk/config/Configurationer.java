// Stand-in for the aggregator SDK's channel configuration; not the real one.
package com.shjuhe.sdk.config;

import org.json.JSONException;
import org.json.JSONObject;

public class Configurationer {

    private static JSONObject channelConf = new JSONObject();

    /** 聚合方（或测试）放入渠道配置 */
    public static void setChannelConf(JSONObject conf) {
        channelConf = conf;
    }

    public static Configurationer getChannelConf() {
        return new Configurationer();
    }

    /** 缺少该键时抛 JSONException */
    public Object getValue(String key) throws JSONException {
        return channelConf.get(key);
    }
}
