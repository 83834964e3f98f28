/*
 * Stores PaperConfig items through ObjectListCache, constructed with "ConfigIds" and "Config_",
 * and keeps one separate background config under the cache key "BackgroundConfig". The background
 * config is read lazily from the cache and kept in a field. Setting it writes it through at once,
 * and setting null deletes the cached entry.
 */
package com.dalneno.foregroundpaper.mainbundle.manager2;

import android.util.Log;

import com.dalneno.foregroundpaper.mainbundle.cache.CacheHelper;
import com.dalneno.foregroundpaper.mainbundle.cache.ObjectListCache;
import com.dalneno.foregroundpaper.mainbundle.model.PaperConfig;

import java.io.Serializable;

public class PaperConfigManager extends ObjectListCache {

    /**
     * Alpha 0.2, origin 0 and size 1 on the same scale as the other percent fields; callers get a
     * new object on each call.
     */
    public static PaperConfig createDefaultConfig() {
        PaperConfig config = new PaperConfig();
        config.setAlphaPercent(0.2f);
        config.setTopPercent(0);
        config.setLeftPercent(0);
        config.setWidthPercent(1);
        config.setHeightPercent(1);
        return config;
    }

    public PaperConfigManager() {
        super("ConfigIds", "Config_");
    }

    @Override
    protected Class<PaperConfig> getItemClass() {
        return PaperConfig.class;
    }

    public void saveConfig(PaperConfig config) {
        // A null config is ignored, so nothing is stored or replaced.
        if (config != null) {
            super.addById(config.getId(), config, 0);
        }
    }

    private PaperConfig backgroundConfig;

    public PaperConfig getBackgroundConfig() {
        if (this.backgroundConfig == null) {
            Log.d("PaperConfigManager", "getBackgroundConfig: " + CacheHelper.getStore());
            // A null result is not remembered, so the store is read again on each call until a
            // config is set or found.
            this.backgroundConfig = CacheHelper.getStore().get("BackgroundConfig", PaperConfig.class);
        }
        return this.backgroundConfig;
    }

    public void setBackgroundConfig(PaperConfig config) {
        this.backgroundConfig = config;
        saveBackgroundConfig();
    }

    public void saveBackgroundConfig() {
        // A null field removes the stored key, so a later getBackgroundConfig also yields null.
        if (backgroundConfig == null) {
            CacheHelper.getStore().del("BackgroundConfig");
        } else {
            CacheHelper.getStore().put("BackgroundConfig", backgroundConfig);
        }
    }

    @Override
    public void deleteItem(Serializable serializable) {
        // The item is cast to PaperConfig, so passing any other Serializable throws
        // ClassCastException.
        super.removeById(((PaperConfig) serializable).getId(), serializable);
    }
}
