/*
 * Shows an update prompt that downloads a new APK and then starts installing it. The constructor
 * keeps the URL, the tip text and the version, and builds the file name from them. initView finds
 * its views by resource name and wires two buttons. OK first checks permissions, then swaps the
 * button row for a progress row, builds a DownloadTask and passes it to
 * APPUpdateHelper.excDownload. The observer updates the progress, offers a retry on error and
 * calls installApk on completion. Cancel closes the activity and ends the process. The context
 * must be an Activity.
 */
package com.norrazo.lib.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.norrazo.lib.app.PermissionsManager;
import com.norrazo.lib.hezi.GameConfig007;
import com.norrazo.lib.hezi.LayoutUtils;
import com.norrazo.plugin.windows.BaseDialog;
import com.norrazo.lib.utils.FileUtil;
import com.norrazo.lib.utils.Log91;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;

/**
 * 更新对话框
 */
public class APPUpdateDialog extends BaseDialog {

    /**
     * Two rows that swap: once a download starts, the button row is hidden and the progress row is
     * shown.
     */
    private View norrazo_ll_update_btn, norrazo_ll_update_progress;
    private ProgressBar progressBar;
    private TextView norrazo_tv_update_progress;
    private TextView norrazo_update_tips, iy_tv_re_download;
    private String url, tips;
    private int sdk_version;
    /**
     * Derived once in the constructor, e.g. appId "abc" with sdk_version 12 gives "abc_12.apk";
     * later downloads reuse this name in the same directory.
     */
    String fileName;

    private Activity activity;

    public APPUpdateDialog(Context context, String url, String tips,
                    int sdk_version) {
        super(context);
        // The cast fails at construction if the context is not an Activity; the Activity is needed
        // for permission requests and the download.
        activity = (Activity) context;
        this.url = url;
        this.tips = tips;
        this.sdk_version = sdk_version;
        fileName = GameConfig007.appId + "_" + sdk_version + ".apk";

    }

    @Override
    public int getLayout() {
        // The layout and all ids are found by name at run time through LayoutUtils, so the
        // resource names must match these strings exactly.
        return LayoutUtils.getLayout(mContext, "sdk_007_live_dialog_app_update_host");
    }

    @Override
    public void initView(View rootView) {
        norrazo_ll_update_btn = rootView.findViewById(LayoutUtils.getIdByName(mContext, "id", "norrazo_ll_update_btn"));
        norrazo_ll_update_progress = rootView.findViewById(LayoutUtils.getIdByName(mContext, "id", "norrazo_ll_update_progress"));

        rootView.findViewById(LayoutUtils.getIdByName(mContext, "id", "norrazo_btn_update_ok"))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without permissions this only asks for them and does nothing more; the
                        // user has to tap OK again after granting.
                        if (!PermissionsManager.hasPermissions(activity)) {
                            PermissionsManager.requestPermissions(activity);
                        } else {
                            norrazo_ll_update_btn.setVisibility(View.GONE);
                            norrazo_ll_update_progress.setVisibility(View.VISIBLE);

                            // The task is null when the URL is empty, which leads to the toast
                            // below instead of a download.
                            DownloadTask downloadTask = createDownloadTask(url);
                            if (downloadTask != null) {
                                APPUpdateHelper.excDownload(activity, downloadTask, new DownLoadObserver() {
                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        Log91.e("下载失败");
                                        iy_tv_re_download.setText("下载失败，点击重试");
                                        // 点击重试：再走一遍更新按钮的下载
                                        iy_tv_re_download.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // The listener and text are cleared first so that
                                                // repeated taps cannot pile up retries. performClick
                                                // then runs this same OK handler again, with the
                                                // permission check and a fresh task.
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

                                        // The path is rebuilt from the task's own directory and
                                        // file name, so it matches where createDownloadTask placed
                                        // the file.
                                        APPUpdateHelper.installApk(mContext, downloadTask.getDirectory() + File.separator + downloadTask.getFilename());
                                    }

                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        super.onSubscribe(d);
                                    }

                                    @Override
                                    public void onNext(DownloadTask task) {
                                        super.onNext(task);
                                        // The task's progress is used as a percentage for both the
                                        // bar and the label, e.g. 45 shows "45%".
                                        int progress = task.getProgress();
                                        progressBar.setProgress(progress);
                                        String bPro = progress + "%";
                                        norrazo_tv_update_progress.setText(bPro);
                                    }
                                });
                            } else {
                                Toast.makeText(mContext, "下载链接失效", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

        rootView.findViewById(LayoutUtils.getIdByName(mContext, "id", "norrazo_btn_update_cancel"))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity) mContext).finish();
                        // Declining the update finishes the activity and then ends the whole
                        // process, so the app cannot continue without updating.
                        System.exit(0);
                    }
                });

        // These views are found after the listeners are set, but before any click can fire, so the
        // listeners see them filled in.
        progressBar = rootView.findViewById(LayoutUtils.getIdByName(mContext, "id", "norrazo_update_progress"));
        norrazo_tv_update_progress = rootView.findViewById(LayoutUtils.getIdByName(mContext, "id", "norrazo_tv_update_progress"));
        norrazo_update_tips = rootView.findViewById(LayoutUtils.getIdByName(mContext, "id", "norrazo_tv_update_tips"));
        iy_tv_re_download = rootView.findViewById(LayoutUtils.getIdByName(mContext, "id", "iy_tv_re_download"));

        // The tip text is set when the dialog appears rather than in initView.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                norrazo_update_tips.setText(tips);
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
     * 封装下载任务
     */
    private DownloadTask createDownloadTask(String downloadUrls) {
        // A null or empty URL gives null rather than a task.
        if (TextUtils.isEmpty(downloadUrls)) {
            return null;
        }
        DownloadTask task = new DownloadTask(downloadUrls);
        //保存路径
        task.setDirectory(FileUtil.getSDPath());
        //文件名
        task.setFilename(fileName);
        return task;
    }

    /**
     * Same as calling the constructor; nothing else is set up.
     */
    public static APPUpdateDialog makeDialog(Context context, String url, String tips, int sdk_version) {
        return new APPUpdateDialog(context, url, tips, sdk_version);
    }
}
