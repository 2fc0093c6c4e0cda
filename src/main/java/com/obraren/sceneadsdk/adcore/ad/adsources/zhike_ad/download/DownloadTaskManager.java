/*
 * Downloads files by url with resume support, keeping one Task per url in a static map for the
 * life of the process. start builds a ranged OkHttp request from the size of the temp file in the
 * external cache dir. Task, as the OkHttp callback, streams the body into that file, renames it
 * into the external downloads dir, and installs the apk unless the task is silent. Registered
 * DownloadCallback2 listeners hear start, resume, progress, stop and completion for every url. An
 * optional FinishListener is told whenever a run ends, with any error kept under TAG_ERROR.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download;

import strings.codec.runtime.StringDecoder;

import android.content.Context;
import android.os.Environment;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.obraren.sceneadsdk.DownloadCallback2;
import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.base.utils.device.DeviceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载任务管理：以地址为任务，断点续传下载 apk，下载完成后打开安装（静默预下载除外）
 */
public class DownloadTaskManager {

    /**
     * Set as soon as a request is enqueued; getStatus returns 0 for a url with no task.
     */
    private static final int STATUS_DOWNLOADING = 1;
    /** 已暂停或下载失败，再次开始即继续下载 */
    public static final int STATUS_STOPPED = -2;
    /**
     * Set only after the rename and the completion callbacks; togglePause leaves a completed task
     * alone, while start sends a new request for it and reports it as a resume.
     */
    private static final int STATUS_COMPLETED = -3;
    /** 任务的错误存放在此 tag 下 */
    public static final int TAG_ERROR = 999;

    private static volatile DownloadTaskManager instance;

    /**
     * Static so the static getters can read it; entries are only added, never removed, so a url
     * keeps its task and last status after completion or failure.
     */
    private static final Map<String, Task> tasks = new ConcurrentHashMap<>();
    /**
     * Urls whose confirmation screen is currently open, maintained through setConfirming.
     */
    private static final Set<String> confirmingUrls = ConcurrentHashMap.newKeySet();

    private final Context context;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * A copy-on-write list, so callbacks can be added while a download thread is iterating over
     * them.
     */
    private final List<DownloadCallback2> callbacks = new CopyOnWriteArrayList<>();

    public static DownloadTaskManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadTaskManager.class) {
                if (instance == null) {
                    instance = new DownloadTaskManager(context);
                }
            }
        }
        return instance;
    }

    private DownloadTaskManager(Context context) {
        // Keeps the application context so the singleton holds no activity; only the first
        // caller's context is used.
        this.context = context.getApplicationContext();
    }

    public static String getFilePath(String url) {
        // The file name is the url's hashCode in hex plus a fixed suffix, so urls with equal hash
        // codes share one path; a url hashing to 255 maps to ff plus the suffix.
        File dir = AdContext.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return new File(dir, Integer.toHexString(url.hashCode()) + StringDecoder.decode("")).getPath();
    }

    /**
     * 未下载完的文件放在缓存目录，与下载完的文件同名
     */
    private static File getTempFile(String path) {
        // Reads the context from AdContext, so even these static helpers need the SDK to have been
        // initialised.
        return new File(AdContext.getContext().getExternalCacheDir(), new File(path).getName());
    }

    public static boolean isDownloaded(String url) {
        return new File(getFilePath(url)).isFile();
    }

    public static boolean hasDownloadCache(String url) {
        // Also true while only a partial temp file exists, so a stopped download counts as cached.
        return isDownloaded(url) || getTempFile(getFilePath(url)).isFile();
    }

    public static boolean hasDownloadTask(String url) {
        return tasks.containsKey(url);
    }

    /** 任务已开始过即已确认下载 */
    public static boolean isDownloadConfirmed(String url) {
        // Tasks are created only by start and never removed, so once started a url stays confirmed
        // for the rest of the process.
        return hasDownloadTask(url);
    }

    public static boolean isConfirming(String url) {
        return confirmingUrls.contains(url);
    }

    public static void setConfirming(String url, boolean confirming) {
        if (confirming) {
            confirmingUrls.add(url);
        } else {
            confirmingUrls.remove(url);
        }
    }

    public static int getNotificationId(String url) {
        // The same hashCode as the file name, so urls that share a file also share a notification
        // id.
        return url.hashCode();
    }

    public static int getStatus(String url) {
        Task task = tasks.get(url);
        return task == null ? 0 : task.status;
    }

    public static long getTotalBytes(String url) {
        Task task = tasks.get(url);
        return task == null ? 0 : task.total;
    }

    public static long getDownloadedBytes(String url) {
        Task task = tasks.get(url);
        return task == null ? 0 : task.downloaded;
    }

    public static int getProgress(String url) {
        long total = getTotalBytes(url);
        // A truncated integer percent, for example 3,500 of 10,000 bytes gives 35; it is 0 while
        // total is unknown or not positive.
        return total <= 0 ? 0 : (int) (getDownloadedBytes(url) * 100 / total);
    }

    public void addCallback(DownloadCallback2 callback) {
        callbacks.add(callback);
    }

    public void startDownload(String url, String fileName, boolean silent) {
        // A visible download: completion opens the installer, and no finish listener is attached.
        start(url, fileName, silent, null);
    }

    public void preDownload(String url, String packageName, BaseDownloadTask.FinishListener listener) {
        // A pre-download is silent, and the package name becomes the task's tag, though only when
        // this call creates the task.
        start(url, packageName, true, listener);
    }

    public void togglePause(String url) {
        Task task = tasks.get(url);
        if (task == null) {
            return;
        }
        // STOPPED is set before the cancel, and the callbacks skip fail() for a canceled call, so
        // a pause fires neither onDownloadStopped nor the finish listener; the temp file is kept.
        if (task.status == STATUS_DOWNLOADING) {
            task.status = STATUS_STOPPED;
            task.call.cancel();
        } else if (task.status == STATUS_STOPPED) {
            // A resume reuses the task's own tag, silent flag and finish listener, so it behaves
            // like the first start.
            start(url, task.tag, task.silent, task.finishListener);
        }
    }

    /**
     * Synchronized so that two starts of one url cannot both enqueue a request; a url that is
     * already downloading is ignored, including the new silent flag and listener.
     */
    private synchronized void start(String url, Object tag, boolean silent, BaseDownloadTask.FinishListener listener) {
        Task task = tasks.get(url);
        if (task != null && task.status == STATUS_DOWNLOADING) {
            return;
        }
        // True for any existing task, whether stopped, failed or completed; it only decides
        // between onDownloadResume and onDownloadStart.
        boolean resume = task != null;
        if (task == null) {
            task = new Task(url, tag);
            tasks.put(url, task);
        }
        // Overwritten on every start that gets past the check, so the latest caller's flag and
        // listener apply.
        task.silent = silent;
        task.finishListener = listener;
        task.status = STATUS_DOWNLOADING;
        // The Range offset is the temp file's current length: with no temp file it is 0 and asks
        // for the whole file, and a 4,096-byte temp file sends bytes=4096-.
        task.downloaded = getTempFile(task.path).length();
        task.call = client.newCall(new Request.Builder().url(url)
                .header("Range", "bytes=" + task.downloaded + "-").build());
        for (DownloadCallback2 callback : callbacks) {
            if (resume) {
                callback.onDownloadResume(url);
            } else {
                callback.onDownloadStart(url);
            }
        }
        // The Task is its own OkHttp callback, so the response is handled on OkHttp's background
        // thread.
        task.call.enqueue(task);
    }

    /**
     * A Task also serves as the BaseDownloadTask handed to finish listeners, exposing its tag, its
     * final path and its error tag.
     */
    private class Task implements BaseDownloadTask, Callback {
        final String url;
        final Object tag;
        final String path;
        /**
         * Holds only TAG_ERROR, which is set on failure and cleared on success.
         */
        final Map<Integer, Object> tags = new ConcurrentHashMap<>();
        /**
         * These three are volatile because the download thread writes them while the static
         * getters read them from other threads.
         */
        volatile int status;
        volatile long total;
        volatile long downloaded;
        boolean silent;
        Call call;
        FinishListener finishListener;

        Task(String url, Object tag) {
            this.url = url;
            this.tag = tag;
            this.path = getFilePath(url);
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // A canceled call is a pause, not an error, so it neither stops the task nor calls the
            // finish listener.
            if (!call.isCanceled()) {
                fail(e);
            }
        }

        @Override
        public void onResponse(Call call, Response response) {
            long startTime = System.currentTimeMillis();
            File tmp = getTempFile(path);
            try (ResponseBody body = response.body()) {
                if (!response.isSuccessful()) {
                    throw new IOException(response.toString());
                }
                // Only a 206 answer appends at the saved offset; any other success, such as a 200
                // from a server that ignores Range, rewrites the file from byte 0, and downloaded
                // is reset to match.
                boolean append = response.code() == HttpURLConnection.HTTP_PARTIAL;
                long start = append ? downloaded : 0;
                downloaded = start;
                // The total counts the bytes already held: resuming at 4,096 with a 6,000-byte
                // body gives 10,096.
                total = start + body.contentLength();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp, append)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        downloaded += n;
                        // Bytes per second for this run only; max(1, ...) avoids dividing by zero
                        // in the first millisecond, so 500,000 bytes in 250 ms gives 2,000,000.
                        long speed = (downloaded - start) * 1000 / Math.max(1, System.currentTimeMillis() - startTime);
                        // Listeners are called after every buffer of up to 8 KiB.
                        for (DownloadCallback2 callback : callbacks) {
                            callback.onDownloadProgress(url, getProgress(url), speed);
                        }
                    }
                }
            } catch (IOException e) {
                // Errors caused by a pause are swallowed; any other error stops the task and keeps
                // the partial temp file for the next resume.
                if (!call.isCanceled()) {
                    fail(e);
                }
                return;
            }
            // The file reaches its final path only after the whole body was read, so isDownloaded
            // never sees a partial file.
            tmp.renameTo(new File(path));
            status = STATUS_COMPLETED;
            for (DownloadCallback2 callback : callbacks) {
                callback.onDownloadComplete(url);
            }
            // Silent tasks, which include every pre-download, only save the file.
            if (!silent) {
                DeviceUtils.installApk(context, new File(path));
            }
            // finish(null) clears an error left from an earlier failed run before telling the
            // listener.
            finish(null);
        }

        private void fail(IOException e) {
            // A stopped task resumes from its temp file on the next togglePause or start.
            status = STATUS_STOPPED;
            for (DownloadCallback2 callback : callbacks) {
                callback.onDownloadStopped(url);
            }
            finish(e);
        }

        private void finish(Object error) {
            if (error == null) {
                tags.remove(TAG_ERROR);
            } else {
                tags.put(TAG_ERROR, error);
            }
            // Runs on the download thread, once for each run that ends in success or in a
            // non-cancel failure.
            if (finishListener != null) {
                finishListener.over(this);
            }
        }

        @Override
        public void removeFinishListener(FinishListener listener) {
            // Clears the listener only if it is the current one; any other listener stays in
            // place.
            if (finishListener == listener) {
                finishListener = null;
            }
        }

        @Override
        public void setListener(Object listener) {
            // 进度由 DownloadCallback2 回调，任务本身不持有进度监听
        }

        @Override
        public Object getTag(int key) {
            return tags.get(key);
        }

        @Override
        public Object getTag() {
            return tag;
        }

        @Override
        public String getPath() {
            return path;
        }
    }
}
