/*
 * Exit confirmation dialog: OK forwards to the listener set with setCallBack, and cancel only
 * dismisses.
 */
package com.norrazo.plugin.windows;

import android.content.Context;
import android.view.View;

import com.norrazo.plugin.R;
import com.norrazo.plugin.core.lib.listener.Wan91DialogListener;

/**
 * 确认退出弹窗：确定交给回调，取消关闭弹窗
 */
public class JYWanExitDialog extends BaseDialog {
    private Wan91DialogListener callBack;

    public JYWanExitDialog(Context context) {
        super(context);
    }

    /**
     * Must be set before OK is tapped, since the click calls it directly.
     */
    public void setCallBack(Wan91DialogListener callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_alert_exit_main_light;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here; closing it is left to the listener's ok.
                callBack.ok();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
