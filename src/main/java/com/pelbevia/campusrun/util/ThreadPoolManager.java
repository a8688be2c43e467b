/*
 * Shares one fixed pool of four threads for background requests, created when the class loads.
 * Tasks beyond four wait in the pool's queue in the order they were added.
 */
package com.pelbevia.campusrun.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求共用的线程池
 */
public class ThreadPoolManager {
	private static ThreadPoolManager instance = new ThreadPoolManager();
	private ExecutorService pool = Executors.newFixedThreadPool(4);

	public static ThreadPoolManager getInstance() {
		return instance;
	}

	public void addTask(Runnable task) {
		pool.execute(task);
	}
}
