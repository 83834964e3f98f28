/*
 * Keeps downloaded videos in the inherited id-keyed list cache and drives a two-stage download for
 * each one. downloadVideo hands a start report to the worker thread, then fetches the preview
 * image; VideoPreviewCallback builds a thumbnail from it and starts the video download, and
 * VideoDownloadCallback stores the local path, adds the video and reports. Every outcome reaches
 * the listener through notifyListener, which posts it to the main thread.
 */
package com.dalneno.foregroundpaper.mainbundle.cache2;

import android.content.Context;
import android.text.TextUtils;

import com.dalneno.foregroundpaper.encoding.Base64Codec;
import com.dalneno.foregroundpaper.encoding.CipherUtils;
import com.dalneno.foregroundpaper.mainbundle.cache.ObjectListCache;
import com.dalneno.foregroundpaper.mainbundle.model.Video;
import com.dalneno.foregroundpaper.mainbundle.storage.VideoFiles;
import com.dalneno.foregroundpaper.util.FileUtil;
import com.dalneno.foregroundpaper.util.ThreadUtil;

import java.io.Serializable;
import java.net.URLDecoder;

public class VideoCache extends ObjectListCache
{
    /**
     * May be null, and then notifyListener drops results; downloads and caching still run.
     */
    private VideoListener listener;

    public VideoCache()
    {
        this(null);
    }

    public VideoCache(VideoListener listener)
    {
        super("VideoIds", "Video_");
        this.listener = listener;
    }
    
    public void downloadVideo(Context context, final Video video, long position)
    {
        // A null context or video returns with no report, no download and no callback.
        if (context == null || video == null)
        {
            return;
        }
        //开始统计下载
        ThreadUtil.postToWorker(new VideoStatTask(this, context, video, position));
        // The video file is fetched only from the preview callback's success branch, so a failed
        // preview means the video is never requested.
        VideoFiles.downloadImage(video.getFPLargePreviewUrl(), new VideoPreviewCallback(this, video, context, position));
    }


    @Override
    protected Class<Video> getItemClass()
    {
        return Video.class;
    }

    public void addVideo(Video video)
    {
        addById(video.getResId(), video, 0);
    }

    @Override
    public void deleteItem(Serializable object)
    {
        // The cast throws ClassCastException for anything but a Video. The object goes to
        // removeVideo, which deletes its files and drops its entry.
        removeVideo((Video) object);
    }

    public void removeVideo(Video video)
    {
        if (video != null)
        {
            // The video, preview and thumbnail files set by the two download callbacks are deleted
            // first, then the entry is dropped by resource id.
            FileUtil.deletePath(video.getLocalPath());
            FileUtil.deletePath(video.getLocalPreviewPath());
            FileUtil.deletePath(video.getLocalThumbPath());
            removeById(video.getResId(), video);
        }
    }

    /**
     * Package-private so the download callbacks in this package can report; the result reaches
     * onResult on the main thread through VideoListenerTask.
     */
    void notifyListener(Video video, boolean success)
    {
        if (listener == null)
        {
            return;
        }
        ThreadUtil.postToMain(new VideoListenerTask(this, listener, video, success));
    }
    
    // Decodes an encrypted download url; returns the input unchanged if decoding fails
    public String decryptDownloadUrl(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        
        String key;
        try
        {
            // URL-decodes the input, Base64-decodes that, and reads the bytes as a UTF-8 string of
            // hex digits, which hexToBytes turns into the ciphertext.
            key = new String(Base64Codec.decode(URLDecoder.decode(uri, "utf-8")), "utf-8");
            
            byte[] decrypt = CipherUtils.decrypt(CipherUtils.KEY, CipherUtils.DESIV, CipherUtils.hexToBytes(key));
            // Builds the result with the platform default charset.
            return new String(decrypt);
        } catch (Exception e)
        {
            e.printStackTrace();
            return uri;
        }
    }
    

    public interface VideoListener
    {
        public void onResult(Video video, boolean result);
    }
}
