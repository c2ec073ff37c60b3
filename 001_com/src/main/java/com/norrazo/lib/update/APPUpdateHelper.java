/*
 * Downloads a file for the update flow and hands it to the system installer. excDownload wraps a
 * blocking OkHttp call in an RxJava Observable that runs on the io scheduler. It streams the body
 * to directory/filename, emits the same DownloadTask each time the whole-percent progress changes,
 * and completes when the stream ends, with every event delivered on the main looper. installApk
 * opens the saved path with the package-archive MIME type.
 */
package com.norrazo.lib.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 安装包下载与安装
 */
public class APPUpdateHelper {
    /**
     * Every download shares this one client, and with it the client's connection and thread pools.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * 在io线程下载到 directory/filename，进度和结果回到主线程
     */
    public static void excDownload(Activity activity, final DownloadTask task, DownLoadObserver observer) {
        Observable.create(new ObservableOnSubscribe<DownloadTask>() {
                    @Override
                    public void subscribe(ObservableEmitter<DownloadTask> emitter) throws Exception {
                        Request request = new Request.Builder().url(task.getUrl()).build();
                        try (Response response = client.newCall(request).execute()) {
                            // An HTTP status outside 2xx throws here. Observable.create passes the
                            // exception to the observer's onError, and the file is never opened.
                            if (!response.isSuccessful()) {
                                throw new IOException("下载失败:" + response.code());
                            }
                            ResponseBody body = response.body();
                            // contentLength is -1 when the size is unknown. In that case progress
                            // stays 0, so a task that starts at 0 emits no onNext before
                            // onComplete.
                            long total = body.contentLength();
                            File file = new File(task.getDirectory(), task.getFilename());
                            file.getParentFile().mkdirs();
                            byte[] buffer = new byte[8 * 1024];
                            long done = 0;
                            int len;
                            // FileOutputStream overwrites any existing file at that path.
                            try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                                while ((len = in.read(buffer)) != -1) {
                                    out.write(buffer, 0, len);
                                    done += len;
                                    // done * 100 is computed as a long, so large files do not
                                    // overflow before the division. For a 20,000-byte body, reads
                                    // of 8,192 bytes give 40, then 81, then 100.
                                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                                    // Emitting only on change caps the onNext calls at 101 per
                                    // download, however many reads there are.
                                    if (progress != task.getProgress()) {
                                        task.setProgress(progress);
                                        emitter.onNext(task);
                                    }
                                }
                            }
                        }
                        // onComplete fires only after the file stream and the response have both
                        // been closed by the try blocks.
                        emitter.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post))
                .subscribe(observer);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start the installer.
     */
    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
