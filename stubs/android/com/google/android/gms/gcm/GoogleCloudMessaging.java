// Stand-in for Google Play services' GoogleCloudMessaging (GCM), which no registry serves and whose
// service is gone: register hands out a token of this device for the sender, getMessageType reads
// the type that a push intent carries.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

    private static GoogleCloudMessaging instance;
    private final String deviceToken = UUID.randomUUID().toString();

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    /**
     * The token is made locally, unlike GCM's register, which asks its servers.
     */
    public String register(String... senderIds) throws IOException {
        return String.join(",", senderIds) + ":" + deviceToken;
    }

    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type == null ? MESSAGE_TYPE_MESSAGE : type;
    }
}
