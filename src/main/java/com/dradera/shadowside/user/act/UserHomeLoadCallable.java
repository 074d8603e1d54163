/*
 * Single shared, stateless Callable whose call returns the result of UserHomeAct.access$3700 as a
 * plain Object.
 */
package com.dradera.shadowside.user.act;

import java.util.concurrent.Callable;

final class UserHomeLoadCallable implements Callable {
    private static final UserHomeLoadCallable instance = new UserHomeLoadCallable();

    private UserHomeLoadCallable() {
    }

    public static Callable getInstance() {
        return instance;
    }

    @Override
    public Object call() {
        return UserHomeAct.access$3700();
    }
}
