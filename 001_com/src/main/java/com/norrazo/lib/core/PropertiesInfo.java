/*
 * Holds a legality flag, fixed when the object is built and changeable through its setter,
 * together with a plugin code that stays null until setPluginCode is called.
 */
package com.norrazo.lib.core;

public class PropertiesInfo {

    private boolean isSDKLegal;

    private String pluginCode;

    public boolean isSDKLegal() {
        return isSDKLegal;
    }

    public void setSDKLegal(boolean SDKLegal) {
        isSDKLegal = SDKLegal;
    }

    public String getPluginCode() {
        return pluginCode;
    }

    public void setPluginCode(String pluginCode) {
        this.pluginCode = pluginCode;
    }

    public PropertiesInfo(boolean isSDKLegal) {
        this.isSDKLegal = isSDKLegal;
    }
}
