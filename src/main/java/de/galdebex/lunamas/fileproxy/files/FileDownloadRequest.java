package de.galdebex.lunamas.fileproxy.files;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Writes the downloaded body to the FileStore and, once it is written, reports to the listener.
 */
public class FileDownloadRequest extends Request {

    private final Response.Listener listener;
    private String name;
    private String extension;
    private final FileStore store;

    @Override
    protected void deliverResponse(Object response) {
        notifyListener((String) response);
    }


    public FileDownloadRequest(FileStore store, String url, String name, String extension, Response.Listener listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.listener = listener;
        this.name = name;
        this.extension = extension;
        this.store = store;
        // The body goes to the FileStore, so Volley's cache is turned off.
        setShouldCache(false);
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        // Written as "name.extension" in the user dir.
        try {
            store.writeFile(this.name, this.extension, response.data).get();
        } catch (Exception e) {
            return Response.error(new VolleyError(e));
        }
        return Response.success(getUrl(), new Cache.Entry());
    }

    protected void notifyListener(String string) {
        this.listener.onResponse(string);
    }
}
