package de.galdebex.lunamas.request;

import de.galdebex.lunamas.core.util.Logger;

/**
 * Holds the shared logger used by the request classes.
 */
public class ClientHolder {

    private static Logger client = new Logger("de.galdebex.lunamas.masp");

    static public Logger getClient() {
        return client;
    }
}
