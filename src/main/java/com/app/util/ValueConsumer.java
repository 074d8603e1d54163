package com.app.util;

/**
 * Receives a task's result.
 */
public interface ValueConsumer<T> {
    void accept(T value);
}
