/*
 * Keeps the one Application object in a static field, set in onCreate, so the static helpers can
 * reach it. post and its delayed form queue work on a Handler bound to the main looper. execute
 * hands work to a cached thread pool, which grows on demand and reuses idle threads.
 */
package com.rensanix.android.tv;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class App extends Application {

    private static App instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    // 在主线程执行
    public static void post(Runnable runnable) {
        instance.handler.post(runnable);
    }

    public static void post(Runnable runnable, long delay) {
        instance.handler.postDelayed(runnable, delay);
    }

    // 在后台线程执行
    public static void execute(Runnable runnable) {
        instance.executor.execute(runnable);
    }
}
