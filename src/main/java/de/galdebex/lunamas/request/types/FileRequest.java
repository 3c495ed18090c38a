package de.galdebex.lunamas.request.types;

import java.util.HashMap;

/**
 * This Interface reflects that the LunaMASRequest requires file upload
 *
 */
public interface FileRequest {

    /**
     * Certain types of requests, have attachments.
     * This method returns a map with formfield, file
     */
    HashMap getFiles();
}
