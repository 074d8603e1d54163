package com.dradera.shadowside.user.act;

/**
 * Runnable that calls NetworkCallback.access$3400 on the owner captured at creation.
 */
final class BuyingUpdateRunnable implements Runnable {
    private final NetworkCallback owner;

    private BuyingUpdateRunnable(NetworkCallback owner) {
        this.owner = owner;
    }

    public static Runnable create(NetworkCallback owner) {
        return new BuyingUpdateRunnable(owner);
    }

    @Override
    public void run() {
        NetworkCallback.access$3400(owner);
    }
}
