/*
 * A video entry from the catalogue server plus the local files it has been downloaded to. It can
 * travel either as Serializable or as Parcelable, and isDownloaded checks the local video file on
 * disk.
 */
package com.dalneno.foregroundpaper.mainbundle.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalneno.foregroundpaper.util.FileUtil;

import java.io.Serializable;

/**
 * 视频数据模型
 */
public class Video implements Serializable, Parcelable {

    /**
     * Renaming these fields changes the Java serialized form, so previously serialized objects
     * would no longer match.
     */
    private int ResId;
    /**
     * The list image, optionally followed by "|" and the large preview image.
     */
    private String PreviewUrl;
    private String PreviewVideoUrl;
    /**
     * Encrypted; VideoCache.decryptDownloadUrl turns it into the video's URL.
     */
    private String DownloadUrl;

    /**
     * The no-argument constructor leaves every field null or 0, to be filled through the setters.
     */
    public Video() {
    }

    public int getResId() {
        return ResId;
    }

    public void setResId(int resId) {
        ResId = resId;
    }

    public String getPreviewUrl() {
        return PreviewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        PreviewUrl = previewUrl;
    }

    public void setPreviewVideoUrl(String previewVideoUrl) {
        PreviewVideoUrl = previewVideoUrl;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        DownloadUrl = downloadUrl;
    }

    /*--------------------------包含本地资源字段------------------------------*/
    private String localPath;//本地视频所在路径
    private String localPreviewPath;//本地预览图所在路径
    private String localThumbPath;//本地缩略图所在路径

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalPreviewPath() {
        return localPreviewPath;
    }

    public void setLocalPreviewPath(String localPreviewPath) {
        this.localPreviewPath = localPreviewPath;
    }

    public String getLocalThumbPath() {
        return localThumbPath;
    }

    public void setLocalThumbPath(String localThumbPath) {
        this.localThumbPath = localThumbPath;
    }

    /**
     * 判断当前视频是否已经下载过了
     */
    public boolean isDownloaded() {
        // True only when a file exists at localPath, so a set path whose file was deleted counts
        // as not downloaded.
        return FileUtil.exists(getLocalPath());
    }

    public String getFPPreviewVideoUrl() {
        return PreviewVideoUrl;
    }

    /**
     * 获取大预览图 "a.jpg|b.jpg" 返回 "b.jpg"，没有 "|" 时返回整个 PreviewUrl
     */
    public String getFPLargePreviewUrl() {
        // lastIndexOf picks the last part when there are several: "a|b|c" gives "c", and a
        // trailing "|" gives the empty string.
        return PreviewUrl == null ? null : PreviewUrl.substring(PreviewUrl.lastIndexOf("|") + 1);
    }

    protected Video(Parcel in) {
        // Reads in exactly the order writeToParcel writes; a new field must be added at the same
        // position in both.
        ResId = in.readInt();
        PreviewUrl = in.readString();
        PreviewVideoUrl = in.readString();
        DownloadUrl = in.readString();
        localPath = in.readString();
        localPreviewPath = in.readString();
        localThumbPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ResId);
        dest.writeString(PreviewUrl);
        dest.writeString(PreviewVideoUrl);
        dest.writeString(DownloadUrl);
        dest.writeString(localPath);
        dest.writeString(localPreviewPath);
        dest.writeString(localThumbPath);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are set.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR; the platform calls it to rebuild Video objects and
     * arrays from a Parcel.
     */
    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
