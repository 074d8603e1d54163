package com.app.util;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on a background thread and hands back a TaskRunner whose callbacks run on the main
 * thread.
 */
public class RxHelper {
    private static final RxHelper instance = new RxHelper();

    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "RxHelper");
        thread.setDaemon(true);
        return thread;
    });

    public static RxHelper getInstance() {
        return instance;
    }

    /**
     * Runs task in the background; its result goes to done, a thrown error to fail.
     */
    public <T> TaskRunner<T> submit(Callable<T> task) {
        TaskRunner<T> runner = new TaskRunner<>();
        executor.execute(() -> runner.run(task));
        return runner;
    }

    /**
     * Like submit for work without a result.
     */
    public TaskRunner<Void> execute(Runnable task) {
        return submit(() -> {
            task.run();
            return null;
        });
    }
}
