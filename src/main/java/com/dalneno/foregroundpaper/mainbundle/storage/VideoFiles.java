/*
 * Stores video files: copies a picked video from a content uri or path to the fixed Background.mp4
 * in the enable directory, and downloads remote videos and their preview images into the video
 * download directory under names hashed from the URL. Each download method reports an empty URL as
 * an immediate failure with a null task; otherwise it hands the listener to FileDownloader.
 * VideoCache fetches the preview with downloadImage and the decrypted video URL with
 * downloadVideo.
 */
package com.dalneno.foregroundpaper.mainbundle.storage;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dalneno.foregroundpaper.util.HashUtils;
import com.dalneno.foregroundpaper.mainbundle.manager2.PaperDirectories;
import com.dalneno.foregroundpaper.network.FileDownloader;
import com.dalneno.foregroundpaper.util.FileHelper;

public class VideoFiles
{
    public static String saveVideoFromUri(Context context, Uri uri)
    {
        if (context != null && uri != null)
        {
            // Both save methods write this same file, so the latest saved video replaces the
            // previous one.
            String localPath = backgroundVideoPath();
            if (FileHelper.copyUriToFile(context, uri, localPath))
            {
                return localPath;
            }
        }
        return null;
    }

    public static String saveVideoFromPath(String path)
    {
        // Only null is checked here; an empty path is passed on to copyFile.
        if (path != null)
        {
            String localPath = backgroundVideoPath();
            if (FileHelper.copyFile(path, localPath))
            {
                return localPath;
            }
        }
        return null;
    }

    private static String backgroundVideoPath()
    {
        return PaperDirectories.getEnableDir() + "Background.mp4";
    }

    public static void downloadVideo(String videoDownloadUrl,
            FileDownloader.DownloadListener listener)
    {
        // VideoPreviewCallback depends on this branch when decryptDownloadUrl returns null for an
        // empty URL, so the video download fails at once.
        if (TextUtils.isEmpty(videoDownloadUrl))
        {
            if (listener != null)
            {
                listener.onFinished(null, new Exception(
                        "Something wrong with download task"));
            }
            return;
        }

        // 构建本地下载的目标路径
        String localPath = PaperDirectories.getDownloadVideoDir()
                + HashUtils.hash(videoDownloadUrl) + ".mp4";
        // 发起下载任务
        FileDownloader task = new FileDownloader(videoDownloadUrl, localPath,
                null);
        task.download(listener);
    }

    public static void downloadImage(String previewImageUrl,
            FileDownloader.DownloadListener listener)
    {

        if (TextUtils.isEmpty(previewImageUrl))
        {
            if (listener != null)
            {
                listener.onFinished(null, new Exception(
                        "Something wrong with download task"));
            }
            return;
        }

        // 构建本地下载的目标路径
        String localPath = PaperDirectories.getDownloadVideoDir()
                + HashUtils.hash(previewImageUrl) + ".jpg";
        // 发起下载任务
        FileDownloader task = new FileDownloader(previewImageUrl, localPath,
                null);
        task.download(listener);
    }
}
