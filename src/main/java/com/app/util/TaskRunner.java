package com.app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The outcome of one RxHelper task. Callbacks are added on the main thread and run there once the
 * task ends (at once if it already has).
 */
public class TaskRunner<T> {

    /** How a task ended. */
    public enum State {
        DONE, FAILED
    }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final List<TaskCallback<T>> callbacks = new ArrayList<>();
    private State state;
    private T value;
    private Throwable error;

    /** Runs task on the calling (background) thread and reports its end on the main thread. */
    void run(Callable<T> task) {
        try {
            T result = task.call();
            mainHandler.post(() -> finish(State.DONE, result, null));
        } catch (Throwable e) {
            mainHandler.post(() -> finish(State.FAILED, null, e));
        }
    }

    private void finish(State state, T value, Throwable error) {
        this.state = state;
        this.value = value;
        this.error = error;
        for (TaskCallback<T> callback : callbacks) {
            callback.handle(state, value, error);
        }
        callbacks.clear();
    }

    public TaskRunner<T> done(ValueConsumer<T> consumer) {
        return always((state, value, error) -> {
            if (state == State.DONE) {
                consumer.accept(value);
            }
        });
    }

    public TaskRunner<T> fail(ThrowableConsumer consumer) {
        return always((state, value, error) -> {
            if (state == State.FAILED) {
                consumer.accept(error);
            }
        });
    }

    /** Called whichever way the task ends. */
    public TaskRunner<T> always(TaskCallback<T> callback) {
        if (state == null) {
            callbacks.add(callback);
        } else {
            callback.handle(state, value, error);
        }
        return this;
    }
}
