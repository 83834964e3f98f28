/*
 * Main-thread Runnable that delivers the fetched item, which may be null, to the callback held by
 * the fetch task that created it.
 */
package com.dalneno.foregroundpaper.mainbundle.manager2;

import com.dalneno.foregroundpaper.mainbundle.model.QQGroupItem;

class QQGroupResultNotifier implements Runnable {

    final QQGroupFetchTask fetchTask;
    final QQGroupItem item;

    QQGroupResultNotifier(QQGroupFetchTask originalTask, QQGroupItem item) {
        this.fetchTask = originalTask;
        this.item = item;
    }

    @Override
    public void run() {
        fetchTask.callback.onQqGroupLoaded(item);
    }

}
