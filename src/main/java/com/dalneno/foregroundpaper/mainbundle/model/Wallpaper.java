/*
 * Describes a wallpaper resource: server-supplied fields such as names, icon and download URLs,
 * category, author and tags, plus two local-path fields for a downloaded copy. Download status is
 * derived on each call from localPath through FileUtil.exists. The list preview URL prefers the
 * large icon and falls back to Icon when that is empty.
 */
package com.dalneno.foregroundpaper.mainbundle.model;

import android.text.TextUtils;

import com.dalneno.foregroundpaper.util.FileUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 数据模型
 */
public class Wallpaper implements Serializable {

    /**
     * Field names keep their capitalized spelling; Java serialization records fields by name, so
     * renaming one breaks compatibility with previously serialized instances.
     */
    private int ResId;
    private String Name;
    private String Icon;
    /**
     * IconSmallUrl is not consulted by getFPListPreviewUrl; only IconLargeUrl and Icon are.
     */
    private String IconSmallUrl;
    private String IconLargeUrl;
    private String DownloadUrl;
    private String PreviewUrl;
    private String Size;
    private String Resolution;
    private int CateId;
    private String Category;
    private String Author;
    private int ThemeId;
    private int SourceID;
    private String SourceUrl;
    private int DownloadNum;
    /**
     * Stays null until set; getTagList returns this same list reference, not a copy.
     */
    private List<TagListBean> TagList;

    public int getResId() {
        return ResId;
    }

    public void setResId(int resId) {
        ResId = resId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getIconSmallUrl() {
        return IconSmallUrl;
    }

    public void setIconSmallUrl(String iconSmallUrl) {
        IconSmallUrl = iconSmallUrl;
    }

    public String getIconLargeUrl() {
        return IconLargeUrl;
    }

    public void setIconLargeUrl(String iconLargeUrl) {
        IconLargeUrl = iconLargeUrl;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        DownloadUrl = downloadUrl;
    }

    public String getPreviewUrl() {
        return PreviewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        PreviewUrl = previewUrl;
    }

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }

    public String getResolution() {
        return Resolution;
    }

    public void setResolution(String resolution) {
        Resolution = resolution;
    }

    public int getCateId() {
        return CateId;
    }

    public void setCateId(int cateId) {
        CateId = cateId;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    public int getThemeId() {
        return ThemeId;
    }

    public void setThemeId(int themeId) {
        ThemeId = themeId;
    }

    public int getSourceID() {
        return SourceID;
    }

    public void setSourceID(int sourceID) {
        SourceID = sourceID;
    }

    public String getSourceUrl() {
        return SourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        SourceUrl = sourceUrl;
    }

    public int getDownloadNum() {
        return DownloadNum;
    }

    public void setDownloadNum(int downloadNum) {
        DownloadNum = downloadNum;
    }

    public List<TagListBean> getTagList() {
        return TagList;
    }

    public void setTagList(List<TagListBean> tagList) {
        TagList = tagList;
    }

    /**
     * Pairs a tag's numeric id with its display name; the list on Wallpaper holds these.
     */
    public static class TagListBean {

        private int TagId;
        private String TagName;

        public int getTagId() {
            return TagId;
        }

        public void setTagId(int tagId) {
            TagId = tagId;
        }

        public String getTagName() {
            return TagName;
        }

        public void setTagName(String tagName) {
            TagName = tagName;
        }
    }

    /*--------------------------包含本地资源字段------------------------------*/
    private String localPath;//本地paper所在路径
    private String localThumbPath;//本地缩略图所在路径

    /**
     * localPath is the only input to isDownloaded, so it must be set for a downloaded wallpaper to
     * count as downloaded.
     */
    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalThumbPath() {
        return localThumbPath;
    }

    public void setLocalThumbPath(String localThumbPath) {
        this.localThumbPath = localThumbPath;
    }

    /**
     * 判断当前图片是否已经下载过了
     */
    public boolean isDownloaded() {
        // Nothing is cached: each call asks FileUtil about localPath again, so the result can
        // change between calls without any setter.
        return FileUtil.exists(getLocalPath());
    }

    /**
     * 获取fp列表需要显示的url 优先返回大图， 否则返回Icon
     */
    public String getFPListPreviewUrl(){
        String url = getIconLargeUrl();
        // TextUtils.isEmpty is true for both null and "", so either case sends the lookup to Icon;
        // e.g. with IconLargeUrl null and Icon set, Icon is returned.
        if (TextUtils.isEmpty(url)){
            url = getIcon();
        }
        // Icon is returned unchecked, so the result can itself be null or empty.
        return url;
    }
}
