/*
 * Starts an asynchronous HTTP download of url into the file path key, using one OkHttpClient
 * shared by every instance. download() first deletes any files at both the final and the temporary
 * paths. It then enqueues a request whose FileDownloadCallback writes to localPath and moves the
 * result to key.
 */
package com.dalneno.foregroundpaper.network;

import com.dalneno.foregroundpaper.util.FileUtil;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class FileDownloader {

    private String url;
    String key; // 下载完成后文件的目标路径
    String localPath; // 下载中的临时文件路径
    private Object tag;
    /**
     * One static client means every download shares the same connection pool and dispatcher.
     */
    private static OkHttpClient httpClient = new OkHttpClient();

    public interface DownloadListener {
        void onFinished(FileDownloader downloader, Exception e);
    }

    public FileDownloader(String url, String key) {
        this(url, key, null);
    }
    public FileDownloader(String url, String key, Object tag) {
        this.url = url;
        this.key = key;
        this.tag = tag;
    }

    public String getKey() {
        return key;
    }

    /**
     * A null listener makes this a no-op, and no request is sent.
     */
    public void download(DownloadListener listener) {
        if (listener != null) {
            // A missing url or key is reported at once, on the calling thread, instead of through
            // the network callback.
            if(url == null || key == null) {
                listener.onFinished(this, new Exception("Path error."));
            } else {
                localPath = FileUtil.tmpPath + "/download/" + FileUtil.getFileName(key);
                FileUtil.createParentDirs(localPath);
                // Clearing key beforehand matters because the callback decides success by checking
                // that key exists after the move; a stale file there would otherwise look like
                // success.
                FileUtil.deletePath(key);
                FileUtil.deletePath(localPath);

                Request request = new Request.Builder()
                        .url(url)
                        .build();
                httpClient.newCall(request).enqueue(new FileDownloadCallback(this, listener));
            }
        }
    }
}
