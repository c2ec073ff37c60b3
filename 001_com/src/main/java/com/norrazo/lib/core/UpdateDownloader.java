/*
 * Downloads the plugin file into files/plugin_down as one RxJava chain on a new thread: read the
 * remote length, pick or create a target file, download with resume, then check the result before
 * calling back. Temp files are named plugin_<process>_<pid>_<length>_.dat and end in .part while
 * incomplete, so the name alone gives the expected length, shows which process owns the file, and
 * shows whether it is finished. The callback and updateState are shared by every step and replaced
 * on each download call.
 */
package com.norrazo.lib.core;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.norrazo.lib.utils.FileUtil;
import com.norrazo.lib.utils.Log91;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UpdateDownloader {
    /**
     * One client for both the length request and the download, with 30 s connect, read and write
     * timeouts.
     */
    private OkHttpClient okHttpClient;

    private static UpdateDownloader instance;

    private DownloadCallback callback;
    private UpdateState updateState;
    public static final String TAG = "norrazo_down";

    public static UpdateDownloader getInstance() {
        if (instance == null) {
            instance = new UpdateDownloader();
        }
        return instance;
    }


    private UpdateDownloader() {
        okHttpClient = new OkHttpClient.Builder().
                readTimeout(30, TimeUnit.SECONDS).
                writeTimeout(30, TimeUnit.SECONDS).
                connectTimeout(30, TimeUnit.SECONDS).
                build();
    }


    /**
     * No observeOn is used, so the callback's onComplete or onError runs on the download thread,
     * not the main thread.
     */
    public void download(String url, final Context context, DownloadCallback callback) {
        updateState = new UpdateState();
        this.callback = callback;
        getRemoteFileLength(url)
                .flatMap(new Function<Long, ObservableSource<File>>() {
                    @Override
                    public ObservableSource<File> apply(Long length) {
                        File rootDir = new File(getDownPluginPath(context));
                        Log91.i(TAG, "plugin apk length:" + length);
                        Log91.i(TAG, "plugin apk rootDir:" + rootDir);
                        return buildTargetFile(context, rootDir, length);
                    }
                }).
                flatMap(new Function<File, ObservableSource<File>>() {
                    @Override
                    public ObservableSource<File> apply(File file) {
                        return downloadFile(url, file);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(File targetFile) {

                        String name = targetFile.getName();
                        Log91.i(TAG, "校验文件名-->" + name);
                        // For "plugin_com.app_4321_5000_.dat" the split gives plugin, com.app,
                        // 4321, 5000 and .dat; the trailing underscore creates the fifth part, and
                        // part 3 is the recorded length. A process name that contains an
                        // underscore yields more than five parts, so that file is deleted.
                        String[] split = name.split("_");

                        if (split.length == 5 && split[0].equals("plugin")) {
                            String recordedLength = split[3];
                            Log91.i(TAG, "记录文件长度-->" + recordedLength + "--真实文件长度-->" + targetFile.length());

                            // A disk size that differs from the length recorded in the name means
                            // the file is incomplete or was changed, so it is deleted and the next
                            // download starts from scratch.
                            if (Long.valueOf(recordedLength) != targetFile.length()) {
                                FileUtil.delete(targetFile);
                                Log91.i(TAG, "文件长度不一致,文件被复写过");
                                updateState.updateFail = true;
                                downloadCallback("文件长度不一致,文件被复写过");
                                return;
                            }


                            // Reached only when the recorded length is also 0, since any other
                            // length with an empty file has already failed the check above.
                            if (targetFile.exists() && targetFile.length() == 0) {
                                downloadCallback("文件长度为零，空文件");
                                return;
                            }


                            if (!targetFile.exists() && !targetFile.isFile()) {
                                if (callback != null) {
                                    callback.onError(new Exception("下载失败了"));
                                }
                            } else {
                                if (callback != null) {
                                    callback.onComplete(targetFile);
                                }
                            }


                        } else {
                            FileUtil.delete(targetFile);
                            updateState.updateFail = true;
                            downloadCallback("下载的temp文件名由五部分组成，现在不符合规则");
                            return;
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log91.i("下载失败", "download");
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static String getDownPluginPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "plugin_down";
    }

    private void downloadCallback(String msg) {
        if (callback != null) {
            callback.onError(new Exception(msg));
        }
    }

    public interface DownloadCallback {
        void onComplete(File file);

        void onError(Throwable e);
    }


    /**
     * Requests the whole file and closes the response without reading the body; identity encoding
     * keeps contentLength equal to the raw size. OkHttp reports -1 when the server sends no
     * length, and that value then flows into the file name.
     */
    private Observable<Long> getRemoteFileLength(final String apkUrl) {
        return Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> emitter) {
                Request.Builder builder = new Request.Builder();
                builder.addHeader("Accept-Encoding", "identity");//不用gzip
                Request request = builder.url(apkUrl).build();

                try (Response response = okHttpClient.newCall(request).execute()) {
                    long length = response.body().contentLength();
                    updateState.fileLength = length;
                    emitter.onNext(length);

                } catch (Exception e) {
                    emitter.onError(e);
                }

            }
        });
    }

    /**
     * Reuses the largest leftover file that matches the server length by renaming it to this
     * process's name; if there is none, it creates a new empty .part file.
     */
    private Observable<File> buildTargetFile(final Context context, final File rootDir, final long length) {
        return Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> subscriber) {
                final File targetFile;
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> runningProcessList = activityManager.getRunningAppProcesses();
                if (!rootDir.exists() || !rootDir.isDirectory()) {
                    rootDir.mkdirs();
                }

                File[] files = rootDir.listFiles();

                File oldFile = null;
                if (files != null && files.length > 0) {
                    boolean canUseFile;
                    for (File file : files) {
                        canUseFile = pickFile2ContinueDownload(file, runningProcessList, length);
                        if (canUseFile) {
                            // Keeps the longest candidate so the most bytes are reused; with
                            // candidates of 100 and 300 bytes, the 300-byte file wins.
                            if (oldFile != null && oldFile.length() < file.length()) {
                                oldFile = file;
                            } else if (oldFile == null) {
                                oldFile = file;
                            }
                        }
                    }

                }


                // Process com.app with pid 4321 and length 5000 gives
                // "plugin_com.app_4321_5000_.dat"; if getProcessName finds no match, the name
                // holds "null" in its place.
                String newName = "plugin_" + getProcessName(Process.myPid(), context) + "_" + Process.myPid() + "_" + length + "_.dat";
                if (oldFile != null) {
                    // The .part suffix is kept only when the reused file was unfinished.
                    if (oldFile.getName().contains(".part")) {
                        newName = newName + ".part";
                    }
                    targetFile = new File(rootDir, newName);
                    oldFile.renameTo(targetFile);
                } else {

                    try {
                        newName = newName + ".part";
                        File realNameFile = new File(rootDir, newName);
                        // A file with this exact name belongs to this same live process and pid,
                        // which pickFile2ContinueDownload always skips, so its presence means a
                        // download here is already in progress.
                        if (!realNameFile.exists()) {
                            targetFile = new File(rootDir, newName);
                            targetFile.createNewFile();
                        } else {
                            // 本进程的同名文件正在下载，RxJava 不接受 null，直接报错
                            Log91.i(TAG, "正在下载");
                            subscriber.onError(new Exception("正在下载"));
                            return;
                        }
                    } catch (IOException e) {
                        subscriber.onError(e);
                        e.printStackTrace();
                        return;
                    }
                }

                subscriber.onNext(targetFile);

            }
        });
    }


    /**
     * Accepts a file for resuming only if it is a regular file with a five-part name starting with
     * plugin, its recorded length equals the server length, and no running process matches both
     * its process name and pid; files left by dead processes can be taken over.
     */
    private boolean pickFile2ContinueDownload(File tempFile, List<ActivityManager.RunningAppProcessInfo> runningProcessList, long serverLength) {
        if (!tempFile.exists() || !tempFile.isFile()) {
            return false;
        }


        String name = tempFile.getName();
        Log91.i(TAG, "校验文件名-->" + name);
        String[] split = name.split("_");

        if (split.length != 5) {
            return false;
        }
        if (!split[0].equals("plugin")) {
            return false;
        }

        String recordedLength = split[3];
        Log91.i(TAG, "文件长度-->" + recordedLength + "--服务器文件长度-->" + serverLength);

        if (Long.valueOf(recordedLength) != serverLength) {
            Log91.i(TAG, "文件长度不一致");
            return false;
        }

        String processName = split[1];
        String pid = split[2];
        boolean flag = true;
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningProcessList) {
            if (runningAppProcessInfo.processName.equals(processName) && Integer.valueOf(pid) == runningAppProcessInfo.pid) {
                flag = false;
                break;
            }
        }
        return flag;
    }


    /**
     * Returns the name of the listed process with this pid, or null if none is listed.
     */
    private String getProcessName(int pID, Context context) {
        String processName = null;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo info : processes) {
            try {
                if (info.pid == pID) {

                    processName = info.processName;
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return processName;
    }


    /**
     * Resumes from the bytes already on disk, writes the body in 8 KB chunks while updating
     * currentLength, then strips .part from the name and emits the renamed file.
     */
    private Observable<File> downloadFile(final String apkUrl, final File targetFile) {
        return Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> subscriber) {
                if (targetFile == null) {
                    Log91.i(TAG, "正在下载");
                    subscriber.onError(new Exception("正在下载"));
                    return;
                }

                // Both counters start at the bytes already downloaded, so progress covers the
                // whole file rather than just the part fetched now.
                updateState.currentLength = targetFile.length();  // 当前文件已缓存的长度
                updateState.rangeLength = targetFile.length();

                try {
                    byte[] bytes = new byte[8 * 1024];
                    int len;
                    Request.Builder builder = new Request.Builder();

                    // Range is sent only when bytes already exist; with 2048 bytes on disk the
                    // header is "bytes=2048-".
                    if (targetFile.length() > 0) {
                        builder.addHeader("Range", "bytes=" + targetFile.length() + "-");//断点续传要用到的，指示下载的区间
                        builder.addHeader("Accept-Encoding", "");//不用gzip
                    }


                    Request request = builder.url(apkUrl).build();
                    try (Response response = okHttpClient.newCall(request).execute()) {
                        if (response == null) return;
                        if (!response.isSuccessful()) throw new IOException("下载失败:" + response.code());
                        // 只有 206 是续传的部分，200 是整个文件，从头写
                        boolean append = response.code() == 206;
                        if (!append) updateState.currentLength = 0;
                        Log91.i("downloadFile response", response.headers().toString());
                        try (InputStream inputStream = response.body().byteStream();
                             FileOutputStream fileOutputStream = new FileOutputStream(targetFile.getAbsoluteFile(), append)) {
                            while ((len = inputStream.read(bytes)) != -1) {
                                updateState.currentLength = updateState.currentLength + len;
                                fileOutputStream.write(bytes, 0, len);
                            }
                        }
                    }


                    // Removing .part marks the file as finished for onNext and for later scans by
                    // pickFile2ContinueDownload.
                    String newFileName = targetFile.getName().replace(".part", "");//修改名字将后缀".part"去掉
                    File replaceName = new File(targetFile.getParentFile(), newFileName);

                    boolean renamed = targetFile.renameTo(replaceName);
                    if (renamed) {
                        subscriber.onNext(replaceName);
                    } else {
                        subscriber.onError(new Exception("下载失败"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                    e.printStackTrace();
                }


            }
        });
    }


    /**
     * Shared progress record for the current download; fileLength comes from the length request,
     * and currentLength grows as chunks are written.
     */
    public static class UpdateState {
        public int progress;
        public long fileLength;
        public File apkFile;
        public long currentLength;

        public long rangeLength;

        public boolean updateFail = false;

        /**
         * Uses double division, so 2500 of 5000 bytes gives 50, and a zero fileLength does not
         * throw.
         */
        public int buildProgressInt() {
            return (int) (currentLength * 100.0 / fileLength);
        }
    }
}
