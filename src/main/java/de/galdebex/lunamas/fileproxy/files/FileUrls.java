package de.galdebex.lunamas.fileproxy.files;

import de.galdebex.lunamas.core.ServerConfig;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

public class FileUrls {

    public static String buildUrl(ServerConfig config, String fullName) {
        return String.format("%s/fileproxy/%s?auth_token=%s",
                config.getBaseUrl(),
                fullName,
                buildAuthToken(config, fullName));
    }

    /**
     * The token is computed from fullName alone, so every path under one file carries the same
     * token.
     */
    public static String buildUrlWithPath(ServerConfig config, String fullName, String path) {
        return String.format("%s/fileproxy/%s/%s?auth_token=%s",
                config.getBaseUrl(),
                fullName,
                path,
                buildAuthToken(config, fullName));
    }

    private static String buildAuthToken(ServerConfig config, String fullFileName) {
        return sha256Hex(config.getSecret() + fullFileName);
    }

    private static String sha256Hex(String message)
    {
        // DigestUtils hashes the UTF-8 bytes of the message, and encodeHex turns the 32-byte
        // result into 64 lowercase characters.
        return new String(Hex.encodeHex(DigestUtils.sha256(message)));
    }

}
