package de.galdebex.lunamas.request;

import de.galdebex.lunamas.core.util.Logger;

/**
 * Holds the shared logger used by the request classes.
 */
public class RequestLog {

    /**
     * One logger for all request classes, created when this class is loaded.
     */
    private static Logger logger = new Logger("de.galdebex.lunamas.masp");

    static public Logger getLogger() {
        return logger;
    }
}
