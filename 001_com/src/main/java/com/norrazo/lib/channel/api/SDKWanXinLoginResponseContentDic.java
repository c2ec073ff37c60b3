/*
 * Holds the content part of a login response as five package-private strings with getters and
 * setters; SDKWanXinLoginResponseDic nests it as its content field.
 */
package com.norrazo.lib.channel.api;

public class SDKWanXinLoginResponseContentDic {
    /**
     * Field names stay in snake_case; if a name-based JSON mapper such as Gson fills this object,
     * renaming a field changes which key fills it.
     */
    String access_token;
    String user_id;
    String user_name;
    String fx_user_id;
    String unique_flag;

    public String getFx_user_id() {
        return this.fx_user_id;
    }

    public void setFx_user_id(String fx_user_id) {
        this.fx_user_id = fx_user_id;
    }

    public String getUnique_flag() {
        return this.unique_flag;
    }

    public void setUnique_flag(String unique_flag) {
        this.unique_flag = unique_flag;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }
}
