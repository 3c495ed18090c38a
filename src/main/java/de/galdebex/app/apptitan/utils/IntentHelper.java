package de.galdebex.app.apptitan.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * Hands phone numbers, mail addresses, links, shared content and new contacts to the other apps
 * of the phone.
 */
public class IntentHelper {

    /**
     * Opens the dialer with the number, which may already start with "tel:".
     */
    public void call(Activity activity, String number) {
        // A number without the scheme gets "tel:" in front, so "123" and "tel:123" both give the
        // same URI. ACTION_DIAL only fills in the dialer and does not place the call.
        if (!number.startsWith("tel:")) {
            number = "tel:" + number;
        }
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(number)));
    }

    /**
     * Opens a new mail to the address, which may already start with "mailto:", through a chooser
     * with the given title.
     */
    public void sendMail(Activity activity, String subject, String to, String body, String chooserTitle) {
        // ACTION_SENDTO with a mailto: URI limits the chooser to apps that handle mail.
        if (!to.startsWith("mailto:")) {
            to = "mailto:" + to;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(to));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        activity.startActivity(Intent.createChooser(intent, chooserTitle));
    }

    /**
     * Opens the link in the browser; a link without a scheme is taken as http.
     */
    public void openUrl(Activity activity, String url) {
        // Only a missing scheme is added; https and any other scheme already given are kept.
        if (Uri.parse(url).getScheme() == null) {
            url = "http://" + url;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Offers a bitmap, a file or a text to the apps that can send it. A bitmap is written to the
     * cache folder first; files go out through ExternalContentProvider.
     */
    public void share(Activity activity, Bitmap bitmap, File file, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Plain text is the default type. A bitmap or a file replaces it with the file's MIME type
        // below.
        intent.setType("text/plain");

        if (bitmap != null) {
            // Every shared bitmap overwrites the same cache file. 90 is the JPEG quality, from 0
            // to 100.
            file = new File(activity.getCacheDir(), "share.jpg");
            try {
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A bitmap that cannot be written ends the share without opening the chooser.
                return;
            }
        }

        if (file != null) {
            String name = file.getName();
            // The extension is the text after the last dot, so "share.jpg" gives image/jpeg. A
            // name without a dot is taken whole as its extension.
            intent.setType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1)));
            // The URI is the provider's authority followed by the file's absolute path.
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://de.galdebex.app.px.ijavgw/" + file.getAbsolutePath()));
        }

        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }

        activity.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Opens the address book's form for a new contact, filled in from the data, whose keys are
     * ContactsContract.Intents.Insert extras.
     */
    public void addContact(Activity activity, Map<String, String> data) {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        // Each entry becomes a string extra. An empty map opens an empty form.
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        activity.startActivity(intent);
    }
}
