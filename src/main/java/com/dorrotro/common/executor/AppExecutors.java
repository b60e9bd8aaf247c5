/*
 * Builds and hands out four executors: one that forwards to AppTools.mainHandler(), a serial one
 * for background and disk work, one on AsyncTask's thread pool for network work, and a bounded
 * pool for photo downloads. Each instance creates its own photo-download pool, queue and thread
 * factory.
 */
package com.dorrotro.common.executor;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.dorrotro.common.tools.AppTools;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * description App多线程管理
 */

public final class AppExecutors {
    /* 网络请求线程 */
    private final Executor networkIO;

    /* UI主线程 */
    private final Executor mainThread;

    /**
     * The public constructor wraps AsyncTask.SERIAL_EXECUTOR here, so tasks run one at a time in
     * submission order, and disk and background work queue behind each other.
     */
    private final Executor backThread;

    /* 图片下载线程池 */
    private final Executor photoDownloadExecutor;

    /** CPU 核心数 */
    private final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /** 核心线程数 */
    private final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /** 最大线程数 */
    private final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    /** 过剩的空闲线程的存活时间 */
    private final int KEEP_ALIVE_SECONDS = 30;

    /** 缓冲队列 */
    private final BlockingQueue<Runnable> poolWorkQueue = new LinkedBlockingQueue<>(64);
    /** 线程工厂 */
    private final ThreadFactory threadFactory = new ThreadFactory() {
        /** 线程池线程 初始值 */
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            // Threads are numbered from 1 by a counter that belongs to this instance's factory.
            return new Thread(runnable, "AsyncTask #" + mCount.getAndIncrement());
        }
    };

    private AppExecutors(Executor mainThread, Executor backThread, Executor networkIO) {
        this.mainThread = mainThread;
        this.backThread = backThread;
        this.networkIO = networkIO;

        // Field initializers run before this body, so the sizes, queue and factory are ready. With
        // 8 CPUs: 4 core threads (max(2, min(7, 4))) and 17 max; with 2 CPUs: 2 core and 5 max.
        // Extra threads start only once the 64-slot queue is full, and non-core idle threads stop
        // after 30 seconds. Because no handler is given, a task arriving when the queue and all
        // threads are full gets RejectedExecutionException.
        photoDownloadExecutor = new JobExecutor(new ThreadPoolExecutor(
                CORE_POOL_SIZE,          // 核心线程池大小
                MAXIMUM_POOL_SIZE,       // 线程池能容纳的最大线程数
                KEEP_ALIVE_SECONDS,      // 过剩的空闲线程的存活时间
                TimeUnit.SECONDS,        // 存活的时间单位
                poolWorkQueue,           // 存放提交但未执行任务的队列
                threadFactory));         // 线程工厂
    }

    public AppExecutors() {
        // Network work runs on AsyncTask's shared thread pool, whereas background work runs on its
        // serial executor.
        this(new MainThreadExecutor(),
                new JobExecutor(AsyncTask.SERIAL_EXECUTOR),
                new JobExecutor(AsyncTask.THREAD_POOL_EXECUTOR));
    }

    /** 磁盘读写与后台线程共用同一个执行器 */
    public Executor diskIO() {
        return backThread;
    }

    public Executor networkIO() {
        return networkIO;
    }

    public Executor mainThread() {
        return mainThread;
    }

    /** 获取后台线程池 */
    public Executor backThread() {
        return backThread;
    }

    /** 获取图片下载线程池 */
    public Executor photoDownloadExecutor() {
        return photoDownloadExecutor;
    }

    private static class MainThreadExecutor implements Executor {
        @Override
        public void execute(@NonNull Runnable runnable) {
            // Each runnable is forwarded to the post method of the handler returned by
            // AppTools.mainHandler().
            AppTools.mainHandler().post(runnable);
        }
    }
}
