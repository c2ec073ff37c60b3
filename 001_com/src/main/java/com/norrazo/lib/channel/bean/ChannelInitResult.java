/*
 * Plain data holder that stores every value it is given and returns it unchanged through a
 * getter/setter pair per field, with no validation or derived values. The fields have package
 * access, so classes in this package can also read or write them directly.
 */
package com.norrazo.lib.channel.bean;

public class ChannelInitResult {

    /**
     * No field has an initializer, so each String reads as null until set, and any caller must
     * null-check before using it.
     */
    String game_name;
    String game_img;
    String icon;
    String real_name_auth;
    /**
     * The *_url values are stored exactly as given; nothing here checks that they are well-formed
     * or non-empty.
     */
    String refer_url;
    String privacy_url;
    String notice_url;
    String activation_url;
    String login_url;
    String check_auth_url;
    String role_url;
    String order_url;
    String pay_url;
    String order_query_url;
    String ss;
    String appId;
    String aid;
    String cid;
    /**
     * This is a primitive int, so an unset value reads as 0, and a caller cannot tell "never set"
     * apart from an explicit 0.
     */
    int user_report_time;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    /**
     * Accessor names copy the field names verbatim, underscores included: game_name is read by
     * getGame_name and written by setGame_name.
     */
    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getGame_img() {
        return game_img;
    }

    public void setGame_img(String game_img) {
        this.game_img = game_img;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getReal_name_auth() {
        return real_name_auth;
    }

    public void setReal_name_auth(String real_name_auth) {
        this.real_name_auth = real_name_auth;
    }

    public String getRefer_url() {
        return refer_url;
    }

    public void setRefer_url(String refer_url) {
        this.refer_url = refer_url;
    }

    public String getPrivacy_url() {
        return privacy_url;
    }

    public void setPrivacy_url(String privacy_url) {
        this.privacy_url = privacy_url;
    }

    public String getNotice_url() {
        return notice_url;
    }

    public void setNotice_url(String notice_url) {
        this.notice_url = notice_url;
    }

    public String getActivation_url() {
        return activation_url;
    }

    public void setActivation_url(String activation_url) {
        this.activation_url = activation_url;
    }

    public String getLogin_url() {
        return login_url;
    }

    public void setLogin_url(String login_url) {
        this.login_url = login_url;
    }

    public String getCheck_auth_url() {
        return check_auth_url;
    }

    public void setCheck_auth_url(String check_auth_url) {
        this.check_auth_url = check_auth_url;
    }

    public String getRole_url() {
        return role_url;
    }

    public void setRole_url(String role_url) {
        this.role_url = role_url;
    }

    public String getOrder_url() {
        return order_url;
    }

    public void setOrder_url(String order_url) {
        this.order_url = order_url;
    }

    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    public String getOrder_query_url() {
        return order_query_url;
    }

    public void setOrder_query_url(String order_query_url) {
        this.order_query_url = order_query_url;
    }

    public String getSs() {
        return ss;
    }

    public void setSs(String ss) {
        this.ss = ss;
    }

    public int getUser_report_time() {
        return user_report_time;
    }

    public void setUser_report_time(int user_report_time) {
        this.user_report_time = user_report_time;
    }
}
