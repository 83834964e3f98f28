// Stand-in for com.interval.timer.PeriodicTaskBuilder (not served): a repeating task ticked by RxJava 2, each
// tick (numbered from 0) handed to the consumer on the Android main thread.
package com.interval.timer;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PeriodicTaskBuilder {

    private long interval;
    private long count;
    private TimeUnit timeUnit = TimeUnit.MILLISECONDS;
    private Consumer<Long> consumer;
    private Disposable disposable;

    public static PeriodicTaskBuilder builder() {
        return new PeriodicTaskBuilder();
    }

    public PeriodicTaskBuilder interval(long interval) {
        this.interval = interval;
        return this;
    }

    public PeriodicTaskBuilder count(long count) {
        this.count = count;
        return this;
    }

    public PeriodicTaskBuilder timeUnit(TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
        return this;
    }

    public PeriodicTaskBuilder consumer(Consumer<Long> consumer) {
        this.consumer = consumer;
        return this;
    }

    public PeriodicTaskBuilder build() {
        return this;
    }

    /** Ticks 0 .. count-1, the first at once, then one per interval, until stop(). */
    public void start() {
        stop();
        final Handler main = new Handler(Looper.getMainLooper());
        disposable = Observable.intervalRange(0, count, 0, interval, timeUnit)
                .observeOn(Schedulers.from(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        main.post(command);
                    }
                }))
                .subscribe(consumer);
    }

    /** Once this returns on the main thread, no further tick reaches the consumer. */
    public void stop() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /** Called by the consumer on tick 0; the ticking needs nothing more at that point. */
    public void handleFirstTick() {
    }
}
