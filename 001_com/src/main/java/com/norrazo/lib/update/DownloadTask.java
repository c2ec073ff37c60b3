/*
 * Mutable description of one download. url is fixed at construction. The caller sets directory and
 * filename before excDownload, which builds the target file from them and updates progress as a
 * whole percentage from its io thread.
 */
package com.norrazo.lib.update;

/**
 * 下载任务：地址、保存目录、文件名、进度(0-100)
 */
public class DownloadTask {
    private String url;
    private String directory;
    private String filename;
    private int progress;

    public DownloadTask(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getDirectory() {
        return directory;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
