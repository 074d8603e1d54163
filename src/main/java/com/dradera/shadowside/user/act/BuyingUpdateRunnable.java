package com.dradera.shadowside.user.act;

/**
 * Runnable that shows the network failure on the owner's screen, as NetworkCallback does when the
 * activation request fails.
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
        owner.act.onActivateSuccess("网络异常，你可以切换网络重新尝试");
    }
}
