/*
 * Hosts a login screen that signs in either by phone number plus SMS code or by account plus
 * password, and forwards each request to a shared JYWanLoginModel. Which mode is active is held
 * only in the labels of two views: changeLoginType rewrites them, and the login and code buttons
 * read them back to pick a path. The login button is disabled on each press and re-enabled by the
 * model's result or message observers. A header logo is loaded from a configured URL in the
 * background, or chosen from bundled images by company_id.
 */
package com.norrazo.plugin.core.lib.login.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrazo.plugin.R;
import com.norrazo.plugin.api.SDK007Plugin;
import com.norrazo.plugin.core.data.LoginResult;
import com.norrazo.plugin.core.lib.account.PwdForgetDialog;
import com.norrazo.plugin.core.lib.bean.JYWanAccount;
import com.norrazo.plugin.core.lib.game.PlayerAccountManager;
import com.norrazo.plugin.core.lib.listener.OnMultiClickListener;
import com.norrazo.plugin.core.lib.login.AccountChooseDialog;
import com.norrazo.plugin.core.lib.utils.PhoneFormatUtils;
import com.norrazo.lib.utils.ToastUtil;
import com.norrazo.plugin.libs.framework.fragment.YTSFragment;
import com.norrazo.plugin.libs.framework.livedata.Observer;
import com.norrazo.plugin.libs.framework.viewmodel.ViewModelProvider;
import com.norrazo.plugin.widgets.CountDownButton;
import com.norrazo.plugin.widgets.PrivacyView;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * 接口用户名密码登录样式
 */
public class JYLoginByPhone2 extends YTSFragment {

    private Button btnLogin;
    /**
     * Doubles as the SMS-code countdown button and, in password mode, as the forgot-password link;
     * its label text is how the code tells the two modes apart.
     */
    private CountDownButton verifyCode;
    private EditText jyLoginPhone, jyLoginVerify;
    /**
     * Shared view model; requests go out through it and results come back through the LiveData
     * observed in initData.
     */
    private JYWanLoginModel loginModel;
    private PrivacyView privacyView;
    private View line1;
    private TextView textChangeType;
    private ImageView sdk007_hezi_icon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sdk007_layout_login_phone2, container, false);
        // The observers registered here read btnLogin and verifyCode, which are only assigned in
        // initView, so they rely on no value arriving before initView returns.
        initData();
        initView(v);

        return v;
    }

    private void initData() {

        loginModel = new ViewModelProvider(this).get(JYWanLoginModel.class);

        loginModel.getLoginListData().observe(this, new Observer<LoginResult>() {
            @Override
            public void onChanged(LoginResult loginResult) {

                // A login result opens the account chooser, and the button disabled in the login
                // click handler becomes usable again.
                new AccountChooseDialog(mContext, loginResult).show();
                btnLogin.setClickable(true);
            }
        });

        loginModel.getLoginToast().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                // Only the exact SMS-sent message starts the countdown; any other message, such as
                // a login error, just shows as a toast and re-enables login.
                if ("验证码发送成功".equals(msg)) {
                    verifyCode.start();
                }
                ToastUtil.makeText(mContext, msg);
                btnLogin.setClickable(true);
            }
        });

        loginModel.initAccount().observe(this, new Observer<JYWanAccount>() {
            @Override
            public void onChanged(JYWanAccount account) {

            }
        });
    }

    private void initView(View v) {

        btnLogin = v.findViewById(R.id.btn_platform_login);
        btnLogin.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Disabled here so repeat taps can't send duplicate requests; it is re-enabled
                // either below when the privacy terms are not accepted, or by a model observer
                // once a reply arrives.
                v.setClickable(false);

                if (privacyView.getAgreementStatus()) {
                    // The label "忘记密码" is set only by changeLoginType in password mode, so it
                    // selects account/password login; any other label means phone/SMS login.
                    if (verifyCode.getText().equals("忘记密码")) {
                        loginModel.doLoginByAccount(jyLoginPhone.getText().toString().trim(), jyLoginVerify.getText().toString().trim());
                    } else {
                        loginModel.doLoginByPhone(jyLoginPhone.getText().toString().trim(), jyLoginVerify.getText().toString().trim());
                    }

                } else {
                    v.setClickable(true);
                }
            }
        });

        privacyView = v.findViewById(R.id.sdk007_privacyView);

        v.findViewById(R.id.tv_sdk007_login_register).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
            }
        });

        jyLoginPhone = v.findViewById(R.id.edt_sdk007_login_phone);
        jyLoginVerify = v.findViewById(R.id.edt_sdk007_login_verify);

        verifyCode = v.findViewById(R.id.tv_sdk007_verify_code);
        // 60 * 1000 = 60000 is passed before start() is ever called from the toast observer.
        verifyCode.init(60 * 1000);
        verifyCode.setFocusable(true);

        verifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (privacyView.getAgreementStatus()) {
                    // In password mode this button opens the forgot-password dialog instead of
                    // requesting a code.
                    if (verifyCode.getText().equals("忘记密码")) {
                        PwdForgetDialog pwdForgetDialog = new PwdForgetDialog(mContext);
                        pwdForgetDialog.show();
                    } else {
                        getVerifyCode(jyLoginPhone.getText().toString().trim());
                    }
                }
            }
        });

        line1 = v.findViewById(R.id.sdk007_login_line1);
        line1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                line1.getWidth();
            }
        });

        textChangeType = v.findViewById(R.id.tv_change_type);
        textChangeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeLoginType();
            }
        });

        sdk007_hezi_icon = v.findViewById(R.id.sdk007_hezi_icon);
        //判断URL是否可访问
        if (SDK007Plugin.login_logo != null && !SDK007Plugin.login_logo.isEmpty()) {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(SDK007Plugin.login_logo).build();
            // enqueue runs the request off the main thread, so the view is updated only from
            // inside the callbacks.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // On a non-2xx reply the bundled icon set by the layout stays unchanged, but
                    // the response is still closed below.
                    if (response.isSuccessful()) {
                        //展示url中的图片
                        Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                        // onResponse runs on an OkHttp background thread, so the bitmap is handed
                        // to the UI thread before touching the ImageView.
                        SDK007Plugin.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                sdk007_hezi_icon.setImageBitmap(bitmap);
                            }
                        });
                    }

                    response.close();
                }
            });
        } else {

            // Reached only when login_logo is null or empty; ids "2" to "5" pick a bundled icon,
            // and any other value uses the default one.
            if (SDK007Plugin.company_id.equals("2")) {
                sdk007_hezi_icon.setImageResource(R.mipmap.sdk007_hezi_icon_haidao);
            } else if (SDK007Plugin.company_id.equals("3")) {
                sdk007_hezi_icon.setImageResource(R.mipmap.sdk007_hezi_icon_gyln);
            } else if (SDK007Plugin.company_id.equals("4")) {
                sdk007_hezi_icon.setImageResource(R.mipmap.sdk007_hezi_icon_hzddlx);
            } else if (SDK007Plugin.company_id.equals("5")) {
                sdk007_hezi_icon.setImageResource(R.mipmap.sdk007_hezi_icon_sxzc);
            } else {
                sdk007_hezi_icon.setImageResource(R.mipmap.sdk007_hezi_icon);
            }
        }


    }

    private void changeLoginType() {
        // Stops a running countdown first so the label set below is not replaced by the countdown
        // display.
        verifyCode.cancel();
        // The link shows the mode you can switch to: "密码登录" means phone mode is active, so this
        // branch enters password mode, and the else branch goes back to phone mode.
        if (textChangeType.getText().equals("密码登录")) {
            textChangeType.setText("手机登录");
            verifyCode.setText("忘记密码");
            jyLoginPhone.setHint("请输入手机号码或账号");
            jyLoginVerify.setHint("请输入密码");
        } else {
            textChangeType.setText("密码登录");
            verifyCode.setText("获取验证码");
            jyLoginPhone.setHint("请输入手机号码");
            jyLoginVerify.setHint("请输入验证码");
        }
    }

    private void getVerifyCode(String strPhone) {
        // Blank input and numbers rejected by PhoneFormatUtils.isPhoneLegal each show a toast and
        // return without any network call.
        if (TextUtils.isEmpty(strPhone)) {
            ToastUtil.makeText(mContext, "请输入手机号");
            return;
        } else if (!PhoneFormatUtils.isPhoneLegal(strPhone)) {
            ToastUtil.makeText(mContext, "请检查手机号码是否正确");
            return;
        }

        loginModel.sendSMS(strPhone);
    }


    @Override
    public void onShow() {
        super.onShow();
        // Runs on each show, passing mContext and a null second argument to the privacy view.
        privacyView.checkPrivacyListener(mContext, null);//隐私条款监听
        // Refills the phone field from the saved account each time the page is shown, overwriting
        // whatever was typed.
        jyLoginPhone.setText(PlayerAccountManager.getPhone(mContext));
    }
}
