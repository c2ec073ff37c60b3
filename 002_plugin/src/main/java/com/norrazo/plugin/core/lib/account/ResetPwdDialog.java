/*
 * Implements the second step of password recovery. It receives the account, phone and SMS code
 * already accepted by checkPassword, asks for the new password twice, and submits everything with
 * NetApi.updatePassword. The title back button asks for confirmation through JYWanExitDialog,
 * while the system back key closes the dialog immediately. The header logo follows the same rule
 * as the forgot-password dialog: a non-empty login_logo URL first, otherwise a company_id
 * resource.
 */
package com.norrazo.plugin.core.lib.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.norrazo.plugin.R;
import com.norrazo.plugin.api.SDK007Plugin;
import com.norrazo.plugin.core.lib.listener.OnMultiClickListener;
import com.norrazo.plugin.core.lib.listener.Wan91DialogListener;
import com.norrazo.lib.utils.ToastUtil;
import com.norrazo.lib.net.JsonCallback;
import com.norrazo.lib.net.NetApi;
import com.norrazo.plugin.windows.BaseDialog;
import com.norrazo.plugin.windows.JYWanExitDialog;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.io.InputStream;

public class ResetPwdDialog extends BaseDialog {

    private EditText pwd1, pwd2;
    private String phone;
    private String code;
    private String account;
    private ImageView sdk007_hezi_icon;
    private boolean isClose1;
    private boolean isClose2;

    /**
     * These three values must be the ones checkPassword accepted, because updatePassword submits
     * them again alongside the new password.
     */
    public ResetPwdDialog(Context context, String account, String phone, String code) {
        super(context);
        this.phone = phone;
        this.code = code;
        this.account = account;
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_reset_pwd;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.sdk007_btn_tv_back).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(final View v) {
                // Confirming closes both the exit prompt and this dialog. The cancel callback does
                // nothing here, so closing the prompt in that case is left to JYWanExitDialog.
                final JYWanExitDialog exitDialog = new JYWanExitDialog(mContext);
                exitDialog.setCallBack(new Wan91DialogListener() {
                    @Override
                    public void ok() {
                        exitDialog.dismiss();
                        dismiss();
                    }

                    @Override
                    public void cancel(String targetPackage) {

                    }
                });
                exitDialog.show();
            }
        });
        view.findViewById(R.id.sdk007_btn_confirm).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                resetPwd();
            }
        });
        pwd1 = view.findViewById(R.id.et_sdk007_reset_pwd_first);
        pwd2 = view.findViewById(R.id.et_sdk007_reset_pwd_second);
        sdk007_hezi_icon = view.findViewById(R.id.sdk007_hezi_icon);

        // A non-empty login_logo URL wins over company_id. Fetch failures are ignored and leave
        // the layout's default image.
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
    }

    private void resetPwd() {
        // Both entries are trimmed before comparing, so "abc123 " and "abc123" count as equal.
        String pwdText1 = pwd1.getText().toString().trim();
        String pwdText2 = pwd2.getText().toString().trim();
        // Checks run in order: both entries non-empty, both equal, then length of at least 6. For
        // example, "abc12" (5 characters) is rejected while "abc123" passes, despite the wording
        // of the message.
        if (TextUtils.isEmpty(pwdText1) || TextUtils.isEmpty(pwdText2)) {
            ToastUtil.makeText(mContext, "密码不能为空");
            return;
        }
        if (!pwdText1.equals(pwdText2)) {
            ToastUtil.makeText(mContext, "两次密码不相同");
            return;
        }
        if (pwdText1.length() < 6) {
            ToastUtil.makeText(mContext, "账号密码应该长度应该大于6位");
            return;
        }

        // Both password copies are sent. Success only dismisses this dialog without a message, and
        // an error toasts the exception message and keeps the dialog open for retry.
        NetApi.updatePassword(account, phone, code, pwdText1, pwdText2, new JsonCallback<String>() {
            @Override
            public void onError(Exception e) {
                ToastUtil.makeText(mContext, e.getMessage());
            }

            @Override
            public void onResponse(String data) {
                dismiss();
            }
        });
    }

    /**
     * Unlike the title back button, the system back key closes the dialog without asking for
     * confirmation.
     */
    @Override
    public void onBackPressed() {
        dismiss();
    }
}
