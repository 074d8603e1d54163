package com.app.util;

/**
 * Receives a task's end: its state, and its result or error.
 */
public interface TaskCallback<T> {
    void handle(TaskRunner.State state, T value, Throwable error);
}
