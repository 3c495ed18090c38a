package de.galdebex.app.apptitan.utils;

/**
 * Listener that gets notified when a shake detected.
 * 
 */
public interface ShakeListener {
    /**
     * Called when a shake gesture has been detected.
     */
    void onShake();
}
