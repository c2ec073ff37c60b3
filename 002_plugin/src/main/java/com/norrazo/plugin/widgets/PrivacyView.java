/*
 * A compound view holding the agreement checkbox and two link texts. Callers check
 * getAgreementStatus before going on, and call checkPrivacyListener to wire up the links.
 */
package com.norrazo.plugin.widgets;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrazo.lib.utils.ToastUtil;
import com.norrazo.plugin.R;
import com.norrazo.plugin.core.lib.constant.ApiConstant;

/**
 * 用户协议和隐私政策勾选框
 */
public class PrivacyView extends LinearLayout {
    private CheckBox cbAgree;
    private TextView tvUserAgreement;
    private TextView tvPrivacy;

    public PrivacyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true adds the layout's children under this LinearLayout, so
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.sdk007_privacy_view, this, true);
        cbAgree = findViewById(R.id.cb_sdk007_agree_agreement);
        tvUserAgreement = findViewById(R.id.tv_sdk007_user_agreement);
        tvPrivacy = findViewById(R.id.tv_sdk007_privacy);
    }

    /**
     * 未勾选时提示并返回 false
     */
    public boolean getAgreementStatus() {
        if (!cbAgree.isChecked()) {
            // The toast is shown here, so callers only need to stop when false comes back.
            ToastUtil.makeText(getContext(), "请先阅读并勾选用户协议和隐私政策");
            return false;
        }
        return true;
    }

    /**
     * 点击协议文字打开隐私页
     */
    public void checkPrivacyListener(final Context context, Object unused) {
        OnClickListener openPrivacy = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both texts open the same ApiConstant.PRIVACY_URL with ACTION_VIEW, started from
                // the context passed in rather than this view's own context.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConstant.PRIVACY_URL)));
            }
        };
        tvUserAgreement.setOnClickListener(openPrivacy);
        tvPrivacy.setOnClickListener(openPrivacy);
    }
}
