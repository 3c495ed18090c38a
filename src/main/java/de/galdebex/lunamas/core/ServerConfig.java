/*
 * Holds the app id, the secret, a base URL derived from the host, and the user and cache directory
 * names that other components read. It also keeps a mutable table of extra string parameters
 * filled through putParam.
 */
package de.galdebex.lunamas.core;

import java.util.Hashtable;

public class ServerConfig {

    private String appId;
    private String secret;
    private String host;
    private String baseUrl;
    private String userDir;
    private String cacheDir;

    private Hashtable params = new Hashtable();

    public ServerConfig(String appId, String secret, String host, String userDir, String cacheDir) {

        this.appId = appId;
        this.secret = secret;
        this.host = host;
        this.baseUrl = host;
        this.userDir = userDir;
        this.cacheDir = cacheDir;

        if (!baseUrl.startsWith("http")) {
            baseUrl = "http://" + host;
        }
    }

    public void putParam(String paramName, String paramValue) {
        params.put(paramName, paramValue);
    }

    public Hashtable getParams() {
        return params;
    }

    public String getAppId() {
        return appId;
    }

    public String getSecret() {
        return secret;
    }

    public String getUserDir() {
        return userDir;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
