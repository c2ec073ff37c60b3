/*
 * The order returned by the server's order endpoint, which SDK007Manager.pay hands unchanged to
 * ChannelProxy.doPay. The fields are package-private and have no setters, so Gson fills them by
 * field name from JSON keys such as cp_order_sn and callbackUrl.
 */
package com.norrazo.lib.channel.bean;

/**
 * 渠道订单（channel/order 的应答，由 Gson 填写）；role_level、amount（元）为字符串
 */
public class CchOrder {

    String cp_order_sn;
    String server_id;
    String server_name;
    String role_id;
    String role_name;
    String role_level;
    String amount;
    String props_name;
    String product_id;
    String callbackUrl;
    /**
     * ext is filled like the other fields but has no getter, so code outside this package cannot
     * read it.
     */
    String ext;

    public String getCp_order_sn() {
        return cp_order_sn;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getRole_level() {
        return role_level;
    }

    public String getAmount() {
        return amount;
    }

    public String getProps_name() {
        return props_name;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }
}
