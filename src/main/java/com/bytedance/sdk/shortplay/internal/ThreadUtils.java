/*
 * Provides a shared background thread pool for named tasks and a handler for posting work to the
 * Android main thread.
 */
package com.bytedance.sdk.shortplay.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadUtils {
    /**
     * With an unbounded LinkedBlockingQueue, ThreadPoolExecutor never starts threads beyond the
     * four core ones, so further tasks wait in the queue.
     */
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            4, Integer.MAX_VALUE, 20, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new ThreadFactory() {
                private final AtomicInteger counter = new AtomicInteger();

                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r);
                    String name;
                    // A thread is named after the runnable when it is a NamedTask; otherwise it is
                    // numbered from 1 by the counter.
                    if (r instanceof NamedTask) {
                        name = "PSSDK_" + ((NamedTask) r).name;
                    } else {
                        name = "PSSDK_" + counter.incrementAndGet();
                    }
                    thread.setName(name);
                    return thread;
                }
            });
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void submit(final NamedTask task) {
        // The returned Future is dropped, so an exception thrown by the task is captured in it and
        // not reported anywhere.
        executor.submit(task);
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void postToMainThread(NamedTask task) {
        mainHandler.post(task);
    }

    public static abstract class NamedTask implements Runnable {
        public final String name;

        public NamedTask(String name) {
            this.name = name;
        }
    }
}
