/*
 * Holds the one Logger that the file proxy classes share, tagged with a fixed string.
 */
package de.galdebex.lunamas.fileproxy;

import de.galdebex.lunamas.core.util.Logger;

public class FileProxyLog {

    private static Logger logger = new Logger("de.samplevendor.lunamas.fileproxy");

    public static Logger getLogger() {
        return logger;
    }

}
