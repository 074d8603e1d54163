package com.app.util;

/**
 * Receives the error a task ended with.
 */
public interface ThrowableConsumer {
    void accept(Throwable error);
}
