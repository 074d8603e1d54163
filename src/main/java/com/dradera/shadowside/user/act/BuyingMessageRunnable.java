/*
 * Runnable that holds a NetworkCallback and a message string, both set once in create, and
 * forwards them to NetworkCallback.access$3300 on every run.
 */
package com.dradera.shadowside.user.act;

final class BuyingMessageRunnable implements Runnable {
    private final NetworkCallback owner;
    private final String message;

    private BuyingMessageRunnable(NetworkCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    public static Runnable create(NetworkCallback owner, String message) {
        return new BuyingMessageRunnable(owner, message);
    }

    @Override
    public void run() {
        NetworkCallback.access$3300(owner, message);
    }
}
