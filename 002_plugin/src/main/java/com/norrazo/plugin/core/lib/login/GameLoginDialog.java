/*
 * Hosts the login pages in one dialog and switches between them by hiding and showing cached page
 * views inside a single container. With login_type 2 it shows only the second phone page and has
 * no tabs. Otherwise the phone, username and App tabs each swap in their page, and the phone page
 * is shown first. While open it observes SDKCore's event observable, so an App authorisation
 * intent that arrives as a URI string jumps to the App page and logs in. A static reference to the
 * latest dialog lets closeLoginDialog close it from elsewhere once a sub-account is chosen.
 */
package com.norrazo.plugin.core.lib.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrazo.lib.core.SDKCore;
import com.norrazo.lib.utils.Log91;
import com.norrazo.plugin.R;
import com.norrazo.plugin.core.lib.constant.GameSDKConstant;
import com.norrazo.plugin.core.lib.login.model.JYLoginByApp;
import com.norrazo.plugin.core.lib.login.model.JYLoginByPhone;
import com.norrazo.plugin.core.lib.login.model.JYLoginByPhone2;
import com.norrazo.plugin.core.lib.login.model.JYLoginByUserName;
import com.norrazo.plugin.libs.framework.fragment.YTSFragment;
import com.norrazo.plugin.windows.BaseDialog;

import java.net.URISyntaxException;
import java.util.Observable;
import java.util.Observer;

/**
 * 登录弹窗：手机 / 账密 / App 三个页签；login_type 为 2 时只有手机号登录页
 */
public class GameLoginDialog extends BaseDialog implements Observer {
    /**
     * Set only by showLoginDialog, so a dialog built directly with the constructor cannot be
     * reached by closeLoginDialog.
     */
    private static GameLoginDialog loginDialog;

    private ViewGroup rl_fragment;
    private TextView sdk007_phone_login;
    private TextView sdk007_username_login;
    private TextView sdk007_app_login;
    private JYLoginByApp appPage;
    /**
     * Page currently visible in rl_fragment; it stays null until the first switchNewPage.
     */
    private YTSFragment currentPage;

    public GameLoginDialog(Context context) {
        super(context);
    }

    public static void showLoginDialog(Activity activity) {
        // Replaces any earlier reference without dismissing that dialog, so only the latest one
        // can be closed through the static method.
        loginDialog = new GameLoginDialog(activity);
        loginDialog.show();
    }

    /**
     * 选好小号后关闭登录弹窗
     */
    public static void closeLoginDialog() {
        if (loginDialog != null) {
            loginDialog.dismiss();
            // Clearing the field makes a second call do nothing.
            loginDialog = null;
        }
    }

    @Override
    public int getLayout() {
        return GameSDKConstant.login_type == 2 ? R.layout.sdk007_dialog_game_login2 : R.layout.sdk007_dialog_game_login;
    }

    @Override
    public void initView(View view) {
        rl_fragment = view.findViewById(R.id.rl_fragment);
        // In this mode the tab views are never looked up and the event observer is never
        // registered. The tab fields therefore stay null, and setTextSizeAndSelect must not be
        // called.
        if (GameSDKConstant.login_type == 2) {
            switchNewPage(new JYLoginByPhone2());
            return;
        }
        sdk007_phone_login = view.findViewById(R.id.sdk007_phone_login);
        sdk007_username_login = view.findViewById(R.id.sdk007_username_login);
        sdk007_app_login = view.findViewById(R.id.sdk007_app_login);
        // The username page is built first because the phone page takes it as its last argument.
        final JYLoginByUserName userNamePage = new JYLoginByUserName(this, sdk007_phone_login, sdk007_username_login, null, null);
        final JYLoginByPhone phonePage = new JYLoginByPhone(this, sdk007_phone_login, sdk007_username_login, null, userNamePage);
        appPage = new JYLoginByApp();
        sdk007_phone_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchNewPage(phonePage);
                phonePage.resetNormalShow();
                setTextSizeAndSelect(sdk007_phone_login);
            }
        });
        sdk007_username_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchNewPage(userNamePage);
                userNamePage.resetNormalShow();
            }
        });
        sdk007_app_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchNewPage(appPage);
                setTextSizeAndSelect(sdk007_app_login);
            }
        });
        // Phone is the default tab, and this switch also runs its onShow.
        switchNewPage(phonePage);
        setTextSizeAndSelect(sdk007_phone_login);
        // 007 App 授权后回到游戏，游戏把 intent.toUri(0) 交给 SDKCore.sendEvent
        SDKCore.getEventObservable().addObserver(this);
    }

    /**
     * 隐藏当前页，显示 page
     */
    public void switchNewPage(YTSFragment page) {
        // Re-selecting the visible page returns early, so onShow and onHide are not repeated.
        if (page == currentPage) return;
        if (currentPage != null) {
            // This returns the cached view, because the page's view was created when it was first
            // shown.
            currentPage.getView(mContext, rl_fragment).setVisibility(View.GONE);
            currentPage.onHide();
        }
        View pageView = page.getView(mContext, rl_fragment);
        // Each page view is added to the container once, on its first show; later switches only
        // toggle visibility.
        if (pageView.getParent() == null) rl_fragment.addView(pageView);
        pageView.setVisibility(View.VISIBLE);
        currentPage = page;
        // onShow runs after the view is visible and currentPage has been updated.
        page.onShow();
    }

    /**
     * 选中的页签字大加粗，其余恢复
     */
    public void setTextSizeAndSelect(TextView selected) {
        for (TextView tab : new TextView[]{sdk007_phone_login, sdk007_username_login, sdk007_app_login}) {
            // The selected tab gets 16 bold and the others get 14 normal; setTextSize with a bare
            // number uses sp.
            tab.setTextSize(tab == selected ? 16 : 14);
            tab.setTypeface(null, tab == selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    @Override
    public void update(Observable o, Object data) {
        try {
            // data must be a String; parseUri with flags 0 rebuilds the intent that was serialised
            // with toUri(0). A malformed string is only logged, and the page stays as it was.
            Intent intent = Intent.parseUri((String) data, 0);
            // The App page is made visible before quickLogin runs on it.
            switchNewPage(appPage);
            setTextSizeAndSelect(sdk007_app_login);
            appPage.quickLogin(intent);
        } catch (URISyntaxException e) {
            Log91.e(e.getMessage());
        }
    }

    @Override
    public void dismiss() {
        // Unregistering first stops events from reaching a dialog that is no longer shown. On the
        // login_type 2 path nothing was registered, and deleteObserver then has no effect.
        SDKCore.getEventObservable().deleteObserver(this);
        super.dismiss();
    }
}
