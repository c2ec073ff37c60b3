/*
 * Response body of appInit, adding the plugin's own settings to ChannelInitResult. SDK007.init
 * copies company_id, login_logo, login_type, app_download_url and the update fields into static
 * state, and compares sdk_version with the plugin's version code. Field names match the response's
 * snake_case keys, and each has a plain getter.
 */
package com.norrazo.plugin.core.data;

import com.norrazo.lib.channel.bean.ChannelInitResult;

/**
 * appInit 的应答
 */
public class InItResult extends ChannelInitResult {
    String api_url;
    String h5_url;
    String customer_url;
    String company_id;
    String login_logo;
    int login_type;
    String app_download_url;
    String update_url;
    String update_tips;
    int sdk_version;

    public String getApi_url() {
        return api_url;
    }

    public String getH5_url() {
        return h5_url;
    }

    public String getCustomer_url() {
        return customer_url;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getLogin_logo() {
        return login_logo;
    }

    public int getLogin_type() {
        return login_type;
    }

    public String getApp_download_url() {
        return app_download_url;
    }

    public String getUpdate_url() {
        return update_url;
    }

    public String getUpdate_tips() {
        return update_tips;
    }

    public int getSdk_version() {
        return sdk_version;
    }
}
