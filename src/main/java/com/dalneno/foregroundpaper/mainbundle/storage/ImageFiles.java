/*
 * Stores wallpaper images on disk: saves a picked image from a file path or content uri into one
 * fixed background file, downloads remote images under names hashed from their URL, and makes
 * half-screen thumbnails beside an image. Both save paths end in the same Background.png in the
 * enable directory, so each save replaces the last one. The save methods return the written path,
 * or null on empty input or failure.
 */
package com.dalneno.foregroundpaper.mainbundle.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dalneno.foregroundpaper.util.HashUtils;
import com.dalneno.foregroundpaper.mainbundle.manager2.PaperDirectories;
import com.dalneno.foregroundpaper.network.FileDownloader;
import com.dalneno.foregroundpaper.util.BitmapUtil;
import com.dalneno.foregroundpaper.util.FileHelper;
import com.dalneno.foregroundpaper.util.FileUtil;
import com.dalneno.foregroundpaper.util.ScreenUtil;

import java.io.File;
import java.io.IOException;

public class ImageFiles
{
    // 从本地图片路径保存壁纸图片
    public static String saveImageFromPath(Context context, String path)
    {
        if (context == null || TextUtils.isEmpty(path))
        {
            return null;
        }

        String wallpaperPath;
        // 获取屏幕长宽像素数据
        int[] screenSizes = ScreenUtil.getScreenSize(context);
        // 获取路径图像的长宽像素
        Point imageSize = BitmapUtil.getImageSize(path);
        // Downsamples only when a side exceeds 1.5 times the screen. On a 1080x1920 screen the
        // limits are 1620x2880: a 2000x1500 image is decoded smaller, while a 1600x2800 one is
        // copied as is.
        if (screenSizes[0] * 1.5f < imageSize.x
                || screenSizes[1] * 1.5f < imageSize.y)
        {
            // 当图像宽度或高度的数值大于屏幕的1.5倍时，读取图像指定裁剪到指定宽高的大小
            Bitmap bitmap = BitmapUtil.decodeSampledBitmap(path,
                    screenSizes[0], screenSizes[1]);
            wallpaperPath = saveBitmap(context, bitmap);
        } else
        {
            // 否则准备本地复制
            wallpaperPath = backgroundImagePath();
            // A failed copy gives null rather than a path to a missing or partial file.
            if (!FileHelper.copyFile(path, wallpaperPath))
            {
                wallpaperPath = null;
            }
        }
        return wallpaperPath;
    }
    
    public static String saveBitmap(Context context, Bitmap bitmap)
    {
        // 获取屏幕长宽像素数据
        int[] screenSizes = ScreenUtil.getScreenSize(context);

       // Crops when either side is larger than the screen; a 1200x1920 bitmap on a 1080x1920
       // screen is cropped to 1080x1920.
       if (bitmap.getWidth() > screenSizes[0]
               || bitmap.getHeight() > screenSizes[1])
       {
           // 裁剪位图
           bitmap = BitmapUtil.cropToSize(bitmap, screenSizes[0], screenSizes[1]);
       }
       
        String wallpaperPath = backgroundImagePath();
        boolean saved = BitmapUtil.saveBitmap(bitmap, wallpaperPath);
        // A failed write deletes what may have been written at the background path before
        // returning null.
        if (!saved)
        {
            FileUtil.deletePath(wallpaperPath);
        }
        return saved ? wallpaperPath : null;

    }

    // 从uri获取图片，保存到背景图片文件
    public static String saveBitmapFromUri(Context context, Uri uri)
    {
        if (context != null && uri != null)
        {
            try
            {
                // Only IOException is caught; it is printed and the method falls through to return
                // null.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                        context.getContentResolver(), uri);
                return saveBitmap(context, bitmap);
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void downloadImage(String wpDownloadUrl,
            FileDownloader.DownloadListener listener)
    {
        // An empty URL is reported at once as a failure with a null task, so listeners must not
        // read the task when an error is given.
        if (TextUtils.isEmpty(wpDownloadUrl))
        {
            if (listener != null)
            {
                listener.onFinished(null, new Exception(
                        "Something wrong with download task"));
            }
            return;
        }

        // 构建本地下载的目标路径
        String localPath = PaperDirectories.getDownloadImageDir()
                + HashUtils.hash(wpDownloadUrl) + ".png";

        // 发起下载任务
        FileDownloader task = new FileDownloader(wpDownloadUrl, localPath, null);
        task.download(listener);
    }

    public static String createThumbnail(Context context, String path)
    {
        String baseDir = FileUtil.getParentPath(path);
        if (TextUtils.isEmpty(baseDir)) return null;
        
        // For /dir/img.png the thumbnail becomes /dir/img_thumb.png, in the same directory and
        // with the same extension.
        String thumbPath = baseDir + File.separator
                + FileUtil.getBaseName(path) + "_thumb."
                + FileUtil.getFileExtension(path);

        // An existing thumbnail file is reused as is and not rebuilt.
        if (!FileUtil.exists(thumbPath))
        {
            int[] screenSize = ScreenUtil.getScreenSize(context);
            // Scales to half the screen, so a 1080x1920 screen gives a 540x960 target.
            BitmapUtil.saveScaledBitmap(path, thumbPath, screenSize[0] / 2,
                    screenSize[1] / 2);
        }
        return thumbPath;
    }

    private static String backgroundImagePath()
    {
        // One fixed name, so every saved background overwrites the one before.
        return PaperDirectories.getEnableDir() + "Background.png";
    }
}
