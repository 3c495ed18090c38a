package de.galdebex.lunamas.request;

import de.galdebex.lunamas.request.types.Request;

import org.json.JSONObject;

/**
 * This Interface is required if you want to add additional data to the header
 * of every request
 *
 */
public interface HeaderContributor {

    /**
     * Writes top-level keys into the envelope before the timestamp, data and signature keys are
     * added.
     */
    public abstract void addHeader(RequestManager rm, JSONObject data,
                                   Request request);
}
