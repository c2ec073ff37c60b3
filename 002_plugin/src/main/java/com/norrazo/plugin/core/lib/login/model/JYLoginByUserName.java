/*
 * Shows the account login screen of the login dialog and lets the user switch between password
 * login and quick registration, two modes that share one layout and one submit button. The label
 * of textChangeType records the current mode: while it reads "一键注册" the screen is in password
 * mode; otherwise it is in quick-register mode. initData subscribes to JYWanLoginModel results,
 * and initView binds the views, fills saved quick-register credentials and loads the header logo.
 * changeLoginType and resetNormalShow swap which pair of input rows is visible, and
 * GameLoginDialog highlights the tab.
 */
package com.norrazo.plugin.core.lib.login.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrazo.plugin.R;
import com.norrazo.plugin.api.SDK007Plugin;
import com.norrazo.plugin.core.data.LoginResult;
import com.norrazo.plugin.core.data.QuickLoginParamResult;
import com.norrazo.plugin.core.lib.account.PwdForgetDialog;
import com.norrazo.plugin.core.lib.game.PlayerAccountManager;
import com.norrazo.plugin.core.lib.listener.OnMultiClickListener;
import com.norrazo.plugin.core.lib.login.AccountChooseDialog;
import com.norrazo.plugin.core.lib.login.GameLoginDialog;
import com.norrazo.plugin.core.lib.login.SlidingVerificationDialog;
import com.norrazo.lib.utils.SharedPreferencesUtils;
import com.norrazo.lib.utils.ToastUtil;
import com.norrazo.lib.net.JsonCallback;
import com.norrazo.lib.net.NetApi;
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
import java.io.InputStream;

public class JYLoginByUserName extends YTSFragment {


    /**
     * Submit button whose label follows the mode: "立即登录" in password mode and "一键注册" in
     * quick-register mode.
     */
    private Button btn_platform_login;
    private PrivacyView privacyView;

    // 账密登录
    private EditText jyLoginPhone;
    /**
     * Holds the password in password mode, not a verification code; its text goes to
     * doLoginByAccount as the second argument.
     */
    private EditText jyLoginVerify;

    private CountDownButton verifyCode;
    private TextView textChangeType;

    // 一键注册
    private EditText jyLoginPhone2;
    /**
     * Quick-register password, filled from SharedPreferencesUtils quick params and passed with
     * jyLoginPhone2 to SlidingVerificationDialog.
     */
    private EditText jyLoginVerify2;

    /**
     * Obtained through ViewModelProvider in initData; its login list, quick-register and toast
     * streams drive the observers registered there.
     */
    private JYWanLoginModel loginModel;

    private RelativeLayout edt_sdk007_login_account; // 账密登录
    /**
     * The row wrappers are what changeLoginType hides or shows; the EditTexts inside them keep
     * their text across mode switches.
     */
    private RelativeLayout edt_sdk007_login_password;
    private RelativeLayout edt_sdk007_login_account2;
    private RelativeLayout edt_sdk007_login_password2;
    private GameLoginDialog gameLoginDialog;
    private TextView sdk007_phone_login;
    private TextView sdk007_username_login;
    private ImageView sdk007_hezi_icon;
    private JYLoginByPhone loginByPhone;
    private JYLoginByUserName loginByUsername;

    /**
     * Only stores the collaborators; the tab TextView sdk007_username_login and gameLoginDialog
     * are used later by changeLoginType and resetNormalShow.
     */
    public JYLoginByUserName(GameLoginDialog gameLoginDialog, TextView sdk007_phone_login,

                             TextView sdk007_username_login, JYLoginByPhone loginByPhone, JYLoginByUserName loginByUsername){
        this.gameLoginDialog=gameLoginDialog;
        this.sdk007_phone_login=sdk007_phone_login;
        this.sdk007_username_login=sdk007_username_login;
        this.loginByPhone=loginByPhone;
        this.loginByUsername=loginByUsername;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData runs before initView, but its observers read textChangeType and jyLoginPhone2,
        // which initView assigns, so they work once both calls have finished.
        View view = inflater.inflate(R.layout.sdk007_layout_login_username, container, false);
        initData();
        initView(view);
        return view;
    }

    private void initData() {
        loginModel = new ViewModelProvider(this).get(JYWanLoginModel.class);
        // Every login-list result opens a fresh AccountChooseDialog for that result, passing it
        // the current quick-register credentials and whether the screen is in quick-register mode.
        loginModel.getLoginListData().observe(this, new Observer<LoginResult>() {
            @Override
            public void onChanged(LoginResult loginResult) {
                AccountChooseDialog accountChooseDialog = new AccountChooseDialog(mContext, loginResult);
                // True when the label is no longer "一键注册", meaning the login came from the
                // quick-register branch of the submit button.
                accountChooseDialog.setQuickRegister(!textChangeType.getText().equals("一键注册"));
                accountChooseDialog.setAccount(jyLoginPhone2.getText().toString().trim());
                accountChooseDialog.setPassword(jyLoginVerify2.getText().toString().trim());
                accountChooseDialog.show();
            }
        });
        // Uses a raw Observer because only the signal matters; the fields are refilled from the
        // stored quick params, not from the emitted value.
        loginModel.getQuickRegisterData().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // Empty stored values are skipped, so text the user already typed is not blanked.
                if (!SharedPreferencesUtils.getInstance().getQuickParamAccount(mContext).isEmpty()) {
                    jyLoginPhone2.setText(SharedPreferencesUtils.getInstance().getQuickParamAccount(mContext));
                }
                if (!SharedPreferencesUtils.getInstance().getQuickParamPassword(mContext).isEmpty()) {
                    jyLoginVerify2.setText(SharedPreferencesUtils.getInstance().getQuickParamPassword(mContext));
                }
            }
        });
        loginModel.getLoginToast().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String str) {
                ToastUtil.makeText(mContext, str);
            }
        });
    }

    private void initView(View view) {
        btn_platform_login = view.findViewById(R.id.btn_platform_login);
        btn_platform_login.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // With the privacy agreement unchecked the click does nothing and shows no
                // message.
                if (privacyView.getAgreementStatus()) {
                    if (textChangeType.getText().equals("一键注册")) {
                        // Password mode sends the trimmed fields straight to the model with no
                        // length or emptiness check here.
                        loginModel.doLoginByAccount(jyLoginPhone.getText().toString().trim(), jyLoginVerify.getText().toString().trim());
                    } else {
                        if (!TextUtils.isEmpty(jyLoginPhone2.getText().toString().trim()) && !TextUtils.isEmpty(jyLoginVerify2.getText().toString().trim())) {
                            // Either trimmed value shorter than 6 characters stops the flow; for
                            // example "abc12" (5) is rejected and "abc123" (6) passes, even though
                            // the message asks for more than 6.
                            if (jyLoginPhone2.getText().toString().trim().length() < 6||jyLoginVerify2.getText().toString().trim().length() < 6) {
                                ToastUtil.makeText(mContext, "账号密码应该长度应该大于6位");
                                return;
                            }
                            // Quick registration goes through the sliding check first; the dialog
                            // receives loginModel so that it can start the request itself after
                            // verification.
                            SlidingVerificationDialog slidingVerificationDialog = new SlidingVerificationDialog(mContext, loginModel, jyLoginPhone2.getText().toString().trim(), jyLoginVerify2.getText().toString().trim());
                            slidingVerificationDialog.show();
                        } else {
                            ToastUtil.makeText(mContext, "账号密码不能为空");
                        }
                    }
                }
            }
        });
        privacyView = view.findViewById(R.id.sdk007_privacyView);
        jyLoginPhone = view.findViewById(R.id.edt_sdk007_login_phone);
        jyLoginPhone2 = view.findViewById(R.id.edt_sdk007_login_phone2);
        jyLoginVerify = view.findViewById(R.id.edt_sdk007_login_verify);
        jyLoginVerify2 = view.findViewById(R.id.edt_sdk007_login_verify2);
        edt_sdk007_login_account = view.findViewById(R.id.edt_sdk007_login_account);
        edt_sdk007_login_password = view.findViewById(R.id.edt_sdk007_login_password);
        edt_sdk007_login_account2 = view.findViewById(R.id.edt_sdk007_login_account2);
        edt_sdk007_login_password2 = view.findViewById(R.id.edt_sdk007_login_password2);

        // Pre-fills quick-register fields from credentials saved by an earlier getQuickLoginParam
        // call, so reopening the screen shows the same generated account.
        if (!SharedPreferencesUtils.getInstance().getQuickParamAccount(mContext).isEmpty()) {
            jyLoginPhone2.setText(SharedPreferencesUtils.getInstance().getQuickParamAccount(mContext));
        }
        if (!SharedPreferencesUtils.getInstance().getQuickParamPassword(mContext).isEmpty()) {
            jyLoginVerify2.setText(SharedPreferencesUtils.getInstance().getQuickParamPassword(mContext));
        }

        verifyCode = view.findViewById(R.id.tv_sdk007_verify_code);
        // Passes 60,000 to the countdown; changeLoginType calls cancel on this button before every
        // mode switch.
        verifyCode.init(1000 * 60);
        verifyCode.setFocusable(true);

        // The button opens the forgot-password dialog rather than sending a code, and only after
        // the privacy agreement is accepted.
        verifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (privacyView.getAgreementStatus()) {
                    PwdForgetDialog dialog = new PwdForgetDialog(mContext);
                    dialog.show();
                }
            }
        });

        textChangeType = view.findViewById(R.id.tv_change_type);

        textChangeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeLoginType();
            }
        });

        sdk007_hezi_icon = view.findViewById(R.id.sdk007_hezi_icon);
        // A non-empty remote logo URL takes priority over the bundled icons chosen by company_id
        // below.
        if (SDK007Plugin.login_logo!=null&&!SDK007Plugin.login_logo.isEmpty()) {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(SDK007Plugin.login_logo).build();

            // OkHttp runs these callbacks on a background thread, so the decoded bitmap must be
            // posted to the UI thread through SDK007Plugin.activity before it is set on the view.
            client.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        // 获取图片的字节流
                        InputStream inputStream = response.body().byteStream();
                        // 将字节流转换为 Bitmap 对象
                        final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        // 在主线程中更新 UI
                        SDK007Plugin.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 将 Bitmap 显示在 ImageView 中
                                sdk007_hezi_icon.setImageBitmap(bitmap);
                            }
                        });
                    }
                    // Closes the response on both the success and non-success paths so the
                    // connection is released.
                    response.close();
                }
            });
        } else {
            // Each listed company_id selects its own bundled icon; any other value falls back to
            // the default sdk007_hezi_icon.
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

    /**
     * Toggles between the two modes based on the current label, rewriting the toggle label, tab
     * text and button text and swapping the visible input rows.
     */
    private void changeLoginType() {
        verifyCode.cancel();
        if (textChangeType.getText().equals("一键注册")) {
            // Credentials are fetched only when both quick fields are empty, so existing or
            // already generated values are not replaced by a new request.
            if(jyLoginPhone2.getText().toString().isEmpty()&&jyLoginVerify2.getText().toString().isEmpty()){
                NetApi.getQuickLoginParam(new JsonCallback<QuickLoginParamResult>() {
                    @Override
                    public void onError(Exception e) {
                        ToastUtil.makeText(mContext, e.getMessage());
                    }

                    @Override
                    public void onResponse(QuickLoginParamResult quickLoginParamResult) {
                        // The response is saved first and the fields are then filled from storage,
                        // so the same values survive into later initView and quick-register
                        // refreshes.
                        SharedPreferencesUtils.getInstance().setQuickParam(mContext, quickLoginParamResult.getAccount(), quickLoginParamResult.getPassword());
                        if (!SharedPreferencesUtils.getInstance().getQuickParamAccount(mContext).isEmpty()) {
                            jyLoginPhone2.setText(SharedPreferencesUtils.getInstance().getQuickParamAccount(mContext));
                        }
                        if (!SharedPreferencesUtils.getInstance().getQuickParamPassword(mContext).isEmpty()) {
                            jyLoginVerify2.setText(SharedPreferencesUtils.getInstance().getQuickParamPassword(mContext));
                        }
                    }
                });
            }
            // The label now offers a switch back to password login, which the next call to this
            // method reads to take the else branch.
            textChangeType.setText("账密登录");
            verifyCode.setVisibility(View.GONE);
            sdk007_username_login.setText("账号注册");
            edt_sdk007_login_account.setVisibility(View.GONE);
            edt_sdk007_login_password.setVisibility(View.GONE);
            edt_sdk007_login_account2.setVisibility(View.VISIBLE);
            edt_sdk007_login_password2.setVisibility(View.VISIBLE);
            // Called in both branches after the tab text changes, so GameLoginDialog restyles
            // sdk007_username_login with its new label.
            gameLoginDialog.setTextSizeAndSelect(sdk007_username_login);
            btn_platform_login.setText("一键注册");
        } else {
            textChangeType.setText("一键注册");
            verifyCode.setVisibility(View.VISIBLE);
            sdk007_username_login.setText("账密登录");
            edt_sdk007_login_account.setVisibility(View.VISIBLE);
            edt_sdk007_login_password.setVisibility(View.VISIBLE);
            edt_sdk007_login_account2.setVisibility(View.GONE);
            edt_sdk007_login_password2.setVisibility(View.GONE);
            gameLoginDialog.setTextSizeAndSelect(sdk007_username_login);
            btn_platform_login.setText("立即登录");
        }
    }
    /**
     * Forces password mode without touching field contents; unlike changeLoginType it neither
     * cancels verifyCode nor requests quick params.
     */
    public void resetNormalShow(){
        // Returns silently if any view or collaborator is still null, e.g. when called before
        // onCreateView has run initView.
        if (textChangeType==null||verifyCode==null||sdk007_username_login==null||edt_sdk007_login_account==null||edt_sdk007_login_password==null||edt_sdk007_login_account2==null||edt_sdk007_login_password2==null||gameLoginDialog==null||btn_platform_login==null){
            return;
        }
            textChangeType.setText("一键注册");
            verifyCode.setVisibility(View.VISIBLE);
            sdk007_username_login.setText("账密登录");
            edt_sdk007_login_account.setVisibility(View.VISIBLE);
            edt_sdk007_login_password.setVisibility(View.VISIBLE);
            edt_sdk007_login_account2.setVisibility(View.GONE);
            edt_sdk007_login_password2.setVisibility(View.GONE);
            gameLoginDialog.setTextSizeAndSelect(sdk007_username_login);
            btn_platform_login.setText("立即登录");

    }

    @Override
    public void onShow() {
        super.onShow();
        // Re-checks the privacy view each time the fragment is shown, passing no listener.
        privacyView.checkPrivacyListener(mContext, null);
        // Overwrites the password-mode account field with the username from PlayerAccountManager
        // on every show, replacing anything typed earlier.
        jyLoginPhone.setText(PlayerAccountManager.getUsername(mContext));
    }
}
