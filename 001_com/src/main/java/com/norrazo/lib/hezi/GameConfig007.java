/*
 * Loads the game's settings from an asset properties file into static fields, which initSDK reads
 * and from which it takes baseUrl for ApiConstant. Values are trimmed. appId and baseUrl must be
 * non-empty, agentId may be empty, and channelId defaults to 0 when absent. Every failure is
 * raised as SDKException, and initSDK passes its message to the init listener's onFail.
 */
package com.norrazo.lib.hezi;

import android.content.Context;
import android.text.TextUtils;

import com.norrazo.plugin.bridge.SDKException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 游戏配置，读取 assets/norrazo_config.properties
 */
public class GameConfig007 {
    public static final String CONFIG_FILE = "norrazo_config.properties";

    public static String appId;
    public static String agentId;
    public static int channelId;
    public static String baseUrl;

    public static void load(Context context) throws SDKException {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            properties.load(in);
        } catch (IOException e) {
            // A missing file and a read error both end up as CFG_NOT_EXIST.
            throw new SDKException(SDKException.CFG_NOT_EXIST, e, "配置文件" + CONFIG_FILE + "不存在");
        }
        appId = properties.getProperty("appId", "").trim();
        agentId = properties.getProperty("agentId", "").trim();
        baseUrl = properties.getProperty("baseUrl", "").trim();
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(baseUrl)) {
            throw new SDKException(SDKException.CFG_ILLEGAL, "配置文件" + CONFIG_FILE + "缺少appId或baseUrl");
        }
        try {
            // Parsed last. When a value such as "12a" raises CFG_ILLEGAL here, the string fields
            // already hold the newly loaded values.
            channelId = Integer.parseInt(properties.getProperty("channelId", "0").trim());
        } catch (NumberFormatException e) {
            throw new SDKException(SDKException.CFG_ILLEGAL, e, "配置文件" + CONFIG_FILE + "的channelId不是数字");
        }
    }
}
