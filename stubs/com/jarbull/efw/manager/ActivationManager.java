/*
 * Stand-in for the game framework's ActivationManager, the purchase (activation) service, which
 * cannot be had here. It always answers 0: not activated.
 */
package com.jarbull.efw.manager;

public final class ActivationManager {

    private static final ActivationManager instance = new ActivationManager();

    private int activationState = 0;

    private ActivationManager() {
    }

    public static ActivationManager getInstance() {
        return instance;
    }

    /**
     * 0 is not activated.
     */
    public int getActivationState() {
        return activationState;
    }
}
