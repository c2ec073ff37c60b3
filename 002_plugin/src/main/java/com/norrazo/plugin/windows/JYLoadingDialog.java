/*
 * Shows only the loading layout; it has no views to wire, so initView is empty.
 */
package com.norrazo.plugin.windows;

import android.content.Context;
import android.view.View;

import com.norrazo.plugin.R;

/**
 * 加载中弹窗
 */
public class JYLoadingDialog extends BaseDialog {

    public JYLoadingDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_loading_dialog;
    }

    @Override
    public void initView(View view) {
    }
}
