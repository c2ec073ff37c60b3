/*
 * Requires a complete slide on a SeekBar before quick login proceeds. Only a drag released at
 * progress 100 counts; it then fetches a secret for the username and passes username, password and
 * that secret to JYWanLoginModel.doLoginByQuick before closing. A separate view follows the thumb
 * by translation. The header icon comes from the SDK007Plugin.login_logo URL when one is set,
 * otherwise from a bundled image chosen by company_id. Every show resets the slider and the
 * follower view to the start.
 */
package com.norrazo.plugin.core.lib.login;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.norrazo.plugin.R;
import com.norrazo.plugin.api.SDK007Plugin;
import com.norrazo.plugin.core.lib.listener.OnMultiClickListener;
import com.norrazo.plugin.core.lib.login.model.JYWanLoginModel;
import com.norrazo.lib.utils.Log91;
import com.norrazo.lib.utils.ToastUtil;
import com.norrazo.lib.net.JsonCallback;
import com.norrazo.lib.net.NetApi;
import com.norrazo.plugin.windows.BaseDialog;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class SlidingVerificationDialog extends BaseDialog {
    private ImageView sdk007_hezi_icon;
    private SeekBar sdk007_sliding_verification_seekbar;
    private View sdk007_sliding_verification_seekbar_thumb_bgview;
    private JYWanLoginModel loginModel;
    private String username;
    private String password;

    public SlidingVerificationDialog(Context context, JYWanLoginModel loginModel, String username, String password) {
        super(context);
        this.loginModel = loginModel;
        this.username = username;
        this.password = password;
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_sliding_verification;
    }

    @Override
    public void initView(View view) {
        sdk007_sliding_verification_seekbar = view.findViewById(R.id.sdk007_sliding_verification_seekbar);
        sdk007_sliding_verification_seekbar_thumb_bgview = view.findViewById(R.id.sdk007_sliding_verification_seekbar_thumb_bgview);
        sdk007_sliding_verification_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                Log91.e("i == " + i);
                // Moves the follower in step with the thumb: progress 50 gives 50 / 100.0 * 536 =
                // 268 pixels.
                sdk007_sliding_verification_seekbar_thumb_bgview.setTranslationX((float) (i / 100.0 * 536));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing anywhere short of 100 snaps the slider back to 0, so verification
                // needs a full-length drag.
                if (seekBar.getProgress() < 100) {
                    seekBar.setProgress(0);
                } else {
                    Log91.e("滑动验证成功");
                    // Waits 250 ms on the main looper before the request; the slider is left at
                    // full progress until the response comes back.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Without the secret from this request no login is attempted; a
                            // failure only shows a toast, and the slider stays at full until the
                            // next show resets it.
                            NetApi.getUserSecret(username, new JsonCallback<String>() {
                                @Override
                                public void onError(Exception e) {
                                    ToastUtil.makeText(mContext, e.getMessage());
                                }

                                @Override
                                public void onResponse(String returnData) {
                                    // Login starts before the dialog closes; the reset afterwards
                                    // leaves the slider at the start if the same instance is shown
                                    // again.
                                    loginModel.doLoginByQuick(username, password, returnData);
                                    dismiss();
                                    sdk007_sliding_verification_seekbar_thumb_bgview.setTranslationX(0f);
                                    sdk007_sliding_verification_seekbar.setProgress(0);
                                }
                            });
                        }
                    }, 250);
                }
            }
        });
        view.findViewById(R.id.sdk007_btn_tv_back).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });
        sdk007_hezi_icon = view.findViewById(R.id.sdk007_hezi_icon);
        // A null or empty logo URL selects a bundled icon by company_id, with the default for
        // unmatched ids.
        if (SDK007Plugin.login_logo == null || SDK007Plugin.login_logo.isEmpty()) {
            if (SDK007Plugin.company_id.equals("2"))
                sdk007_hezi_icon.setImageResource(R.mipmap.sdk007_hezi_icon_haidao);
            else if (SDK007Plugin.company_id.equals("3"))
                sdk007_hezi_icon.setImageResource(R.mipmap.sdk007_hezi_icon_gyln);
            else if (SDK007Plugin.company_id.equals("4"))
                sdk007_hezi_icon.setImageResource(R.mipmap.sdk007_hezi_icon_hzddlx);
            else if (SDK007Plugin.company_id.equals("5"))
                sdk007_hezi_icon.setImageResource(R.mipmap.sdk007_hezi_icon_sxzc);
            else
                sdk007_hezi_icon.setImageResource(R.mipmap.sdk007_hezi_icon);
        } else {
            Request request = new Request.Builder().url(SDK007Plugin.login_logo).build();
            //同步get请求返回Response,异步的话调用Call的enqueue（）方法
            new OkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        // OkHttp calls back on a background thread, so the decoded bitmap is
                        // handed to SDK007Plugin.activity's UI thread before it is set.
                        final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                        SDK007Plugin.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                sdk007_hezi_icon.setImageBitmap(bitmap);
                            }
                        });
                    }
                    // The response is closed whether or not it succeeded, releasing its body.
                    response.close();
                }
            });
        }
        // Resetting on every show means a dialog reopened after a partial or full slide always
        // starts at 0.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                sdk007_sliding_verification_seekbar_thumb_bgview.setTranslationX(0f);
                sdk007_sliding_verification_seekbar.setProgress(0);
            }
        });
    }

    @Override
    public void onBackPressed() {
        Log91.d("退出滑动验证");
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
