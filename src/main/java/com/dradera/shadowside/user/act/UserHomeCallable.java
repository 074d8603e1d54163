/*
 * Stateless Callable shared through one static instance; each call returns whatever
 * UserHomeAct.access$4100 returns, as an untyped Object.
 */
package com.dradera.shadowside.user.act;

import java.util.concurrent.Callable;

final class UserHomeCallable implements Callable {
    private static final UserHomeCallable instance = new UserHomeCallable();

    private UserHomeCallable() {
    }

    public static Callable getInstance() {
        return instance;
    }

    @Override
    public Object call() {
        return UserHomeAct.access$4100();
    }
}
