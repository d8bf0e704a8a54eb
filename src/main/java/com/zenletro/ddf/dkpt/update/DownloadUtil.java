/*
 * Downloads a file over HTTP with OkHttp, writes it into a folder under external storage, and
 * reports progress, success or failure through OnDownloadListener. download first prepares the
 * folder and checks the address, then enqueues the request. The response is streamed to disk on
 * OkHttp's background thread, and each listener call is posted to the main looper. The latest call
 * is kept in a field so pause can cancel it, and a cancelled call is not reported as failed. A
 * second download replaces that reference, so pause then stops only the newer one.
 */
package com.zenletro.ddf.dkpt.update;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one file at a time into a folder under external storage. The transfer runs on
 * OkHttp's thread; every listener call is delivered on the main thread.
 */
public class DownloadUtil {
    /**
     * Created on the first get call and reused afterwards, so every caller shares one client, one
     * handler and one call field.
     */
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;
    private final Handler mainHandler;
    /**
     * Holds only the most recent call: each download overwrites it and pause reads it.
     */
    private Call call;

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * @param url     file address; the saved file is named after its last path segment
     * @param saveDir folder under external storage, e.g. "/package/download/"
     * @param tag     handed back to every listener call
     */
    public void download(String url, String saveDir, final String tag, final OnDownloadListener listener) throws IOException {
        // Runs before the address is checked, so a folder that cannot be created throws
        // IOException to the caller instead of reaching the listener.
        final String savePath = isExistDir(saveDir);
        // HttpUrl.parse returns null for text that is not an http or https address, so both null
        // and malformed input end in onDownloadFailed.
        final HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            // No usable address: reported as a failed download.
            postFailed(listener, tag);
            return;
        }
        Request request = new Request.Builder().url(httpUrl).build();
        call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A call stopped by pause() reports nothing.
                if (!call.isCanceled()) {
                    postFailed(listener, tag);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body counts as failure, and the response is closed
                // first so its connection is released.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    postFailed(listener, tag);
                    return;
                }
                List<String> segments = httpUrl.pathSegments();
                // The file is named after the last path segment, e.g. .../files/app.apk is saved
                // as app.apk, and an existing file of that name is overwritten. An address ending
                // in "/" has an empty last segment that points at the folder itself, so opening it
                // throws and is reported as a failure.
                final File file = new File(savePath, segments.get(segments.size() - 1));
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = body.byteStream();
                    fos = new FileOutputStream(file);
                    // contentLength is -1 when the server sends no length; then no progress is
                    // posted, only the final success.
                    long total = body.contentLength();
                    long sum = 0;
                    int lastProgress = -1;
                    byte[] buf = new byte[2048];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Whole percent of the bytes received so far, e.g. 51200 of 204800
                            // bytes gives 25.
                            final int progress = (int) (sum * 100 / total);
                            // Posting only when the percent changes sends at most about 101
                            // progress messages, instead of one per 2 KB chunk.
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloading(tag, progress);
                                    }
                                });
                            }
                        }
                    }
                    // Success is posted only after every byte is written and flushed, but the
                    // streams are closed later in finally, so the listener may run before they are
                    // closed.
                    fos.flush();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess(tag, file.getAbsolutePath());
                        }
                    });
                } catch (IOException e) {
                    // A pause makes the read throw, and this check keeps that silent; any other
                    // I/O error, such as a full disk, is reported as failure.
                    if (!call.isCanceled()) {
                        postFailed(listener, tag);
                    }
                } finally {
                    if (is != null) {
                        is.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                    response.close();
                }
            }
        });
    }

    /**
     * Stops the running download, if any.
     */
    public void pause() {
        if (call != null) {
            // Cancelling makes OkHttp end the call in onFailure or makes the running read throw,
            // and both paths check isCanceled and post nothing. The partly written file stays on
            // disk.
            call.cancel();
        }
    }

    private void postFailed(final OnDownloadListener listener, final String tag) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailed(tag);
            }
        });
    }

    /**
     * Creates the folder under external storage if needed and returns its absolute path.
     */
    private String isExistDir(String saveDir) throws IOException {
        File downloadFile = new File(Environment.getExternalStorageDirectory(), saveDir);
        // mkdirs returns false both when it fails and when the folder already exists, so
        // isDirectory tells the two apart and only a folder that still does not exist throws.
        if (!downloadFile.mkdirs() && !downloadFile.isDirectory()) {
            throw new IOException("无法创建目录: " + downloadFile.getAbsolutePath());
        }
        return downloadFile.getAbsolutePath();
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(String tag, String path);

        void onDownloading(String tag, int progress);

        void onDownloadFailed(String tag);
    }
}
