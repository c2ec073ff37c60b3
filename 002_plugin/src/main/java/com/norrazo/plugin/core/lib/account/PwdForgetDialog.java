/*
 * Implements the first step of password recovery. It collects the account, phone number and SMS
 * code, requests the code through JYResetPwdModel, and verifies all three with
 * NetApi.checkPassword. On success it opens ResetPwdDialog with the same trimmed values and closes
 * itself. The model reports back through two LiveData streams: one for toast messages, and one for
 * a successful send, which starts the resend countdown. The header logo is loaded from the
 * login_logo URL when set, or otherwise picked from company_id.
 */
package com.norrazo.plugin.core.lib.account;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrazo.plugin.R;
import com.norrazo.plugin.api.SDK007Plugin;
import com.norrazo.plugin.core.lib.listener.OnMultiClickListener;
import com.norrazo.plugin.core.lib.user.KeFuDialog;
import com.norrazo.plugin.core.lib.utils.PhoneFormatUtils;
import com.norrazo.lib.utils.ToastUtil;
import com.norrazo.lib.net.JsonCallback;
import com.norrazo.lib.net.NetApi;
import com.norrazo.plugin.libs.framework.livedata.Observer;
import com.norrazo.plugin.libs.framework.viewmodel.ViewModelProvider;
import com.norrazo.plugin.widgets.CountDownButton;
import com.norrazo.plugin.widgets.PrivacyView;
import com.norrazo.plugin.windows.BaseDialog;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.io.InputStream;

public class PwdForgetDialog extends BaseDialog {

    private EditText pwdUsername, pwdPhone, verifyCode;
    private TextView tv_tips, tv_tips2;
    private CountDownButton verifyTimer;
    private JYResetPwdModel resetModel;
    private ImageView sdk007_hezi_icon;
    private PrivacyView privacyView;

    public PwdForgetDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_forget_pwd;
    }

    @Override
    public void initView(View view) {
        // The model is scoped to this dialog, and both observers are registered before any button
        // can call sendSMS, so its results always reach the UI.
        resetModel = new ViewModelProvider(this).get(JYResetPwdModel.class);
        resetModel.getToast().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                ToastUtil.makeText(mContext, msg);
            }
        });
        // The payload is ignored. Any success value shows the fixed toast and starts the
        // countdown, so a failed send never locks the code button.
        resetModel.getSuccData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                ToastUtil.makeText(mContext, "验证码发送成功");
                verifyTimer.start();
            }
        });
        view.findViewById(R.id.sdk007_btn_tv_back).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Back only closes this dialog; nothing is passed to the caller.
                dismiss();
            }
        });
        view.findViewById(R.id.sdk007_btn_next).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                toResetPwd();
            }
        });
        pwdPhone = view.findViewById(R.id.sdk007_forget_phone);
        pwdUsername = view.findViewById(R.id.sdk007_forget_username);
        verifyCode = view.findViewById(R.id.sdk007_forget_verify_code);
        tv_tips = view.findViewById(R.id.sdk007_tv_modify_pwd_tips);

        tv_tips2 = view.findViewById(R.id.sdk007_tv_modify_pwd_tips2);

        tv_tips2.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Each tap opens a new KeFuDialog.
                KeFuDialog keFu = new KeFuDialog(getContext());
                keFu.show();
            }
        });

        verifyTimer = view.findViewById(R.id.tv_sdk007_verify_code);
        // Passes 60 * 1000 = 60000 to the countdown button before any click can start it.
        verifyTimer.init(60 * 1000);
        verifyTimer.setFocusable(true);
        verifyTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVerifyCode();
            }
        });

        privacyView = view.findViewById(R.id.sdk007_privacyView);
        sdk007_hezi_icon = view.findViewById(R.id.sdk007_hezi_icon);

        // A non-empty login_logo URL takes precedence over company_id. The image is fetched
        // asynchronously with a new OkHttpClient, and a failed request is silently ignored,
        // leaving the layout's default image.
        if (SDK007Plugin.login_logo != null && !SDK007Plugin.login_logo.isEmpty()) {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(SDK007Plugin.login_logo).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        InputStream inputStream = response.body().byteStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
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

        } else if (SDK007Plugin.company_id.equals("2")) {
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
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The privacy check runs each time the dialog becomes visible, with null as its
                // second argument.
                privacyView.checkPrivacyListener(mContext, null);
            }
        });
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode() {
        // Checks run in order and stop at the first failure: empty phone, empty account, account
        // shorter than 6 characters, then phone format. For example, account "abc" shows the 6-15
        // message; only the lower bound is checked here. The values are trimmed first, so
        // surrounding spaces don't count.
        String username = pwdUsername.getText().toString().trim();
        String phone = pwdPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.makeText(mContext, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(username)) {
            ToastUtil.makeText(mContext, "请输入账号");
            return;
        }
        if (username.length() < 6) {
            ToastUtil.makeText(mContext, "请输入6-15位账号");
            return;
        }
        if (!PhoneFormatUtils.isPhoneLegal(phone)) {
            ToastUtil.makeText(mContext, "请检查手机号码是否正确");
            return;
        }

        // The outcome arrives asynchronously through the getToast and getSuccData observers set up
        // in initView.
        resetModel.sendSMS(username, phone);
    }

    private void toResetPwd() {
        final String username = pwdUsername.getText().toString().trim();
        final String phone = pwdPhone.getText().toString().trim();
        final String code = verifyCode.getText().toString().trim();
        // One combined message covers all three empty fields. After that come the account length
        // and phone format checks, the same as in getVerifyCode.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(username)) {
            ToastUtil.makeText(mContext, "未输入账号或手机号或验证码");
            return;
        }
        if (username.length() < 6) {
            ToastUtil.makeText(mContext, "请输入6-15位账号");
            return;
        }
        if (!PhoneFormatUtils.isPhoneLegal(phone)) {
            ToastUtil.makeText(mContext, "请检查手机号码是否正确");
            return;
        }
        // The code must have at least 6 characters; "12345" is rejected before any network call.
        if (code.length() < 6) {
            ToastUtil.makeText(mContext, "验证码错误格式错误");
            return;
        }

        // The server verifies the account, phone and code together. On error the exception message
        // is toasted and this dialog stays open for correction.
        NetApi.checkPassword(username, phone, code, new JsonCallback<String>() {
            @Override
            public void onError(Exception e) {
                ToastUtil.makeText(mContext, e.getMessage());
            }

            @Override
            public void onResponse(String data) {
                // The next dialog is shown before this one is dismissed and receives the verified
                // values, which ResetPwdDialog sends again with the new password.
                new ResetPwdDialog(mContext, username, phone, code).show();
                dismiss();
            }
        });
    }
}
