/*
 * Entry point RequestManager uses for file requests. It keeps the request, server config and
 * signed envelope, and each execute call starts a new background FileUploadTask with them.
 */
package de.galdebex.lunamas.request.types.transport;

import de.galdebex.lunamas.core.ServerConfig;
import de.galdebex.lunamas.request.types.Request;

import org.json.JSONObject;

public class FileUploadLauncher {
    private ServerConfig appInfo;
    private JSONObject payload;
    private Request request;

    public FileUploadLauncher(Request request, ServerConfig appInfo, JSONObject payload){
        this.request = request;
        this.appInfo = appInfo;
        this.payload = payload;
    }

    public void execute(){
        FileUploadTask fileUploadTask = new FileUploadTask(this, this.request, this.appInfo, this.payload);
        fileUploadTask.execute(new Void[0]);
    }
}
