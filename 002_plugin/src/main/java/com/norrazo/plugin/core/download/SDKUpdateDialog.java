/*
 * Shows a mandatory update prompt that downloads an APK from the given url and installs it.
 * Tapping confirm checks permissions, swaps the button row for a progress row, builds a
 * DownloadTask, and hands it to APPUpdateHelper. The observer streams progress into the bar and
 * percentage text, installs the file on completion, and on error turns the retry text into a
 * button that replays the confirm click. Cancel finishes the host activity and ends the process,
 * so the only way forward is to update. The tips text is applied when the dialog is shown.
 */
package com.norrazo.plugin.core.download;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.norrazo.plugin.R;
import com.norrazo.plugin.api.SDK007Plugin;
import com.norrazo.lib.hezi.GameConfig007;
import com.norrazo.lib.update.APPUpdateHelper;
import com.norrazo.lib.update.DownLoadObserver;
import com.norrazo.lib.update.DownloadTask;
import com.norrazo.lib.utils.Log91;
import com.norrazo.lib.app.PermissionsManager;
import com.norrazo.plugin.windows.BaseDialog;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;

public class SDKUpdateDialog extends BaseDialog {
    private ImageView host_sdk007_update_bg;
    /**
     * Set once in the constructor as appId, underscore, version, ".apk"; for example appId 10 with
     * sdk_version 198 gives "10_198.apk", so each target version gets its own file.
     */
    String fileName;
    private View sdk007_ll_update_btn;
    private View sdk007_ll_update_progress;
    private Activity activity;
    private String url;
    private String tips;
    private int sdk_version;
    private ProgressBar progressBar;
    private TextView sdk007_tv_update_progress;
    private TextView sdk007_update_tips;
    private TextView iy_tv_re_download;

    public SDKUpdateDialog(Context context, String url, String tips, int sdk_version) {
        super(context);
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here. The activity is needed for the permission request and the
        // download call.
        activity = (Activity) context;
        this.url = url;
        this.tips = tips;
        this.sdk_version = sdk_version;
        fileName = GameConfig007.appId + "_" + sdk_version + ".apk";
    }

    @Override
    public int getLayout() {
        return R.layout.sdk_007_dialog_app_update_host;
    }

    @Override
    public void initView(View view) {
        host_sdk007_update_bg = view.findViewById(R.id.host_sdk007_update_bg);
        // The background image is chosen by company_id, and any value other than "2" to "5" falls
        // back to the default image. company_id must be non-null because equals is called on it.
        if (SDK007Plugin.company_id.equals("2")) {
            host_sdk007_update_bg.setImageResource(R.mipmap.host_sdk007_update_bg_haidao);
        } else if (SDK007Plugin.company_id.equals("3")) {
            host_sdk007_update_bg.setImageResource(R.mipmap.host_sdk007_update_bg_gyln);
        } else if (SDK007Plugin.company_id.equals("4")) {
            host_sdk007_update_bg.setImageResource(R.mipmap.host_sdk007_update_bg_hzddlx);
        } else if (SDK007Plugin.company_id.equals("5")) {
            host_sdk007_update_bg.setImageResource(R.mipmap.host_sdk007_update_bg_sxzc);
        } else {
            host_sdk007_update_bg.setImageResource(R.mipmap.host_sdk007_update_bg);
        }
        sdk007_ll_update_btn = view.findViewById(R.id.sdk007_ll_update_btn);
        sdk007_ll_update_progress = view.findViewById(R.id.sdk007_ll_update_progress);
        view.findViewById(R.id.sdk007_btn_update_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After requesting permissions the click returns without downloading, so the user
                // has to tap confirm again once the permissions are granted.
                if (!PermissionsManager.hasPermissions(activity)) {
                    PermissionsManager.requestPermissions(activity);
                    return;
                }
                // The button row is hidden before the download starts, so confirm cannot be tapped
                // again while a download runs; the retry path re-clicks it programmatically
                // instead.
                sdk007_ll_update_btn.setVisibility(View.GONE);
                sdk007_ll_update_progress.setVisibility(View.VISIBLE);
                // This is null only when url is null or empty.
                DownloadTask excTask = createDownloadTask(url);
                if (excTask != null) {
                    APPUpdateHelper.excDownload(activity, excTask, new DownLoadObserver() {

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            Log91.e("下载失败");
                            iy_tv_re_download.setText("下载失败，点击重试");
                            // 点击重试：再走一遍更新按钮的下载
                            iy_tv_re_download.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The retry listener removes itself and clears the text before
                                    // re-clicking the confirm button, so a second tap on the text
                                    // cannot start a parallel download. Re-clicking repeats the
                                    // permission check and builds a fresh task.
                                    iy_tv_re_download.setOnClickListener(null);
                                    iy_tv_re_download.setText("");
                                    v.performClick();
                                }
                            });
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            Log91.e("下载成功");
                            iy_tv_re_download.setText("下载成功");
                            // The path is rebuilt from the task's directory and filename, which
                            // are the same values createDownloadTask set.
                            APPUpdateHelper.installApk(mContext, excTask.getDirectory() + File.separator + excTask.getFilename());
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                        }

                        @Override
                        public void onNext(DownloadTask downloadTask) {
                            super.onNext(downloadTask);
                            // The task's progress value is shown directly on the bar and as text,
                            // for example 42 becomes "42%".
                            int progress = downloadTask.getProgress();
                            progressBar.setProgress(progress);
                            sdk007_tv_update_progress.setText(progress + "%");
                        }
                    });
                } else {
                    Toast.makeText(mContext, "下载链接失效", Toast.LENGTH_SHORT).show();
                }

            }
        });
        view.findViewById(R.id.sdk007_btn_update_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)mContext).finish();
                // finish() alone would leave the process running; System.exit(0) terminates it, so
                // declining the update closes the app entirely.
                System.exit(0);
            }
        });
        // These views are looked up after the click listeners are attached. That order works
        // because the listeners only read them on a click or download callback, which happens
        // after initView returns.
        progressBar = view.findViewById(R.id.sdk007_update_progress);
        sdk007_tv_update_progress = view.findViewById(R.id.sdk007_tv_update_progress);
        sdk007_update_tips = view.findViewById(R.id.sdk007_tv_update_tips);
        iy_tv_re_download = view.findViewById(R.id.iy_tv_re_download);

        // 弹窗显示后再设置提示文字
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                sdk007_update_tips.setText(tips);
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Returns null for a null or empty url. Otherwise it targets the app-specific external files
     * directory with the version-specific fileName, the same location onComplete installs from.
     */
    private DownloadTask createDownloadTask(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        DownloadTask excTask = new DownloadTask(url);
        excTask.setDirectory(mContext.getExternalFilesDir(null).getAbsolutePath());
        excTask.setFilename(fileName);
        return excTask;
    }

    public static SDKUpdateDialog makeDialog(Context context, String url, String tips, int sdk_version) {

        return new SDKUpdateDialog(context, url, tips, sdk_version);
    }
}
