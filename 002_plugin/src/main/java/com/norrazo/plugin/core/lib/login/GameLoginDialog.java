package com.norrazo.plugin.core.lib.login;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.norrazo.plugin.R;
import com.norrazo.plugin.windows.BaseDialog;

/**
 * 登录弹窗 (skeleton; the login-dialog work fills it)
 */
public class GameLoginDialog extends BaseDialog {

    public GameLoginDialog(Context context) {
        super(context);
    }

    public static void showLoginDialog(Activity activity) {
        new GameLoginDialog(activity).show();
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_game_login;
    }

    @Override
    public void initView(View view) {
    }
}
