/*
 * Drives the phone login page, which has two modes held in the text of textChangeType. While it
 * reads "一键注册" the page shows phone and SMS-code fields; otherwise it shows account and password
 * fields prefilled with stored quick-register credentials. User actions go to the shared
 * JYWanLoginModel (sendSMS, doLoginByPhone) or, for account login, to a SlidingVerificationDialog
 * that is given the model. The model reports back through observers from initData, which start the
 * countdown, show toasts, refill fields or open an account chooser. The enclosing GameLoginDialog
 * and the JYLoginByUserName page from the constructor are used to relabel tabs and switch pages.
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
import com.norrazo.plugin.core.lib.game.PlayerAccountManager;
import com.norrazo.plugin.core.lib.listener.OnMultiClickListener;
import com.norrazo.plugin.core.lib.login.AccountChooseDialog;
import com.norrazo.plugin.core.lib.login.GameLoginDialog;
import com.norrazo.plugin.core.lib.login.SlidingVerificationDialog;
import com.norrazo.plugin.core.lib.utils.PhoneFormatUtils;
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

/**
*  手机登录
*/
public class JYLoginByPhone extends YTSFragment {

    private EditText jyLoginPhone;
    private JYWanLoginModel loginModel;

    private CountDownButton verifyCode;
    private EditText jyLoginVerify;
    private EditText jyLoginPhone2;
    private EditText jyLoginVerify2;

    private TextView tv_sdk007_login_register;
    private TextView textChangeType;
    private PrivacyView privacyView;

    private GameLoginDialog gameLoginDialog;
    private TextView sdk007_phone_login;
    private TextView sdk007_username_login;
    private JYLoginByPhone loginByPhone;
    private JYLoginByUserName loginByUsername;
	private Button btn_platform_login;
	private RelativeLayout edt_sdk007_login_account;
	private RelativeLayout edt_sdk007_login_password;
	private RelativeLayout edt_sdk007_login_account2;
	private RelativeLayout edt_sdk007_login_password2;
	private ImageView sdk007_hezi_icon;

	/**
	 * The dialog, the two tab labels and the username page are kept so changeLoginType can relabel
	 * and select tabs and move to the username page.
	 */
	public JYLoginByPhone(GameLoginDialog gameLoginDialog,
						  TextView sdk007_phone_login,
						  TextView sdk007_username_login,
						  JYLoginByPhone jyLoginByPhone,
						  JYLoginByUserName jyLoginByUserName) {
		this.gameLoginDialog = gameLoginDialog;
		this.sdk007_phone_login = sdk007_phone_login;
		this.sdk007_username_login = sdk007_username_login;
		this.loginByPhone = jyLoginByPhone;
		this.loginByUsername = jyLoginByUserName;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sdk007_layout_login_phone, container, false);
		initData();
		initView(view);
		return view;
	}

	private void initData() {
		loginModel = new ViewModelProvider(this).get(JYWanLoginModel.class);
		//注册用户登录回调监听
		loginModel.getLoginListData().observe(this, new Observer<LoginResult>() {
			@Override
			public void onChanged(LoginResult loginResult) {
				AccountChooseDialog accountLoginDialog = new AccountChooseDialog(mContext, loginResult);
				// The chooser is marked as a quick registration whenever the page is in account
				// mode, i.e. textChangeType no longer reads "一键注册", and gets the trimmed account
				// and password text.
				accountLoginDialog.setQuickRegister(!textChangeType.getText().equals("一键注册"));
				accountLoginDialog.setAccount(jyLoginPhone2.getText().toString().trim());
				accountLoginDialog.setPassword(jyLoginVerify2.getText().toString().trim());
				accountLoginDialog.show();
			}
		});

		//注册返回当前请求参数监听
		loginModel.getQuickRegisterData().observe(this, new Observer() {
			@Override
			public void onChanged(Object obj) {
				// Refills the account and password fields from stored quick-register values; an
				// empty stored value leaves that field unchanged.
				if (!SharedPreferencesUtils.getInstance().getQuickParamAccount(mContext).isEmpty())
					jyLoginPhone2.setText(SharedPreferencesUtils.getInstance().getQuickParamAccount(mContext));
				if (!SharedPreferencesUtils.getInstance().getQuickParamPassword(mContext).isEmpty())
					jyLoginVerify2.setText(SharedPreferencesUtils.getInstance().getQuickParamPassword(mContext));
			}
		});

		//注册登录提示监听
		loginModel.getLoginToast().observe(this, new Observer<String>() {
			@Override
			public void onChanged(String s) {
				// The countdown starts only when the model reports this exact success text, so a
				// failed send leaves the code button usable.
				if ("验证码发送成功".equals(s)){
					verifyCode.start();
				}
				ToastUtil.makeText(mContext, s);
			}
		});
	}

	private void initView(View view) {
		btn_platform_login = view.findViewById(R.id.btn_platform_login);
		btn_platform_login.setOnClickListener(new OnMultiClickListener() {
			@Override
			public void onMultiClick(View v) {
				if (privacyView.getAgreementStatus()) {
					// Phone mode passes phone and code straight to the model; account mode first
					// checks both fields and then goes through the slider dialog, which receives
					// the model and the credentials.
					if (textChangeType.getText().equals("一键注册")) {//手机号登录
						loginModel.doLoginByPhone(jyLoginPhone.getText().toString().trim(), jyLoginVerify.getText().toString().trim());
					}else {
						if (TextUtils.isEmpty(jyLoginPhone2.getText().toString().trim()) || TextUtils.isEmpty(jyLoginVerify2.getText().toString().trim())){//账号密码登录
							ToastUtil.makeText(mContext, "账号密码不能为空");
						} else {
							// Each trimmed field needs at least 6 characters: "12345" is rejected
							// with a toast, "123456" goes on to the slider dialog.
							if (jyLoginPhone2.getText().toString().trim().length() < 6 || jyLoginVerify2.getText().toString().trim().length() < 6){
								ToastUtil.makeText(mContext, "账号密码应该长度应该大于6位");
							} else {
								SlidingVerificationDialog slidingVerificationDialog =
										new SlidingVerificationDialog(mContext,
												loginModel,
												jyLoginPhone2.getText().toString().trim(),
												jyLoginVerify2.getText().toString().trim());
								slidingVerificationDialog.show();
							}
						}
					}
				}
			}
		});
		tv_sdk007_login_register = view.findViewById(R.id.tv_sdk007_login_register);//底部整行文字
		privacyView = view.findViewById(R.id.sdk007_privacyView);//复选协议
		jyLoginPhone = view.findViewById(R.id.edt_sdk007_login_phone);//手机号输入框
		jyLoginPhone2 = view.findViewById(R.id.edt_sdk007_login_phone2);//账号输入框（需填入默认值）
		jyLoginVerify = view.findViewById(R.id.edt_sdk007_login_verify);//验证码输入框
		jyLoginVerify2 = view.findViewById(R.id.edt_sdk007_login_verify2);//密码输入框（需填入默认值）
		edt_sdk007_login_account = view.findViewById(R.id.edt_sdk007_login_account);
		edt_sdk007_login_password = view.findViewById(R.id.edt_sdk007_login_password);
		edt_sdk007_login_account2 = view.findViewById(R.id.edt_sdk007_login_account2);
		edt_sdk007_login_password2 = view.findViewById(R.id.edt_sdk007_login_password2);

		// Fields start out with any stored quick-register credentials, so they are filled without
		// a network call.
		if (!SharedPreferencesUtils.getInstance().getQuickParamAccount(mContext).isEmpty())
			jyLoginPhone2.setText(SharedPreferencesUtils.getInstance().getQuickParamAccount(mContext));
		if (!SharedPreferencesUtils.getInstance().getQuickParamPassword(mContext).isEmpty())
			jyLoginVerify2.setText(SharedPreferencesUtils.getInstance().getQuickParamPassword(mContext));
		//设置倒计时时长
		verifyCode = view.findViewById(R.id.tv_sdk007_verify_code);
		// 60 * 1000 = 60000 is passed as the countdown length.
		verifyCode.init(60 * 1000);
		verifyCode.setFocusable(true);
		//设置获取验证码
		verifyCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (privacyView.getAgreementStatus()) {
					//获取验证码
					getVerifyCode(jyLoginPhone.getText().toString().trim());
				}
			}
		});
		textChangeType = view.findViewById(R.id.tv_change_type);
		textChangeType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeLoginType();
			}
		});
		sdk007_hezi_icon = view.findViewById(R.id.sdk007_hezi_icon);

		// A non-empty login_logo URL is downloaded asynchronously and replaces the icon; otherwise
		// company_id picks a bundled icon, with the default for any other value.
		if (SDK007Plugin.login_logo != null && !SDK007Plugin.login_logo.isEmpty()){
			OkHttpClient client = new OkHttpClient();

			// 创建一个Request
			final Request request = new Request.Builder()
					.url(SDK007Plugin.login_logo)
					.build();

			client.newCall(request).enqueue(new Callback() {
				// On a network failure the icon is left untouched.
				@Override
				public void onFailure(Call call, IOException e) {

				}
				@Override
				public void onResponse(Call call, Response response) throws IOException {
					if (response.isSuccessful()) {
						// OkHttp calls onResponse off the main thread, so the decoded bitmap is
						// posted to SDK007Plugin.activity's UI thread before the view is touched.
						final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
						SDK007Plugin.activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								sdk007_hezi_icon.setImageBitmap(bitmap);
							}
						});
					}
					// Closing releases the response body and runs for unsuccessful responses too.
					response.close();
				}
			});
		} else {
			if (SDK007Plugin.company_id.equals("2")){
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
	    // Any running countdown is cancelled on every mode switch.
	    verifyCode.cancel();
		if (textChangeType.getText().equals("一键注册")) {//一键注册
		    // Quick-register credentials are fetched only when both account fields are empty. The
		    // response is stored first and the fields are filled from storage, so an empty account
		    // or password from the server leaves that field blank.
		    if (jyLoginPhone2.getText().toString().isEmpty() && jyLoginVerify2.getText().toString().isEmpty()){
                NetApi.getQuickLoginParam(new JsonCallback<QuickLoginParamResult>() {
                    @Override
                    public void onError(Exception e) {
                        ToastUtil.makeText(mContext, e.getMessage());
                    }
                    @Override
                    public void onResponse(QuickLoginParamResult response) {
                        SharedPreferencesUtils.getInstance().setQuickParam(mContext, response.getAccount(), response.getPassword());
                        if (!SharedPreferencesUtils.getInstance().getQuickParamAccount(mContext).isEmpty())
							jyLoginPhone2.setText(SharedPreferencesUtils.getInstance().getQuickParamAccount(mContext));
                        if (!SharedPreferencesUtils.getInstance().getQuickParamPassword(mContext).isEmpty())
                            jyLoginVerify2.setText(SharedPreferencesUtils.getInstance().getQuickParamPassword(mContext));
                    }
                });
            }

			// Enters account mode: the code button and phone rows are hidden, the account rows are
			// shown, the username tab is relabeled and selected, and the login button is
			// relabeled.
			textChangeType.setText("账密登录");
			verifyCode.setVisibility(View.GONE);
			jyLoginPhone.setHint("请输入手机号码或账号");
			jyLoginVerify.setHint("请输入密码");
			tv_sdk007_login_register.setVisibility(View.GONE);
			sdk007_username_login.setText("账号注册");
			edt_sdk007_login_account.setVisibility(View.GONE);
			edt_sdk007_login_password.setVisibility(View.GONE);
			edt_sdk007_login_account2.setVisibility(View.VISIBLE);
			edt_sdk007_login_password2.setVisibility(View.VISIBLE);
			gameLoginDialog.setTextSizeAndSelect(sdk007_username_login);
			btn_platform_login.setText("一键注册");
		}else{//账密登录
			// Pressing the toggle while already in account mode leaves this page for the username
			// page and resets that page's layout.
			gameLoginDialog.switchNewPage(loginByUsername);
			loginByUsername.resetNormalShow();
		}
	}

	/**
	* 重置页面为手机快速登录页面
	*/
	public void resetNormalShow() {
	    // Returns early while any view is still null, i.e. before onCreateView has run, so this
	    // can be called on a page that has never been shown.
	    if (textChangeType == null || verifyCode == null || jyLoginPhone == null || jyLoginVerify == null ||
				tv_sdk007_login_register == null || sdk007_username_login == null || edt_sdk007_login_account == null ||
				edt_sdk007_login_password == null || edt_sdk007_login_account2 == null || edt_sdk007_login_password2 == null ||
				btn_platform_login == null) {
            return;
        }
		textChangeType.setText("一键注册");
		verifyCode.setVisibility(View.VISIBLE);
		jyLoginPhone.setHint("请输入手机号码");
		jyLoginVerify.setHint("请输入验证码");
		tv_sdk007_login_register.setVisibility(View.VISIBLE);
		sdk007_username_login.setText("账密登录");
		edt_sdk007_login_account.setVisibility(View.VISIBLE);
		edt_sdk007_login_password.setVisibility(View.VISIBLE);
		edt_sdk007_login_account2.setVisibility(View.GONE);
		edt_sdk007_login_password2.setVisibility(View.GONE);
		btn_platform_login.setText("立即登录");
	}

	private void getVerifyCode(String phone) {
		// Empty or malformed numbers are stopped with a toast; only a phone that passes
		// PhoneFormatUtils.isPhoneLegal reaches sendSMS.
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.makeText(mContext, "请输入手机号");
			return;
		}
		// 匹配格式
		if (!PhoneFormatUtils.isPhoneLegal(phone)) {
			ToastUtil.makeText(mContext, "请检查手机号码是否正确");
			return;
		}
		loginModel.sendSMS(phone);
	}

    @Override
    public void onShow() {
        super.onShow();
        // Each time the page is shown, the phone field is replaced with the number from
        // PlayerAccountManager, which overwrites any typed text.
        privacyView.checkPrivacyListener(mContext, null);
        jyLoginPhone.setText(PlayerAccountManager.getPhone(mContext));
    }
}
