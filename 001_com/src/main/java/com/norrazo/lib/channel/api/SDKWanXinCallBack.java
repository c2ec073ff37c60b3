/*
 * Single-method callback that receives the token string, which SDKWanXin stores as accessToken
 * after loginTo007.
 */
package com.norrazo.lib.channel.api;

public interface SDKWanXinCallBack {
     void callback(String token);
};
