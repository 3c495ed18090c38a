package de.galdebex.lunamas.request;

import de.galdebex.lunamas.request.types.Request;

import org.json.JSONObject;

/**
 *
 * This interface has to be implented, if you want to modify the data
 * attached to every request
 *
 */
public interface DataContributor {

    /**
     * Mutates the payload object in place before it is stored under "data" and signed.
     */
    public abstract void addData(RequestManager rm, JSONObject data, Request request);
}
