/*
 * Sends a file request as a multipart POST from an AsyncTask. The signed envelope is encrypted
 * with the app secret and added Base64-encoded as the form field "data". Each existing file from
 * getFiles is then attached under its form field name, re-encoded as JPEG when the payload asks
 * for attachment compression. The response is decrypted when the server sets the crypt header and
 * parsed into ResponseData. On the main thread a ResponseHandler for the request gets it, and a
 * null result becomes a ParseError.
 */
package de.galdebex.lunamas.request.types.transport;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.android.volley.ParseError;

import de.galdebex.lunamas.core.ServerConfig;
import de.galdebex.lunamas.core.util.Crypto;
import de.galdebex.lunamas.api.response.ResponseData;
import de.galdebex.lunamas.api.response.ResponseHandler;
import de.galdebex.lunamas.request.RequestLog;
import de.galdebex.lunamas.request.types.FileRequest;
import de.galdebex.lunamas.request.types.Request;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.AbstractContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

class FileUploadTask extends AsyncTask<Void, Void, ResponseData> {
    private ServerConfig appInfo;
    private JSONObject payload;
    private Request request;
    final FileUploadLauncher launcher;

    public FileUploadTask(FileUploadLauncher launcher, Request request, ServerConfig appInfo, JSONObject payload) {
        super();
        this.launcher = launcher;
        this.request = request;
        this.appInfo = appInfo;
        this.payload = payload;
    }

    @Override
    protected ResponseData doInBackground(Void... params) {
        // Runs on a background thread; all file and network work happens here, and delivery waits
        // for onPostExecute.
        return doRequest(params);
    }

    /**
     * uploads file asynchronously
     */
    protected ResponseData doRequest(Void... param) {

        final HttpParams httpParams = new BasicHttpParams();
        // Only the connection timeout of 30 seconds is set; reading the response uses the client's
        // defaults.
        final int timeoutConnection = 30000;
        HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);

        HttpClient httpClient = new DefaultHttpClient(httpParams);
        HttpPost httpPost = new HttpPost(appInfo.getBaseUrl() + request.getPath());
        MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        ResponseData result = null;

        // The same app token header that EncryptedJsonRequest sends through getHeaders.
        httpPost.addHeader("x-lunamas-app-token", appInfo.getAppId());

        // Unlike the Volley path, which still posts without the field, a failed encryption here
        // stops the upload, and the null result is delivered as a ParseError.
        byte[] encrypted = Crypto.encrypt(appInfo.getSecret(), payload.toString());

        if (encrypted == null) {
            RequestLog.getLogger().logError("crypt error");
            return null;
        } else {

            String encryptedString = android.util.Base64.encodeToString(encrypted,
                    android.util.Base64.DEFAULT);

            // attach the encrypted payload as form field
            try {
                // If this part cannot be built the whole upload stops with a null result, and no
                // files are attached.
                entity.addPart("data", new StringBody(encryptedString));
            } catch (UnsupportedEncodingException e1) {
                RequestLog.getLogger().logError("data attach error");
                return null;
            }

            // This holds whenever RequestManager starts the task, because it launches file
            // requests only; the check protects the cast.
            if (request instanceof FileRequest) {
                HashMap filemap = ((FileRequest) request).getFiles();

                Set ks = filemap.entrySet();
                Iterator i = ks.iterator();

                while (i.hasNext()) {
                    Map.Entry me = (Map.Entry) i.next();

                    // Entries whose value is null or names a missing file are skipped without
                    // notice, so the server just gets fewer parts; values must be File objects or
                    // the cast throws.
                    if (me.getValue() == null || !((File) me.getValue()).exists()) {
                        continue;
                    }

                    // The flag is read from the envelope's "data" object, the request payload
                    // after data contributors ran. Example: {"attachmentCompression": true}
                    // re-encodes every file, while a missing or false flag sends the original
                    // bytes.
                    JSONObject data = payload.optJSONObject("data");
                    if (data != null && data.has("attachmentCompression") &&
                            data.optBoolean("attachmentCompression"))
                    {
                        // compress and upload as string stream
                        Bitmap bm = BitmapFactory.decodeFile(((File) me.getValue()).getPath());
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        // Re-encoding at quality 100 needs the whole decoded image in memory; the
                        // part keeps the file's original name but is always typed image/jpeg.
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        ByteArrayInputStream bs = new ByteArrayInputStream(bos.toByteArray());
                        AbstractContentBody photo = new InputStreamBody(bs, "image/jpeg", ((File) me.getValue()).getName());

                        entity.addPart((String) me.getKey(), photo);

                    }
                    else
                    {
                        // original data

                        FileBody pic = new FileBody((File) me.getValue(), "image/jpeg");
                        // The original file bytes are streamed unchanged, labelled image/jpeg
                        // whatever the file holds.
                        entity.addPart((String) me.getKey(), pic);
                    }
                }
            }

            RequestLog.getLogger().logDebug("Sending file request: " + appInfo.getBaseUrl() + request.getPath());
            httpPost.setEntity(entity);

            try {
                // Blocking call on the background thread; protocol and I/O errors are caught below
                // and return the result, which is still null at that point.
                HttpResponse container = httpClient.execute(httpPost);
                if (container == null) {
                    return null;
                }

                String response = this.readResponse(container);

                if (response == null) {
                    result = null;
                } else {
                    try {
                        // A body that is not JSON becomes {"success":false} rather than null, so
                        // it reaches onResponse instead of onErrorResponse.
                        result = new ResponseData(new JSONObject(response));
                    } catch (JSONException e1) {
                        try {
                            result = new ResponseData(new JSONObject("{\"success\":false}"));
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            } catch (ClientProtocolException e1) {
                return result;
            } catch (IOException e1) {
                return result;
            }
        }

        return result;
    }

    /**
     * Reads the whole body and decrypts it with the app secret only when header x-lunamas-crypt is
     * exactly "1". Otherwise it decodes the body as UTF-8. An I/O error yields null, which
     * doRequest passes on as a null result.
     */
    private String readResponse(HttpResponse response) {

        String result = null;

        try {
            byte[] responseData = this.readStream(response.getEntity().getContent());

            // check if responsedata is encrypted or not
            if (response.containsHeader("x-lunamas-crypt") && response.getFirstHeader("x-lunamas-crypt").getValue().equals("1")) {
                result = new String(Crypto.decrypt(appInfo.getSecret(), responseData), "UTF-8");
            } else {
                result = new String(responseData, "UTF-8");
            }

        } catch (IOException e1) {
        }
        return result;
    }

    @Override
    protected void onPostExecute(ResponseData responseData) {
        deliverResult(responseData);
    }

    /**
     * Runs on the main thread by way of onPostExecute. A fresh ResponseHandler sends a null result
     * to onErrorResponse with a ParseError and any other result to onResponse.
     */
    protected void deliverResult(ResponseData result) {
        super.onPostExecute(result);

        ResponseHandler responseHandler = new ResponseHandler(this.request);

        if (result == null) {
            responseHandler.onErrorResponse(new ParseError());
        } else {
            responseHandler.onResponse(result);
        }
    }

    /**
     * Copies the stream one byte at a time until read returns -1, so the buffer grows to the full
     * response size.
     */
    private byte[] readStream(InputStream inputStream) throws IOException {

        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int nextByte = inputStream.read();

        while (nextByte != -1) {
            byteBuffer.write(nextByte);
            nextByte = inputStream.read();
        }
        return byteBuffer.toByteArray();
    }

}
