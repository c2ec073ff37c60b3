/*
 * Read-only login response with getters only, so its fields must be filled by code in this package
 * or by reflection; Platform.loginTo007 reads uid, auth, login_url and the access token inside
 * cch_user_data.
 */
package com.norrazo.lib.channel.bean;

import com.norrazo.lib.channel.api.SDKWanXinLoginResponseDic;

public class ChannelLogin {

    String auth;
    String uid;
    String login_url;
    SDKWanXinLoginResponseDic cch_user_data;
    public String getAuth() {
        return auth;
    }


    public String getUid() {
        return uid;
    }

    public String getLogin_url() {
        return login_url;
    }

    public SDKWanXinLoginResponseDic getCch_user_data() {
        return cch_user_data;
    }
}
