/*
 * Base for the plugin's dialogs. Subclasses supply a layout id and wire up its views in initView,
 * which runs once from onCreate.
 */
package com.norrazo.plugin.windows;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * 弹窗基类：onCreate 时加载 getLayout() 并交给 initView
 */
public abstract class BaseDialog extends Dialog {
    protected Context mContext;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
    }

    public abstract int getLayout();

    public abstract void initView(View view);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflating against a throwaway FrameLayout without attaching keeps the root's layout
        // params from the XML, which setContentView then applies.
        View view = LayoutInflater.from(mContext).inflate(getLayout(), new FrameLayout(mContext), false);
        setContentView(view, view.getLayoutParams());
        initView(view);
    }
}
