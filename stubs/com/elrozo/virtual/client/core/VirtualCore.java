// Stand-in for the virtual engine's VirtualCore (engine not rebuilt): no app ever runs inside it here.
package com.elrozo.virtual.client.core;

public class VirtualCore {

    private static final VirtualCore instance = new VirtualCore();

    /** The engine's single instance. */
    public static VirtualCore O000000o() {
        return instance;
    }

    /** Stops the apps running inside the engine; since none runs here, there is nothing to stop. */
    public void O00oOooO() {
    }
}
