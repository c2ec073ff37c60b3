/*
 * No-op Observer of DownloadTask for excDownload. Subclasses override only the events they need,
 * such as onNext for progress and onError for failures.
 */
package com.norrazo.lib.update;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 下载观察者，子类按需覆盖
 */
public class DownLoadObserver implements Observer<DownloadTask> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(DownloadTask downloadTask) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
