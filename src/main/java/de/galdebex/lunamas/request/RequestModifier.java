/*
 * Hook that RequestManager calls on each Volley request after timeout and caching are set.
 */
package de.galdebex.lunamas.request;

import de.galdebex.lunamas.request.types.Request;

public interface RequestModifier {

    public abstract void modify(RequestManager rm, com.android.volley.Request request, Request mreq);
}
