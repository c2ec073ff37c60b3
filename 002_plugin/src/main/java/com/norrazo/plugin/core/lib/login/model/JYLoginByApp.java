/*
 * Shows the app-authorization login page, where one button hands the user off to an external app
 * or to its download page, and quickLogin turns the tokens brought back in an Intent into a login
 * through the shared JYWanLoginModel. Results come back through the observers registered in
 * initData, which show an account chooser or a toast. initData must run before initView and before
 * quickLogin, since both rely on loginModel being set.
 */
package com.norrazo.plugin.core.lib.login.model;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.norrazo.plugin.R;
import com.norrazo.plugin.api.SDK007Plugin;
import com.norrazo.plugin.core.data.LoginResult;
import com.norrazo.plugin.core.lib.constant.GameSDKConstant;
import com.norrazo.plugin.core.lib.listener.OnMultiClickListener;
import com.norrazo.plugin.core.lib.login.AccountChooseDialog;
import com.norrazo.plugin.core.lib.utils.AppUtil;
import com.norrazo.lib.utils.ToastUtil;
import com.norrazo.plugin.libs.framework.fragment.YTSFragment;
import com.norrazo.plugin.libs.framework.livedata.Observer;
import com.norrazo.plugin.libs.framework.viewmodel.ViewModelProvider;
import com.norrazo.plugin.widgets.PrivacyView;
import com.norrazo.plugin.windows.JYLoadingDialog;

/**
*  App授权登录
*/
public class JYLoginByApp extends YTSFragment {

	private JYWanLoginModel loginModel;
	private JYLoadingDialog loadingDialog;
	private PrivacyView privacyView;
	private ImageView sdk007_quicklogin_icon;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sdk007_layout_login_app, container, false);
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
				// A login result ends the wait, so the loading dialog is dismissed before the
				// account chooser built from loginResult is shown.
				hideLoading();
				AccountChooseDialog accountLoginDialog = new AccountChooseDialog(mContext, loginResult);
				accountLoginDialog.show();
			}
		});

		//注册登录提示监听
		loginModel.getLoginToast().observe(this, new Observer<String>() {
			@Override
			public void onChanged(String s) {
				ToastUtil.makeText(mContext, s);
			}
		});
	}

	private void initView(View view) {
		Button btnSubmit = view.findViewById(R.id.btn_platform_login);
		btnSubmit.setOnClickListener(new OnMultiClickListener() {
			@Override
			public void onMultiClick(View v) {
				if (privacyView.getAgreementStatus()) {
					start007Sy();
				}
			}
		});
		// privacyView is looked up after the click listener is set, but the handler reads it only
		// when clicked, and by then this assignment has run.
		privacyView = view.findViewById(R.id.sdk007_privacyView);
		sdk007_quicklogin_icon = view.findViewById(R.id.sdk007_quicklogin_icon);
		// company_id picks the icon variant; any value other than "2" to "5", an empty one
		// included, falls through to the default icon.
		if (SDK007Plugin.company_id.equals("2")){
			sdk007_quicklogin_icon.setImageResource(R.mipmap.sdk007_quicklogin_icon_haidao);
		} else if (SDK007Plugin.company_id.equals("3")){
			sdk007_quicklogin_icon.setImageResource(R.mipmap.sdk007_quicklogin_icon_gyln);
		} else if (SDK007Plugin.company_id.equals("4")){
			sdk007_quicklogin_icon.setImageResource(R.mipmap.sdk007_quicklogin_icon_hzddlx);
		} else if (SDK007Plugin.company_id.equals("5")){
			sdk007_quicklogin_icon.setImageResource(R.mipmap.sdk007_quicklogin_icon_sxzc);
		} else {
			sdk007_quicklogin_icon.setImageResource(R.mipmap.sdk007_quicklogin_icon);
		}

	}


	/**
	* 去007手游APP登录
	*/
	private void start007Sy(){
		String game_package_name = mContext.getPackageName();
		if (AppUtil.isInstallApp(mContext, "com.sydd.sy")){
			Intent intent= new Intent();
			Uri uri = Uri.parse("sydd://com.sydd.sy/login?game_package_name=" + game_package_name);
			intent.setData(uri);
			// NEW_TASK is required when startActivity is called from a Context that is not an
			// Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		} else {
			// A null or empty download URL only shows a toast; no intent is started.
			if (TextUtils.isEmpty(GameSDKConstant.app_download_url))
				ToastUtil.makeText(mContext, "DD手游盒子页面丢失，请联系客服");
			else {
				Uri uri = Uri.parse(GameSDKConstant.app_download_url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				mContext.startActivity(intent);
			}
		}
	}

	/**
	 * Receives the Intent that carries sdk_token and hezi_token extras, which are null when
	 * absent, and passes them to doLoginByApp. The outcome arrives at the observer from initData,
	 * so onCreateView must already have run.
	 */
	public void quickLogin(Intent intent){
		String sdk_token = intent.getStringExtra("sdk_token");
		String hezi_token = intent.getStringExtra("hezi_token");
		loginModel.doLoginByApp(sdk_token, hezi_token);
	}

    @Override
    public void onShow() {
        super.onShow();
        refreshUI();
    }

    @Override
	public void onHide() {
		super.onHide();
		// Dismissing on hide keeps a pending loading dialog from staying over another page.
		hideLoading();
	}

	public void refreshUI() {
		privacyView.checkPrivacyListener(mContext, null);
	}

	private void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new JYLoadingDialog(mContext);
		}
		loadingDialog.show();
	}

	/**
	 * Creates a dialog when none exists yet, so dismiss always has an instance to act on.
	 */
	private void hideLoading() {
		if (loadingDialog == null) {
			loadingDialog = new JYLoadingDialog(mContext);
		}
		loadingDialog.dismiss();
	}
}
