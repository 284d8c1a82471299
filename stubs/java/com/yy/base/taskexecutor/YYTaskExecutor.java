// Stand-in for the host app: the host's threads: a worker pool, and the main thread.
package com.yy.base.taskexecutor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class YYTaskExecutor {
    private static final ExecutorService sWorkers = Executors.newCachedThreadPool();
    private static Handler sMainHandler;

    public static void execute(Runnable task) {
        sWorkers.execute(task);
    }

    public static void postToMainThread(Runnable task) {
        mainHandler().post(task);
    }

    public static void postToMainThread(Runnable task, long delayMillis) {
        mainHandler().postDelayed(task, delayMillis);
    }

    public static void removeRunnableFromMainThread(Runnable task) {
        mainHandler().removeCallbacks(task);
    }

    private static synchronized Handler mainHandler() {
        if (sMainHandler == null || sMainHandler.getLooper() != Looper.getMainLooper()) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }
}
