/*
 * Background Runnable that fetches the group-link config and posts the result to the main thread.
 * It first reads the cached "QQGroupConfig" and sends its version to DataLoader.fetchConfigItem. A
 * non-null server reply replaces the cached config; otherwise the cached one is used.
 */
package com.dalneno.foregroundpaper.mainbundle.manager2;

import com.alibaba.fastjson.JSON;
import com.dalneno.foregroundpaper.config.AppConfig;
import com.dalneno.foregroundpaper.mainbundle.cache.CacheHelper;
import com.dalneno.foregroundpaper.mainbundle.loader.DataLoader;
import com.dalneno.foregroundpaper.mainbundle.model.GlobalConfigItem;
import com.dalneno.foregroundpaper.mainbundle.model.QQGroupItem;
import com.dalneno.foregroundpaper.util.ThreadUtil;

final class QQGroupFetchTask implements Runnable {

    final QQGroupJumper.OnQqGroupLoadedListener callback;

    QQGroupFetchTask(QQGroupJumper.OnQqGroupLoadedListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        QQGroupItem item = null;
        GlobalConfigItem config = CacheHelper.getStore().get("QQGroupConfig", GlobalConfigItem.class);
        GlobalConfigItem serverConfig = DataLoader.fetchConfigItem(AppConfig.getAppContext(),
                "GlobalTransparentWallpaperQQGroup", config != null ? config.version : 0, null);
        if (serverConfig != null) {
            config = serverConfig;
            // Writes the cache here, on the background thread, before the result is parsed.
            QQGroupJumper.cacheQqGroupConfig(config);
        }
        if (config != null) {
            // The item stays null when neither a cache nor a server reply exists, and the callback
            // then reports failure.
            item = JSON.parseObject(config.value, QQGroupItem.class);
        }
        // Posting to the main thread lets the callback dismiss the dialog and show toasts.
        Runnable notifier = new QQGroupResultNotifier(this, item);
        ThreadUtil.postToMain(notifier);
    }

}
