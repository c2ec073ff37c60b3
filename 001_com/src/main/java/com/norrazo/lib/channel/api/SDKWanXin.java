/*
 * Connects the WXinSDK to the Platform contract. The constructor passes a few activity lifecycle
 * events to the SDK and then runs init, which starts the SDK and registers the account and logout
 * listeners. A successful SDK login arrives as JSON, and its fields go through loginToServer into
 * loginTo007. That call's callback stores the returned token in accessToken, which pay sends with
 * each order. isLogined blocks repeated login calls, and isSwitchAccount lets one logout call
 * return early after the SDK's logout callback has already restarted login.
 */
package com.norrazo.lib.channel.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lingwan.baselibrary.interfaces.LWCallBackListener;
import com.lingwan.lssuedsdk.bean.info.Orientation;
import com.lingwan.lssuedsdk.bean.params.GameRoleParams;
import com.lingwan.lssuedsdk.bean.params.PayParams;
import com.norrazo.lib.channel.bean.CchOrder;
import com.norrazo.lib.channel.core.Platform;
import com.norrazo.lib.utils.GsonUtil;
import com.norrazo.plugin.bridge.SDKInterface;
import com.wx.fx.core.WXinSDK;
import com.wx.fx.core.interfaces.CallBackListener;
import com.wx.fx.core.interfaces.LogoutCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKWanXin extends Platform {

    private static final String TAG = "007live_wanxin";

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private String accessToken;
    //是否切换账号
    private  boolean isSwitchAccount = false;
    //是否已经要求登录了
    private boolean isLogined = false;

    public SDKWanXin(Context context, SDKInterface sdkInterface) {
        super(context,sdkInterface);

        // Before init, the SDK receives onCreate, a lost window focus, a save-state call and a
        // configuration change, all with null or false arguments; these casts need mContext to be
        // an Activity, or a ClassCastException ends construction.
        WXinSDK.getInstance().onCreate((Activity) mContext,null);
        WXinSDK.getInstance().onWindowFocusChanged((Activity) mContext,false);
        WXinSDK.getInstance().onSaveInstanceState((Activity) mContext,null);
        WXinSDK.getInstance().onConfigurationChanged((Activity) mContext,null);

        init();
    }

    /**
     * Runs on the activity's UI thread: the six values from the SDK login callback go into a map,
     * GsonUtil turns it into JSON, and loginTo007 sends it. The value taken from the SDK's
     * "channel" key is sent as "channel_id". The token handed to the callback becomes accessToken,
     * which pay later sends.
     */
    public void loginToServer(String authorizeCode, String xx_game_id, String channel , String ext_info, String device_id, String device_info){
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //上传登录参数
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("channel_id", channel);
                map.put("xx_game_id", xx_game_id);
                map.put("authorize_code", authorizeCode);
                map.put("device_id", device_id);
                map.put("device_info", device_info);
                map.put("ext_info", ext_info);
                String pdataLogin = GsonUtil.mapToJson(map);
                //登陆007服务器
                SDKWanXin.this.loginTo007(mContext,pdataLogin, new SDKWanXinCallBack() {
                    @Override
                    public void callback(String token) {
                        accessToken = token;
                        // The 2000 ms delay keeps isLogined true a little after success, so
                        // login() calls that land in that window return without opening the SDK
                        // again.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isLogined = false;
                            }
                        },2000);
                    }
                });
            }
        });
    }

    @Override
    public void init() {

        Log.e(TAG,"wanxin-SDK初始化");

        //SDK 初始化
        WXinSDK.getInstance().init((Activity) mContext, Orientation.LANDSCAPE, new CallBackListener() {
            @Override
            public void onSuccess(Object params) {
                Log.d(TAG, "init success");

                // initSuccess reaches the bridge 1000 ms after the SDK reports success, while
                // initFail below is sent at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sdkInterface.initSuccess();
                    }
                }, 1000);
            }

            @Override
            public void onFailure(int i, String s) {
                Log.d(TAG, "init fail");
                sdkInterface.initFail();
            }
        });

        //设置账号回调监听
        WXinSDK.getInstance().setAccountCallBackLister((Activity) mContext, new CallBackListener() {
            @Override
            public void onSuccess(Object params) {
                Log.e(TAG,"登录成功");
                // 登录成功回调，返回授权码authorize_code、游戏id xx_game_id 等，交给服务器验证
                try {
                    // The SDK payload is parsed from params.toString(); if it is not valid JSON,
                    // the catch only prints the stack trace, so neither loginToServer nor
                    // loginResult runs and isLogined keeps its value.
                    JSONObject jsonObject = new JSONObject(params.toString());
                    // Only the value "0" registers the real-name listener; "1", the empty string
                    // from a missing key, or any other value skips it.
                    String is_bind_id = jsonObject.optString("is_bind_ID_card");
                    jsonObject.optString("is_adult");

                    //是否绑定ID 0：没有  1：绑定
                    if ("0".equals(is_bind_id)){
                        //没有绑定id，设置实名认证回调
                        WXinSDK.getInstance().setRealNameCallbackListener((Activity) mContext, new LWCallBackListener() {
                            @Override
                            public void onSuccess(Object o) {
                                Log.i("实名信息",o.toString());
                            }

                            @Override
                            public void onFailure(int i, String s) {
                                //什么都不做
                            }
                        });
                    }
                    // optString yields "" for a missing key, so absent fields reach the server
                    // request as empty strings rather than null.
                    String authorizeCode = jsonObject.optString("authorize_code");
                    String xx_game_id = jsonObject.optString("xx_game_id");
                    String channel = jsonObject.optString("channel");
                    String ext_info = jsonObject.optString("ext_info");
                    String device_id = jsonObject.optString("device_id");
                    String device_info = jsonObject.optString("device_info");
                    loginToServer(authorizeCode,xx_game_id,channel,ext_info,device_id,device_info);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, String s) {
                Log.e(TAG,"登陆失败");

                //登录账号失败回调
                accessToken = null;
                // Clearing isLogined lets the next login() call open the SDK again; the bridge
                // receives -1 with an empty Bundle.
                isLogined = false;
                sdkInterface.loginResult(-1, "登录失败", new Bundle());

            }
        });
        //设置注销回调，注销后重新拉起SDK 的登录
        WXinSDK.getInstance().setLogoutCallback(new LogoutCallback() {
            @Override
            public void logout() {
                // The SDK's logout ends in a fresh login: the token is dropped, isSwitchAccount
                // makes the next logout() call return at once, the bridge hears 1, and login()
                // reopens the SDK unless isLogined is still set.
                WXinSDK.getInstance().onBackGameEntranceBefore();
                accessToken = null;
                Log.e(TAG,"注销成功");
                isSwitchAccount = true;
                sdkInterface.logoutResult(1, "注销成功");

                login();
            }
        });

    }

    @Override
    public void loginTo007(Context context, String channel_login_data, SDKWanXinCallBack callback) {
        super.loginTo007(context, channel_login_data, callback);
    }

    @Override
    public void login() {
       // The isLogined check and its set both run on the main looper, so of two quick calls only
       // the first reaches WXinSDK.login; the flag is reset by the login failure callback or two
       // seconds after a token arrives.
       runOnUIThread(new Runnable() {
            @Override
            public void run() {

                if (isLogined) {//避免重复发起登录
                    return;
                }
                isLogined = true;//调用登录

                Log.e(TAG,"---------------->开始登录");
                // 登录游戏
                WXinSDK.getInstance().login((Activity) mContext, null);
            }
        });
    }

    @Override
    public void logout() {

        Log.e(TAG,"logout");
        // Three outcomes, decided on the main looper. After an SDK logout callback,
        // isSwitchAccount is true and this call only clears it. With no token it starts login.
        // With a token it asks the SDK to switch accounts and then to log out.
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (isSwitchAccount) {//注销回调已重新拉起登录,此时不需要再走一次退出流程
                    Log.w(TAG,"切换小号直接回调，无需退出");
                    isSwitchAccount = false;
                    return;
                }

                if (accessToken == null) {//未登录，直接走登录流程
                    login();
                } else {//已登录，则一键切换账号
                    // 切换账号
                    WXinSDK.getInstance().switchAccount((Activity) mContext);

                    WXinSDK.getInstance().logout((Activity) mContext);
                }
            }
        });


    }

    @Override
    public void pay007(Context context, String channel_login_data) {
        super.pay007(context, channel_login_data);
    }

    @Override
    public void pay(CchOrder cchOrder) {

        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG,"wanxin支付");
                // accessToken is whatever the last loginTo007 callback gave, and is null before
                // login or after an SDK logout or a login failure.
                PayParams wxPayParams = new PayParams();
                wxPayParams.setGorder(cchOrder.getCp_order_sn());//订单
                wxPayParams.setServerID(cchOrder.getServer_id());//服务器ID
                wxPayParams.setServerName(cchOrder.getServer_name());//服务器名称
                wxPayParams.setRoleID(cchOrder.getRole_id());//游戏角色ID
                //登录回调授权码
                wxPayParams.setAccessToken(accessToken);
                // Role level becomes text by string concatenation, e.g. level 12 is sent as "12".
                wxPayParams.setRoleLevel(cchOrder.getRole_level() + "");//设置角色等级
                //vip等级，固定传1
                wxPayParams.setRoleVipLevel("1");//角色VIP等级
                wxPayParams.setRoleName(cchOrder.getRole_name());//游戏角色名
                // The amount string must be a plain integer: "6" gives 6, while "6.00" or null
                // makes Integer.parseInt throw inside the posted runnable, so the SDK pay call is
                // never made.
                wxPayParams.setMoney(Integer.parseInt(cchOrder.getAmount()));
                //SDK的汇率
                wxPayParams.setRate(100);
                //商品的名称，请使用具体物品名称
                wxPayParams.setProductDesc(cchOrder.getProps_name());
                //商品id
                wxPayParams.setProductId(cchOrder.getProduct_id());
                //商品名称
                wxPayParams.setProductName(cchOrder.getProps_name());
                //商品数量
                wxPayParams.setProductNumber("1");
                //兼容扩展字段，传空白字符串
                wxPayParams.setExtension("");

                //游戏方的回调地址
                wxPayParams.setNotifyUrl(cchOrder.getCallbackUrl());

                // The bridge gets only 1 or -1 with an empty Bundle; the SDK's failure code and
                // message are not passed on.
                WXinSDK.getInstance().pay((Activity) mContext, wxPayParams, new LWCallBackListener() {
                    @Override
                    public void onSuccess(Object params) {

                        Log.e(TAG,"充值成功");
                        sdkInterface.payResult(1,"充值成功",new Bundle());

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Log.e(TAG,"充值失败");
                        sdkInterface.payResult(-1,"充值失败",new Bundle());
                    }
                });
            }
        });

    }

    /*角色登录进 游戏*/
    @Override
    public void setRoleInfo(Map<String, String> map) {

        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                //上传角色信息
                Log.e(TAG, "wanxin上传");
                GameRoleParams gameRoleParams = new GameRoleParams();
                //上传类型
                int reportType = 4;
                // role_action "1" maps to report type 3 and "3" maps to 5. Any other value stays
                // 4, including a missing key, because Objects.equals accepts null.
                if(Objects.equals(map.get("role_action"), "1")){
                    reportType = 3;
                }else if(Objects.equals(map.get("role_action"), "3")){
                    reportType = 5;
                }
                gameRoleParams.setReportType(reportType);
                gameRoleParams.setRoleId(map.get("role_id"));//玩家ID
                gameRoleParams.setRoleName(map.get("role_name"));//角色名称
                gameRoleParams.setRoleLevel(map.get("role_level"));//角色等级
                gameRoleParams.setRoleUnionName("无帮派");//帮派名称，无帮派则填 '无帮派'
                gameRoleParams.setServerId(map.get("server_id"));//服务器ID
                gameRoleParams.setServerName(map.get("server_name"));//服务器名称
                gameRoleParams.setServerCreatedTime("");//服务器创建时间
                // One timestamp serves as both role creation time and level-up time, so each
                // report sends the current time for both.
                long nowTimestamp = System.currentTimeMillis();
                gameRoleParams.setRoleCreateTime(nowTimestamp);//角色创建时间
                //角色VIP等级
                gameRoleParams.setRoleVipLevel("1");
                //游戏角色等级变更时间
                gameRoleParams.setRoleUpLevelTime(nowTimestamp);
                //玩家持有的游戏内货币数量
                gameRoleParams.setRoleBalance(0);
                //累计充值金额
                gameRoleParams.setTotal_recharge(0);
                //角色职业名称
                gameRoleParams.setProfessionName("");
                //角色职业id
                gameRoleParams.setProfessionId("");
                WXinSDK.getInstance().submitRoleInfo((Activity) mContext, gameRoleParams);
            }
        });
    }

    @Override
    public void exit() {
        //退出游戏
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                WXinSDK.getInstance().exit((Activity) mContext);
            }
        });

    }
    /*********************SDK 生命周期********************/

    @Override
    public void onStart() {
        // Each lifecycle hook lets Platform handle the event first and then passes it to the SDK
        // with the same activity.
        super.onStart();
        WXinSDK.getInstance().onStart((Activity) mContext);
    }

    @Override
    public void onResume() {
        super.onResume();
        WXinSDK.getInstance().onResume((Activity) mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        WXinSDK.getInstance().onPause((Activity) mContext);
    }

    @Override
    public void onStop() {
        super.onStop();
        WXinSDK.getInstance().onStop((Activity) mContext);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        WXinSDK.getInstance().onRestart((Activity) mContext);
    }

    @Override
    public void onDestroy() {
        // onDestroy reverses that order: the SDK is torn down before Platform.
        WXinSDK.getInstance().onDestroy((Activity) mContext);
        super.onDestroy();
    }

    public void runOnUIThread(Runnable runnable) {
        // A handler on the main looper runs the task later even when called from the main thread,
        // so the work is queued after the current message instead of running inline.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }

    /********************其他回调********************/

    @Override
    public void onNewIntent(Intent intent) {
        // The intent, activity-result and permission hooks follow the same order, passing their
        // arguments unchanged to the SDK.
        super.onNewIntent(intent);
        WXinSDK.getInstance().onNewIntent((Activity) mContext,intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WXinSDK.getInstance().onActivityResult((Activity) mContext, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        WXinSDK.getInstance().onRequestPermissionsResult((Activity) mContext, requestCode, permissions, grantResults);
    }
}
