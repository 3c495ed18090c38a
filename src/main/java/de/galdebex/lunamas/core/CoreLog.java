/*
 * Holds the one Logger that core classes share, tagged with a fixed string.
 */
package de.galdebex.lunamas.core;

import de.galdebex.lunamas.core.util.Logger;

public class CoreLog {

    private static Logger logger = new Logger("de.samplevendor.lunamas.core");

    public static Logger getLogger() {
        return logger;
    }

}
