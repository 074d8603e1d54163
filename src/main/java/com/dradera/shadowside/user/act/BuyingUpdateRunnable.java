package com.dradera.shadowside.user.act;

/**
 * Runnable that reports a failed activation request through the owner's own failure path,
 * NetworkCallback.confirm().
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
        owner.confirm();
    }
}
