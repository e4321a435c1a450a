// Stand-in for the ThinDownloadManager library (not served here), written from this app's calls; see README.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Downloads each request over HTTP into its destination file on a pool of worker threads, higher
 * priority first, and reports progress, completion and failure on the main thread.
 */
public class ThinDownloadManager {

    public static final int ERROR_DOWNLOAD_FAILED = 1008;

    private final ThreadPoolExecutor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int lastId = 0;

    public ThinDownloadManager(int threadPoolSize) {
        executor = new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 0, TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue<Runnable>());
    }

    public int add(DownloadRequest request) {
        executor.execute(new Task(request));
        return ++lastId;
    }

    /**
     * Lets queued and running downloads finish, then ends the worker threads.
     */
    public void release() {
        executor.shutdown();
    }

    class Task implements Runnable, Comparable<Task> {
        final DownloadRequest request;

        Task(DownloadRequest request) {
            this.request = request;
        }

        @Override
        public int compareTo(Task other) {
            return other.request.priority.ordinal() - request.priority.ordinal();
        }

        @Override
        public void run() {
            while (true) {
                try {
                    download();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // Unlike ThinDownloadManager, which skips a callback when no status
                            // listener is set, this stub calls the listener without a check, so a
                            // request added without setStatusListener throws on the main thread
                            // here.
                            request.statusListener.onDownloadComplete(request);
                        }
                    });
                    return;
                } catch (final IOException e) {
                    if (!request.retryPolicy.retry()) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                request.statusListener.onDownloadFailed(request, ERROR_DOWNLOAD_FAILED, e.toString());
                            }
                        });
                        return;
                    }
                }
            }
        }

        void download() throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
            int timeout = request.retryPolicy.getCurrentTimeout();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            File file = new File(request.destinationUri.getPath());
            File partial = new File(file.getPath() + ".part");
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                final long total = connection.getContentLengthLong();
                long done = 0;
                int lastProgress = -1;
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(partial);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            final long downloaded = done;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    request.statusListener.onProgress(request, total, downloaded, progress);
                                }
                            });
                        }
                    }
                } finally {
                    in.close();
                    out.close();
                }
                if (!partial.renameTo(file)) {
                    throw new IOException("Can not write " + file);
                }
            } finally {
                partial.delete();
                connection.disconnect();
            }
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
