/*
 * Holds the SDK's server endpoint addresses as mutable static strings that other code reads when
 * making requests. Each field starts as a relative path, and initAPI rewrites it into a full
 * address. initAPI takes an account domain and a payment domain from the init result and joins
 * each path onto one of them, while setBaseUrl does the same for the app-init path only. Callers
 * must read the fields after initAPI has run, because before that they hold bare paths and a few
 * of them are empty.
 */
package com.norrazo.plugin.core.lib.constant;

import com.norrazo.plugin.core.data.InItResult;
import com.norrazo.lib.listener.OnInitListener;

/**
 * @desc api常量
 */
public abstract class ApiConstant {
    /**
     * Referer and the three page domains below stay empty until initAPI copies them from the init
     * result.
     */
    public static  String Referer = "";
    /**
     * Only setBaseUrl ever prefixes this path; initAPI leaves it unchanged.
     */
    public static String SDK007_APP_INIT = "appInit";
    public static String PRIVACY_URL = "";//隐私域名
    public static String KF_URL = "";//客服域名
    public static String FLOAT_URL = "";//悬浮球域名
    public static String SDK007_LOGIN_PHONE ="user/phoneRegisterLogin";//短信登录注册接口
    public static String SDK007_ADD_SMALL = "user/addSmall";//添加小号
    public static String SDK007_SEND_SMS_FORGET_PWD = "user/forgetPasswordSms";//发送忘记密码短信
    public static String SDK007_UPDATE_PWD = "user/updatePassword";//更新密码
    public static String SDK007_checkPassword = "user/checkPassword";//检验原密码是否正确

    public static String SDK007_USER_LOGOUT = "logout";//注销退出
    public static String SDK007_USER_LOGIN = "user/login";//账号登录
    public static String SDK007_USER_REGISTER = "user/register";//账号注册
    public static String SDK007_USER_SECRET = "user/secret";//验证token
    public static String SDK007_QUICK_PARAM = "user/oneClickReg";//一键登录 一键注册
    public static String SDK007_REAL_NAME = "user/realNameVerify";//实名认证
    public static String SDK007_USER_ONCLICKUSERLOGIN = "user/oneClickUserLogin";//一键登录 一键注册 token的二次验证
    public static String SDK007_SEND_SMS = "user/sendSms";//用户发送短信
    public static String WAN91_USER_ACTIVATION = "user/activation";//激活
    public static String WAN91_USER_CREATEROLE = "user/createRole";//创建角色
    public static String SDK007_USERINFO = "user/userInfo";//检查用户信息 余额信息
    public static String SDK007_GET_BALANCE = "user/balance";//获取余额
    public static String SDK007_CREATE_ORDER = "user/order";//创建订单
    public static String SDK007_ORDER_TIPS = "order/tips";//提示请求
    /**
     * Empty until initAPI sets it to the payment domain plus user/pay.
     */
    public static String SDK007_ORDER_PAY = "";//订单提交，like alipay
    public static String SDK007_SMALL_LIST = "/smallLists";//小号列表 用户访问我的小号
    public static String SDK007_USER_CHOOSESMALL = "user/chooseSmall";//选择小号
    public static String SDK007_getHeziToken = "getHeziToken";//获取合子token
    public static String SDK007_GETOrderPrice = "user/getOrderPrice";//获取价格信息
    /**
     * Empty until initAPI sets it to the payment domain plus user/payCouponLists.
     */
    public static String SDK007_payCouponLists = "";//获取vip卡优惠卡
    public static String SDK007_PAY_walletPayment = "walletPayment";//点卡
    public static String SDK007_PAY_QUERYORDER = "queryOrder";//刷取地址
    public static String SDK007_PAY_QUERYORDER2 = "queryOrder2";//刷取地址

    public static String SDK007_USER_cardOrder = "vipCardOrder";//vip卡下单
    public static String SDK007_USER_cardPayment = "vipCard/payment";//vip卡支付
    public static String SDK007_bindPhoneSms = "user/bindPhoneSms";//获取绑定手机号验证码
    public static String SDK007_bindPhone = "user/bindPhone";//绑定手机号验证码
    public static String SDK007_USER_PRIVARYURL = "user/privaryUrl";//隐私地址信息



    public static void setBaseUrl(String baseUrl) {
        // A trailing slash is added so that the join below gives base/appInit; a null baseUrl
        // throws NullPointerException here.
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
        // Keeps the prefix from being added twice: setBaseUrl("B") turns "appInit" into
        // "B/appInit", and a second call with "B" finds "B/" already inside and leaves it as it
        // is.
        if (!SDK007_APP_INIT.contains(baseUrl)) {
            SDK007_APP_INIT = baseUrl + SDK007_APP_INIT;
        }
    }

    /**
     * Each assignment rebuilds the address from a literal path rather than from the field's
     * current value, so a repeat call with new domains replaces the old addresses instead of
     * stacking prefixes.
     */
    public static void initAPI(InItResult initResult, OnInitListener onInitListener){
         // A slash is always appended to both domains, so with api_url A the login address becomes
         // A/user/login.
         String SDK007_API_URL = initResult.getApi_url()+"/";//账号接口域名
         String SDK007_PAY_URL=initResult.getPay_url()+"/";//支付接口域名
         Referer = initResult.getRefer_url();
         FLOAT_URL = initResult.getH5_url();
         PRIVACY_URL = initResult.getPrivacy_url();
         KF_URL = initResult.getCustomer_url();
        SDK007_USER_REGISTER = SDK007_API_URL+"user/register";
        SDK007_USER_LOGIN = SDK007_API_URL+"user/login";
        SDK007_SEND_SMS =SDK007_API_URL+ "user/sendSms";
        SDK007_LOGIN_PHONE=SDK007_API_URL+"user/phoneRegisterLogin";
        SDK007_ADD_SMALL=SDK007_API_URL+"user/addSmall";
        SDK007_SEND_SMS_FORGET_PWD=SDK007_API_URL+"user/forgetPasswordSms";
        SDK007_UPDATE_PWD=SDK007_API_URL+"user/updatePassword";
        SDK007_checkPassword=SDK007_API_URL+ "user/checkPassword";
        SDK007_REAL_NAME=SDK007_API_URL+ "user/realNameVerify";
        SDK007_QUICK_PARAM=SDK007_API_URL+ "user/oneClickReg";
        SDK007_USER_SECRET=SDK007_API_URL+ "user/secret";
        SDK007_USER_ONCLICKUSERLOGIN=SDK007_API_URL+ "user/oneClickUserLogin";
        SDK007_GET_BALANCE=SDK007_API_URL+ "user/balance";
        SDK007_USERINFO=SDK007_API_URL+ "user/userInfo";
        // The built path is user/smallLists, not the initial /smallLists.
        SDK007_SMALL_LIST=SDK007_API_URL+ "user/smallLists";
        SDK007_bindPhoneSms=SDK007_API_URL+ "user/bindPhoneSms";
        SDK007_bindPhone=SDK007_API_URL+ "user/bindPhone";
        // Order creation, payment, coupons, wallet, order queries, VIP card and price lookups use
        // the payment domain; all the others use the account domain.
        SDK007_CREATE_ORDER=SDK007_PAY_URL+ "user/order";
        SDK007_ORDER_PAY=SDK007_PAY_URL+ "user/pay";
        SDK007_payCouponLists=SDK007_PAY_URL+ "user/payCouponLists";
        SDK007_PAY_walletPayment=SDK007_PAY_URL+ "user/walletPayment";
        SDK007_PAY_QUERYORDER=SDK007_PAY_URL+ "user/queryOrder";
        SDK007_PAY_QUERYORDER2=SDK007_PAY_URL+ "user/queryOrder2";
        SDK007_USER_cardOrder=SDK007_PAY_URL+ "vipCardOrder";
        SDK007_USER_cardPayment=SDK007_PAY_URL+ "vipCard/payment";
        WAN91_USER_ACTIVATION=SDK007_API_URL+ "user/activation";
        WAN91_USER_CREATEROLE=SDK007_API_URL+ "user/createRole";
        // The built path adds user/, unlike the initial value logout.
        SDK007_USER_LOGOUT=SDK007_API_URL+ "user/logout";
        SDK007_USER_CHOOSESMALL=SDK007_API_URL+"user/chooseSmall";
        SDK007_getHeziToken=SDK007_API_URL+ "getHeziToken";
        SDK007_GETOrderPrice=SDK007_PAY_URL+ "user/getOrderPrice";
        SDK007_ORDER_TIPS=SDK007_API_URL+ "order/tips";
        SDK007_USER_PRIVARYURL=SDK007_API_URL+"user/privaryUrl";

    }
}
