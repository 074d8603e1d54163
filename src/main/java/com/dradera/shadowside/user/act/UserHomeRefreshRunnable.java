/*
 * Stateless Runnable kept as one static instance; each run calls the static
 * UserHomeAct.access$4000 and holds no activity reference.
 */
package com.dradera.shadowside.user.act;

final class UserHomeRefreshRunnable implements Runnable {
    private static final UserHomeRefreshRunnable instance = new UserHomeRefreshRunnable();

    private UserHomeRefreshRunnable() {
    }

    public static Runnable getInstance() {
        return instance;
    }

    @Override
    public void run() {
        UserHomeAct.access$4000();
    }
}
