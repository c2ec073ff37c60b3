/*
 * Shows a fixed explanation dialog about sub-accounts, whose only action is the OK button closing
 * it.
 */
package com.norrazo.plugin.core.lib.login;

import android.content.Context;
import android.view.View;

import com.norrazo.plugin.R;
import com.norrazo.plugin.core.lib.listener.OnMultiClickListener;
import com.norrazo.plugin.windows.BaseDialog;

/**
 * 小号说明
 */
public class AccountChooseTipsDialog extends BaseDialog {

    public AccountChooseTipsDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_choose_tips;
    }

    @Override
    public void initView(View view) {
        // The layout supplies all the text, so the only wiring needed is OK calling dismiss.
        view.findViewById(R.id.sdk007_btn_ok).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });
    }
}
