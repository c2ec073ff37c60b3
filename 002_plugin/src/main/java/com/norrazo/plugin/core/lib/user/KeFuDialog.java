/*
 * Shows the customer service page from ApiConstant.KF_URL in a WebView, with a back button that
 * closes the dialog.
 */
package com.norrazo.plugin.core.lib.user;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norrazo.plugin.R;
import com.norrazo.plugin.core.lib.constant.ApiConstant;
import com.norrazo.plugin.windows.BaseDialog;

/**
 * 客服页
 */
public class KeFuDialog extends BaseDialog {

    public KeFuDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_webview;
    }

    @Override
    public void initView(View view) {
        WebView webView = view.findViewById(R.id.wb_sdk007_privacy);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(ApiConstant.KF_URL);
        view.findViewById(R.id.sdk007_btn_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
