/*
 * Collects a new sub-account name and registers it with the server under the current login token.
 * On success it hands the name to the caller's callback and then closes. Validation failures and
 * server errors only show a toast and leave the dialog open, so the user can retry.
 */
package com.norrazo.plugin.core.lib.login;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.norrazo.lib.net.JsonCallback;
import com.norrazo.lib.net.NetApi;
import com.norrazo.lib.utils.ToastUtil;
import com.norrazo.plugin.R;
import com.norrazo.plugin.core.lib.game.JYLoginManager;
import com.norrazo.plugin.core.lib.listener.OnMultiClickListener;
import com.norrazo.plugin.windows.BaseDialog;

/**
 * 添加小号
 */
public class AddAccountDialog extends BaseDialog {
    /**
     * Must be non-null, since it is called directly once the server accepts the name.
     */
    private AddAccountCallBack callBack;

    public AddAccountDialog(Context context, AddAccountCallBack callBack) {
        super(context);
        this.callBack = callBack;
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_add_account;
    }

    @Override
    public void initView(View view) {
        final EditText edtName = view.findViewById(R.id.sdk007_edt_account_name);
        view.findViewById(R.id.sdk007_btn_tv_back).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.sdk007_btn_ok).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Trimming means input made only of spaces counts as empty and is rejected by the
                // check below.
                final String name = edtName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.makeText(mContext, "请输入小号名称");
                    return;
                }
                NetApi.addSmall(JYLoginManager.getLoginToken(), name, new JsonCallback<String>() {
                    @Override
                    public void onResponse(String msg) {
                        // The callback runs before dismiss, so the caller receives the trimmed
                        // name while the dialog still exists.
                        callBack.callBack(name);
                        dismiss();
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtil.makeText(mContext, e.getMessage());
                    }
                });
            }
        });
    }

    public interface AddAccountCallBack {
        void callBack(String account);
    }
}
