/*
 * Describes one on-screen effect: its type, its opacity, its placement and size as screen
 * fractions, and its source path and time. Instances are equal when their ids match. They
 * round-trip through JSON, where each fraction is stored as a truncated whole percent, so
 * writeToJson output read back by createFromJson loses sub-percent precision.
 */
package com.dalneno.foregroundpaper.mainbundle.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * description: 特效配置的bean
 */
public class PaperConfig implements Serializable {
    private long id; //特效id
    private int type; //特效类型
    private float alphaPercent; //特效透明度
    private float leftPercent; //相对屏幕左边距离的比例
    private float topPercent; //相对屏幕顶部距离的比例
    private float widthPercent; //特效宽度占屏幕宽度的比例
    private float heightPercent; //特效高度占屏幕宽度的比例
    private String srcPath; //特效文件路径
    private long srcTime; //保存的时间

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaperConfig)) {
            return false;
        }
        PaperConfig other = (PaperConfig) obj;
        // Identity is the id alone; configs that differ only in placement or path still compare
        // equal, which keeps equals consistent with hashCode.
        return this.getId() == other.getId();
    }

    @Override
    public int hashCode() {
        // The long id is cast to int, dropping its high 32 bits; e.g. ids 1 and 4294967297 both
        // hash to 1, while equals still tells them apart.
        return (int) getId();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getAlphaPercent() {
        return alphaPercent;
    }

    public void setAlphaPercent(float alphaPercent) {
        this.alphaPercent = alphaPercent;
    }

    public float getLeftPercent() {
        return leftPercent;
    }

    public void setLeftPercent(float leftPercent) {
        this.leftPercent = leftPercent;
    }

    public float getTopPercent() {
        return topPercent;
    }

    public void setTopPercent(float topPercent) {
        this.topPercent = topPercent;
    }

    public float getWidthPercent() {
        return widthPercent;
    }

    public void setWidthPercent(float widthPercent) {
        this.widthPercent = widthPercent;
    }

    public float getHeightPercent() {
        return heightPercent;
    }

    public void setHeightPercent(float heightPercent) {
        this.heightPercent = heightPercent;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
        // Setting a path also stamps srcTime with the current millis, so srcTime tracks the last
        // path change.
        srcTime = System.currentTimeMillis();
    }

    public long getSrcTime() {
        return srcTime;
    }

    public String getCacheKey() {
        return getCacheKeyWithId(getId());
    }

    public static String getCacheKeyWithId(long id) {
        // For example, id 42 gives the key Config_42.
        return "Config_" + id;
    }

    public static JSONObject writeToJson(PaperConfig config) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("id", config.id);
            json.put("type", config.type);
            // Fractions become whole percents by multiplying by 100 and truncating: 0.375 is
            // stored as 37, not 38.
            json.put("alphaP", (int)(config.alphaPercent * 100));
            json.put("leftP", (int)(config.leftPercent * 100));
            json.put("topP", (int)(config.topPercent * 100));
            json.put("widthP", (int)(config.widthPercent * 100));
            json.put("heightP", (int)(config.heightPercent * 100));
            json.put("imgUri", config.srcPath);
            json.put("srcTime", config.srcTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public static PaperConfig createFromJson(String json) {
        // Null or empty input, or text that fails to parse, yields null.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                PaperConfig config = new PaperConfig();
                config.id = jsonObject.optLong("id");
                config.type = jsonObject.optInt("type");
                // Stored percents come back as fractions, so 37 becomes 0.37; any missing key
                // reads as 0.
                config.alphaPercent = jsonObject.optInt("alphaP") / 100f;
                config.leftPercent = jsonObject.optInt("leftP") / 100f;
                config.topPercent = jsonObject.optInt("topP") / 100f;
                config.widthPercent = jsonObject.optInt("widthP") / 100f;
                config.heightPercent = jsonObject.optInt("heightP") / 100f;
                config.srcPath = jsonObject.optString("imgUri");
                // Assigned directly, so the stored time survives instead of being reset as
                // setSrcPath would reset it.
                config.srcTime = jsonObject.optLong("srcTime");
                return config;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
