/*
 * Template for a channel on top of Platform: the constructor passes the context and SDK bridge to
 * the superclass and then calls init, and each overridden hook (init, login, logout, pay, role
 * upload, exit) has an empty body here.
 */
package com.norrazo.lib.channel.api;

import android.content.Context;

import com.norrazo.lib.channel.bean.CchOrder;
import com.norrazo.lib.channel.core.Platform;
import com.norrazo.plugin.bridge.SDKInterface;

import java.util.Map;

/**
 *  该类为渠道开发平台接入规范，用户在修改PlatformApi 代码的时候请注意遵循开发规范
 */
public class PlatformApi extends Platform {

    public PlatformApi(Context context, SDKInterface sdkInterface) {
        super(context, sdkInterface);

        init();
    }


    /**
     * 1、 SDK初始化
     */
    @Override
    public void init() {

    }

    /**
     * 2、用户登录
     */
    @Override
    public void login() {

    }

    /**
     * 3、退出登录，如果有可以调用渠道的退出接口
     */
    @Override
    public void logout() {

    }

    /**
     * 4、支付
     */
    @Override
    public void pay(CchOrder cchOrder) {

    }

    /**
     *   上传游戏角色信息
     */
    @Override
    public void setRoleInfo(Map<String, String> params){

    }

    /**
     * 程序退出，如果有告知
     */
    @Override
    public void exit() {
    }
}
