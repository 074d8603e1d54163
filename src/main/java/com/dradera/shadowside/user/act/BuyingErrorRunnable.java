/*
 * Runnable that fixes a NetworkCallback and a message string at creation and, when run, hands both
 * to NetworkCallback.access$3500; the message cannot change afterwards.
 */
package com.dradera.shadowside.user.act;

final class BuyingErrorRunnable implements Runnable {
    private final NetworkCallback owner;
    private final String message;

    private BuyingErrorRunnable(NetworkCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    public static Runnable create(NetworkCallback owner, String message) {
        return new BuyingErrorRunnable(owner, message);
    }

    @Override
    public void run() {
        NetworkCallback.access$3500(owner, message);
    }
}
