/*
 * OkHttp callback for a FileDownloader. It streams the response body into the downloader's
 * temporary localPath and, once that is fully written, moves it to the final key path. Transport
 * errors, error statuses and failed writes reach the listener with an exception. A download counts
 * as finished only if a file exists at key after the move.
 */
package com.dalneno.foregroundpaper.network;

import android.util.Log;

import com.dalneno.foregroundpaper.util.FileUtil;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Every outcome is reported through onFinished, and a null exception signals success.
 */
class FileDownloadCallback implements Callback {

    final FileDownloader downloader;
    final FileDownloader.DownloadListener listener;

    FileDownloadCallback(FileDownloader downloader, FileDownloader.DownloadListener listener) {
        this.downloader = downloader;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // isInstance is false for a null listener, so nothing would be reported in that case;
        // FileDownloader creates this callback only with a non-null listener.
        if(FileDownloader.DownloadListener.class.isInstance(listener))
            listener.onFinished(downloader, e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if(FileDownloader.DownloadListener.class.isInstance(listener)) {
            int read;
            // The body is copied in 2 KB chunks, so it is never held whole in memory.
            byte[] buffer = new byte[2048];
            InputStream in = null;
            FileOutputStream fos = null;
            boolean succeeded;

            try {
                try {
                    in = response.body().byteStream();
                    // An error status is a failed download; its page is not saved as the file.
                    if (!response.isSuccessful()) {
                        // This is thrown inside the inner try, so it lands in the catch below and
                        // marks the download as failed before any file is opened.
                        throw new IOException("HTTP " + response.code());
                    }
                    File file = new File(downloader.localPath);
                    fos = new FileOutputStream(file);

                    while ((read = in.read(buffer)) != -1) {
                        fos.write(buffer, 0, read);
                    }
                    fos.flush();
                    // Both paths of the inner try assign succeeded, so it is always set when it is
                    // read after the finally.
                    succeeded = true;
                } catch (IOException e) {
                    // The caught IOException is dropped here; the listener gets the generic
                    // exception built further down instead.
                    succeeded = false;
                }
            } finally {
                // Both streams are closed whether the copy succeeded or not. A close error is only
                // logged and does not change succeeded.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        Log.e("SimpleDownload", e.toString());
                    }
                }

                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        Log.e("SimpleDownload", e.toString());
                    }
                }
            }

            // Moving only after the temporary file is complete means key never holds a partial
            // download.
            if(succeeded) {
                FileUtil.moveFile(downloader.localPath, downloader.key);
                // The move is judged only by whether a file now exists at key.
                succeeded = FileUtil.exists(downloader.key);
            }

            if(succeeded) {
                listener.onFinished(downloader, null); //成功
            } else {
                listener.onFinished(downloader, new Exception("Something wrong in download.")); //失败
            }
        }
    }
}
