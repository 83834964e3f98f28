/*
 * Consumer that the monitor's periodic poller feeds with each tick: every tick refreshes the
 * foreground package, and tick 0 also calls the poller's handleFirstTick.
 */
package com.dalneno.foregroundpaper.mainbundle.manager2;

import io.reactivex.functions.Consumer;

class ForegroundAppListener implements Consumer<Long> {

    final ForegroundAppMonitor monitor;

    ForegroundAppListener(ForegroundAppMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void accept(Long tick) throws Exception {
        onTick(tick);
    }

    public void onTick(Long tick) {
        monitor.refreshForegroundPackage();
        if (tick == 0) {
            monitor.poller.handleFirstTick();
        }
    }
}
