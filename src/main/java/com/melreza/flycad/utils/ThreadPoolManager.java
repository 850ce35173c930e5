/*
 * Keeps named thread pools in a map. getThreadPool creates a pool the first time a name is asked
 * for and returns the same pool after that. addTask and removeTask both go through getThreadPool,
 * so either one can create the pool. exitThreadPool shuts a pool down and drops its name, so the
 * next request for that name builds a new pool. A lazily created singleton holds the map.
 */
package com.melreza.flycad.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager
{
    private Map<String, ThreadPoolExecutor> threadPoolMap = new HashMap<String, ThreadPoolExecutor>();

    private static ThreadPoolManager mInstance;

    private int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    // 核心线程池的数量，同时能够执行的线程数量
    private int CORE_POOL_SIZE = CPU_COUNT + 1;
    // 最大线程池的数量，最大线程数 = 核心线程数 + 缓冲队列满之后能多开启的线程数（非核心线程数）
    private int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private long KEEP_ALIVE_TIME = 3;// 闲置线程存活时间
    private int QUEUE_SIZE = 128; // 线程池缓存队列长度

    private ThreadPoolManager()
    {

    }

    public static ThreadPoolManager getInstance()
    {
        if (mInstance == null)
        {
            synchronized (ThreadPoolManager.class)
            {
                if (mInstance == null)
                {
                    mInstance = new ThreadPoolManager();
                }
            }
        }

        return mInstance;
    }

    /**
     * 生成线程池
     */
    public ThreadPoolExecutor getThreadPool(String threadPool)
    {
        // Every pool has 1 core thread, at most 5 threads and a queue of 128. Tasks fill the queue
        // before extra threads start, so with no task finishing: task 1 runs, tasks 2 to 129 wait
        // in the queue, tasks 130 to 133 start threads 2 to 5, and task 134 is rejected by
        // AbortPolicy.
        ThreadPoolExecutor tpe = threadPoolMap.get(threadPool);
        if (tpe == null)
        {
        	tpe =new ThreadPoolExecutor(1, 				//核心池大小
        								5, 				//最大池大小
        			 					60, 			//保持活动时间，此参数表示最大池中的线程多久未执行任务，就释放。
        								TimeUnit.SECONDS,
        								new LinkedBlockingQueue(QUEUE_SIZE),		//固定容量的队列
        								new ThreadPoolExecutor.AbortPolicy());
        	// With core timeout allowed, even the single core thread ends after 60 idle seconds,
        	// so an unused pool holds no threads.
        	tpe.allowCoreThreadTimeOut(true);
            // 把新建的线程池加入map中
            threadPoolMap.put(threadPool, tpe);
        }

        return tpe;
    }

    /**
     * 移除任务
     * 
     * @param runnable
     */
    public void removeTask(String threadPool, Runnable runnable)
    {
        // remove only takes out a task that is still waiting in the queue. A task that is already
        // running is not affected.
        getThreadPool(threadPool).remove(runnable);
    }

    /**
     * 执行任务
     * 
     * @param runnable
     */
    public void addTask(String threadPool, Runnable runnable)
    {
        // Can throw RejectedExecutionException from AbortPolicy when all 5 threads are busy and
        // the queue is full.
        getThreadPool(threadPool).execute(runnable);
    }

    /**
     * 退出线程池
     * 
     * @param threadPool
     */
    public void exitThreadPool(String threadPool)
    {

        // An unknown name does nothing. shutdownNow interrupts running tasks and discards the ones
        // still queued.
        ThreadPoolExecutor tpe = threadPoolMap.get(threadPool);
        if (tpe != null)
        {
            // 关闭当前线程池
            tpe.shutdownNow();
            // Map中删除当前线程池实例
            threadPoolMap.remove(threadPool);
        }
    }
}
