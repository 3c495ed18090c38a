/*
 * Lets components get the shared PropertyStore on demand.
 */
package de.galdebex.lunamas.core;

public interface StoreProvider {
    public PropertyStore getStore();
}
