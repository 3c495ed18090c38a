package de.galdebex.lunamas.fileproxy.files;

import com.a.a.m;
import com.a.a.p;
import com.a.a.t;
import com.a.a.u;
import com.a.a.v;

/**
 * Writes the downloaded body to the FileStore and then reports to the listener.
 */
public class FileDownloadRequest extends p {

    private final v listener;
    private String folder;
    private String fileName;
    private final FileStore store;

    @Override
    protected void b(Object response) {
        notifyListener((String) response);
    }


    public FileDownloadRequest(FileStore store, String url, String folder, String fileName, v listener, u errorListener) {
        super(0, url, errorListener);
        this.listener = listener;
        this.folder = folder;
        this.fileName = fileName;
        this.store = store;
        // Passing false to a here sets a library flag on the request.
        a(false);
    }

    @Override
    protected t a(m response) {
        // folder is passed as the name and fileName as the extension, giving "folder.fileName" in
        // the user dir.
        store.writeFile(this.folder, this.fileName, response.b);
        return t.a(c(), new com.a.a.c());
    }

    protected void notifyListener(String string) {
        this.listener.a(string);
    }
}
