/*
 * Runnable that captures one NetworkCallback and passes it to NetworkCallback.access$2700 each
 * time it runs; it keeps no other state.
 */
package com.dradera.shadowside.user.act;

final class BuyingDismissRunnable implements Runnable {
    private final NetworkCallback owner;

    private BuyingDismissRunnable(NetworkCallback owner) {
        this.owner = owner;
    }

    public static Runnable create(NetworkCallback owner) {
        return new BuyingDismissRunnable(owner);
    }

    @Override
    public void run() {
        NetworkCallback.access$2700(owner);
    }
}
