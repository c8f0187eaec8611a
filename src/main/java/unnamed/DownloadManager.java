/*
 * Starts file downloads, tracks each one under an integer id, and relays start, progress, stop,
 * success and failure to a caller's DownloadCallback. download registers the callback and a
 * ProgressInfo under a new id, reports success at once when the file at the path already has the
 * expected length, and otherwise starts a Downloader through startTask with a DownloadListener
 * bound to that id. The listener looks up its callback and progress in the shared SparseArrays
 * when constructed, so they must be stored before startTask runs. Terminal events go through fail,
 * finish or release, which remove the id's entries and silence the listener.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.io.File;

public class DownloadManager {
    public boolean logEnabled = false;
    public int taskCounter;
    /**
     * The three arrays share the same ids; tasks holds only downloads actually started, while
     * listeners and progresses get an entry on every call to download.
     */
    public final SparseArray<DownloadTask> tasks = new SparseArray();
    public final SparseArray<DownloadCallback> listeners = new SparseArray();
    public final SparseArray<ProgressInfo> progresses = new SparseArray();

    public DownloadManager() {
    }

    /**
     * Pauses the downloader if it is still running and forgets the task; the callback and progress
     * entries stay, so the listener's release step is what clears them. A null or unknown id is
     * ignored.
     */
    public void cancel(Integer id) {
        if (id != null) {
            DownloadTask task = this.tasks.get(id);
            if (task != null) {
                if (task.downloader.isRunning()) {
                    task.downloader.pause();
                }

                this.tasks.remove(id);
            }
        }
    }

    /**
     * The file counts as complete only when path and url are non-empty, the expected total is
     * non-zero and the file on disk is non-empty with exactly total bytes. Example: total 1024
     * with a 1024-byte file gives true; a 1000-byte file gives false.
     */
    public final boolean isFileComplete(String path, String url, long total) {
        if (TextUtils.isEmpty(path)) {
            return false;
        } else if (TextUtils.isEmpty(url)) {
            return false;
        } else if (total == 0L) {
            return false;
        } else {
            File targetFile = new File(path);
            if (!targetFile.exists()) {
                return false;
            } else if (targetFile.length() == 0L) {
                return false;
            } else {
                return targetFile.length() == total;
            }
        }
    }

    public final Integer download(@NonNull String path, @NonNull String url, long total, DownloadCallback callback) {
        Integer id = this.nextId();
        this.listeners.put(id, callback);
        this.progresses.put(id, new ProgressInfo());
        // onStart fires before the completeness check, so a caller sees onStart followed by onStop
        // and onSuccess even when nothing is downloaded.
        if (callback != null) {
            callback.onStart();
        }

        if (this.isFileComplete(path, url, total)) {
            if (callback != null) {
                callback.onStop();
                callback.onSuccess();
            }

            // An already-complete file never gets a task or listener, so its entries are dropped
            // here.
            this.listeners.remove(id);
            this.progresses.remove(id);
        } else {
            DownloadRequest request = new DownloadRequest(path, url);
            this.startTask(request, id);
        }

        return id;
    }

    public final void startTask(DownloadRequest request, Integer id) {
        if (!this.isFileComplete(request.getPath(), request.getUrl(), request.getTotal())) {
            Downloader downloader = DownloaderFactory.getInstance().create(request.getUrl());
            downloader.setPath(request.getPath());
            // The listener is attached before start so that events raised once the download begins
            // reach it.
            downloader.setListener(this.new DownloadListener(id, UrlUtils.getFileName(request.getUrl())));
            downloader.start();
            this.tasks.put(id, new DownloadTask(request.getUrl(), downloader));
        }
    }

    /**
     * Post-increment returns the current counter value, so the first id is 0 and each call to
     * download takes the next one.
     */
    public Integer nextId() {
        return this.taskCounter++;
    }

    /**
     * Turns Downloader events for one id into calls on the caller's callback and updates of the
     * shared ProgressInfo. The cancelled flag makes fail, finish and release act once; after the
     * first of them, later progress reports and terminal calls no longer reach the callback.
     */
    public class DownloadListener extends DownloadListenerBase {
        public Integer taskId;
        public String fileName;
        public DownloadCallback listener;
        public ProgressInfo progress;
        /**
         * Last absolute byte count seen, used to turn absolute progress reports into increments of
         * progress.current.
         */
        public long lastOffset = 0L;
        /**
         * Set when the shared total was still 0 at construction, letting the first size reported
         * by onConnected or onAboutToFinish be added to the total exactly once.
         */
        public boolean hasTotal = false;
        public boolean cancelled = false;

        public DownloadListener(Integer taskId, String fileName) {
            this.fileName = fileName;
            this.taskId = taskId;
            this.listener = DownloadManager.this.listeners.get(taskId);
            this.progress = DownloadManager.this.progresses.get(taskId);
            this.hasTotal = this.progress.total == 0L;
        }

        @Override
        public void onAboutToFinish(Downloader downloader) {
            if (DownloadManager.this.logEnabled && ServiceLocator.getInstance().isDebug()) {
                String message = "即将下载完成 [" + this.fileName + "]";
            }

            this.addProgress(downloader.getDownloadedSize());
        }

        @Override
        public void onFinished(Downloader downloader) {
            // A total size of 0 is treated as failure; otherwise it is reported as the final
            // absolute offset, and the callback gets success only if current then equals a
            // non-zero total.
            int current = downloader.getTotalSize();
            if (current == 0) {
                this.fail("文件下载失败，请重试！");
            } else {
                this.reportProgress(current);
                if (DownloadManager.this.logEnabled && ServiceLocator.getInstance().isDebug()) {
                    String message = "文件下载完成 [" + this.fileName + "] [total = " + downloader.getTotalSize() + "] [current = " + current + "]";
                }

                if (this.progress.isDone()) {
                    this.finish();
                }

            }
        }

        @Override
        public void onConnected(Downloader downloader, String etag, boolean isSupportRanges, int contentLength, int httpCode) {
            if (DownloadManager.this.logEnabled && ServiceLocator.getInstance().isDebug()) {
                String message = "成功连接服务器 [" + this.fileName + "]";
            }

            this.addProgress(contentLength);
        }

        @Override
        public void onError(Downloader downloader, Throwable e) {
            if (e != null && ServiceLocator.getInstance().isDebug()) {
                String message = "文件下载出错 [" + this.fileName + "] [" + e.getMessage() + "]";
            }

            this.fail("文件下载失败，请重试！");
        }

        @Override
        public void onCancel(Downloader downloader, int current, int total) {
            if (DownloadManager.this.logEnabled && ServiceLocator.getInstance().isDebug()) {
                String message = "文件下载取消 [" + this.fileName + "]";
            }

            if (this.listener != null) {
                this.listener.onStop();
            }

            // Cancellation reports onStop without onFail and clears the callback and progress
            // entries for this id.
            this.release();
        }

        @Override
        public void onQueued(Downloader downloader, int current, int total) {
            if (DownloadManager.this.logEnabled && ServiceLocator.getInstance().isDebug()) {
                String message = "进入下载队列 [" + this.fileName + "]";
            }

        }

        @Override
        public void onProgress(Downloader downloader, int current, int total) {
            this.reportProgress(current);
        }

        @Override
        public void onRetry(Downloader downloader, Throwable e, int current, int total) {
            if (DownloadManager.this.logEnabled && ServiceLocator.getInstance().isDebug()) {
                String message = "正在重试下载 [" + this.fileName + "],将重试" + current + "次";
            }

        }

        @Override
        public void onStart(Downloader downloader) {
            if (DownloadManager.this.logEnabled && ServiceLocator.getInstance().isDebug()) {
                String message = "开始下载文件 [" + this.fileName + "]";
            }

        }

        @Override
        public void onAlreadyRunning(Downloader downloader) {
            if (ServiceLocator.getInstance().isDebug()) {
                String message = "已有相同任务在下载 [" + this.fileName + "]";
            }

            // A duplicate running download is reported to the caller through fail, like any other
            // error.
            this.fail("文件正在下载！");
        }

        /**
         * Adds only the difference from the previous offset. Example: offsets 100 then 250 add 100
         * and then 150, taking current from 0 to 250.
         */
        public final void updateLastOffset(int offset) {
            this.progress.current += (long)offset - this.lastOffset;
            this.lastOffset = (long)offset;
        }

        public final void addProgress(int contentLength) {
            if (this.hasTotal) {
                this.progress.total += (long)contentLength;
                this.hasTotal = false;
            }

        }

        public final void release() {
            if (!this.cancelled) {
                this.cancelled = true;
                DownloadManager.this.listeners.remove(this.taskId);
                DownloadManager.this.progresses.remove(this.taskId);
                this.listener = null;
                this.taskId = null;
            }
        }

        public final void fail(String msg) {
            if (!this.cancelled) {
                if (this.listener != null) {
                    this.listener.onStop();
                    this.listener.onFail(msg);
                }

                // cancel runs before release because release sets taskId to null, after which
                // cancel would ignore it.
                DownloadManager.this.cancel(this.taskId);
                this.release();
            }
        }

        public final void reportProgress(int contentLength) {
            this.updateLastOffset(contentLength);
            this.notifyProgress(this.progress);
        }

        public final void finish() {
            if (!this.cancelled) {
                if (DownloadManager.this.logEnabled && ServiceLocator.getInstance().isDebug()) {
                    String message = "总文件下载完成 [" + this.fileName + "] [total = " + this.progress.total + "] [current = " + this.progress.current + "]";
                }

                if (this.listener != null) {
                    this.listener.onStop();
                    this.listener.onSuccess();
                }

                // Only the task entry is removed here; the downloader is not paused, since this
                // path is reached from onFinished.
                DownloadManager.this.tasks.remove(this.taskId);
                this.release();
            }
        }

        public final void notifyProgress(ProgressInfo progress) {
            if (!this.cancelled) {
                if (DownloadManager.this.logEnabled && ServiceLocator.getInstance().isDebug()) {
                    String message = "总文件下载进度 [" + this.fileName + "] [total = " + progress.total + "] [current = " + progress.current + "]";
                }

                if (this.listener != null) {
                    this.listener.onProgress(progress.total, progress.current);
                }

            }
        }
    }

    public static class ProgressInfo {
        public long total;
        public long current;

        public ProgressInfo() {
        }

        /**
         * Complete only when current equals total and is positive, so two zeros before any data
         * arrives do not count.
         */
        public boolean isDone() {
            return this.total == this.current && this.current > 0L;
        }
    }

    /**
     * Only the downloader is kept; cancel uses it to pause a running download.
     */
    public static class DownloadTask {
        public final Downloader downloader;

        public DownloadTask(String url, Downloader downloader) {
            this.downloader = downloader;
        }
    }
}
