/*
 * Background task that fetches JSON for a named module from a URL, stores the body in the file
 * store and hands the parsed result to a JsonCallback. doInBackground looks up the module's
 * last-update record, downloads only when forced, when no record existed or when the refresh
 * interval has passed, reads the body into responseBody and dates the record. onPostExecute then,
 * on the UI thread, writes the body under the module name and parses it. Failures are logged and
 * reported through toast runnables posted to the main looper.
 */
package de.galdebex.app.apptitan.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.qrscan.database.dao.ModuleUpdatedAt;
import de.galdebex.app.qrscan.database.dao.ModuleUpdatedAtDao;
import de.galdebex.app.qrscan.database.dao.ModuleUpdatedAtDao.Properties;
import de.galdebex.lunamas.fileproxy.files.FileStore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asynchronous task for downloading JSON data from an URL and storing it in the filestore.
 */
public class JsonFromUrlDownloader extends AsyncTask<String, Void, Void> {

    private ModuleUpdatedAt updatedAt;
    private Date startTime;
    private Context context;
    private String moduleName;
    /**
     * Stays "" unless a body was read; onPostExecute treats "" as no data and passes null to both
     * callback methods.
     */
    private String responseBody = "";

    private InputStream responseStream = null;
    /**
     * Must be set before the task finishes, since onPostExecute calls it without a null check.
     */
    public JsonCallback callback = null;
    private JSONArray parsedArray;
    private boolean forceDownload;

    private ApptitanApplication application;
    private ModuleUpdatedAtDao updatedAtDao;
    MainActivity mainActivity;
    /**
     * Raw map whose entries are cast to String pairs when the request is built, so keys and values
     * must be Strings.
     */
    private HashMap headers;

    /**
     * CONSTRUCTOR
     * 
     * @param context
     *            Context used to access other data
     * @param name
     *            Module name, used as database key and filestore name
     * @param doForce
     *            Override check if download needs to be done
     */
    public JsonFromUrlDownloader( Context context, String name, boolean doForce ) {
        this.context = context;
        moduleName = name;
        forceDownload = doForce;
        application = ApptitanApplication.getInstance();
        // The activity current at construction is the one the error toasts are later shown on.
        mainActivity = application.getCurrentActivity();
        updatedAtDao = application.getDaoSession().getModuleUpdatedAtDao();
    }

    /**
     * @param additionalHeaders
     *            Optional headers
     */
    public JsonFromUrlDownloader( Context context, String name, boolean doForce,
            HashMap additionalHeaders ) {
        this( context, name, doForce );
        headers = additionalHeaders;
    }


    /**
     * Async tasks main method.
     * Downloads a file from an URL.
     * As this can be a lengthy process this needs to be run
     * in an asynchronous task.
     */
    @Override
    protected Void doInBackground( String... params ) {
        // Toasts must be shown from the main thread, so errors are posted through a handler on the
        // main looper.
        Handler uiHandler = new Handler( context.getMainLooper() );

        HttpClient httpclient = null;
        HttpGet httpget = null;
        try {
            // These early returns skip reading the body, so onPostExecute reports null to the
            // callback.
            if ( moduleName == null || moduleName.equals( "" ) )
                return null;
            if ( params[0] == null )
                return null;
            startTime = Calendar.getInstance().getTime();
            updatedAt = updatedAtDao.queryBuilder()
                    .where( Properties.fileUuid.eq( moduleName ) )
                    .unique();
            // A module without a record gets one with no last-update date and is downloaded
            // regardless of the refresh interval.
            if ( updatedAt == null ) {
                // create new entry in db; it is dated once a download succeeds
                ModuleUpdatedAt newEntry = new ModuleUpdatedAt();
                newEntry.setFileUuid( moduleName );
                updatedAtDao.insertOrReplace( newEntry );
                updatedAt = newEntry;
                forceDownload = true;
            }
            if ( forceDownload || needsRefresh() ) {
                // Create a new HttpClient and GET request
                httpclient = new DefaultHttpClient();
                httpget = new HttpGet( params[0] );
                // add additional headers (if available)
                if ( headers != null ) {
                    for ( Map.Entry<String, String> pair : (Set<Map.Entry<String, String>>) headers.entrySet() ) {
                        httpget.addHeader( pair.getKey(), pair.getValue() );
                    }
                }
                HttpResponse response = httpclient.execute( httpget );
                // Any status of 400 or above becomes an IOException, so it ends in the IO error
                // toast and no body is read.
                if ( response.getStatusLine().getStatusCode() >= 400 ) {
                    throw new IOException( response.getStatusLine().toString() );
                }
                HttpEntity entity = response.getEntity();
                responseStream = entity.getContent();
            } else {
                // Data that is still fresh is not fetched; responseBody stays "" so the callback
                // gets nulls and the stored file is left unchanged.
                return null;
            }
        } catch ( UnsupportedEncodingException uee ) {
            Log.d( "EncodingException", uee.toString() );
            uiHandler.post( new DownloadEncodingErrorToast( this ) );
            uee.printStackTrace();
        } catch ( ClientProtocolException cpe ) {
            Log.d( "ClientProtocolException", cpe.toString() );
            uiHandler.post( new DownloadProtocolErrorToast( this ) );
            cpe.printStackTrace();
        } catch ( IllegalStateException ise ) {
            Log.d( "IllegalStateException", ise.toString() );
            uiHandler.post( new DownloadStateErrorToast( this ) );
            ise.printStackTrace();
        } catch ( IOException ioe ) {
            Log.d( "IOException", ioe.toString() );
            uiHandler.post( new DownloadIoErrorToast( this ) );
            ioe.printStackTrace();
        }
        // convert response to string

        try {
            // Also reached after a caught request error; responseStream is then still null, so
            // building the reader throws and the catch below posts the parse-error toast.
            BufferedReader buffer = new BufferedReader( new InputStreamReader( responseStream, "UTF-8" ), 8 );
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ( ( line = buffer.readLine() ) != null ) {
                // readLine drops line endings and each line gets "\n" back, so a body of "[1]"
                // becomes "[1]\n".
                sb.append( line + "\n" );
            }

            responseStream.close();
            responseBody = sb.toString();
            // The record is dated with the task's start time, and only after the whole body was
            // read.
            if ( updatedAt != null ) {
                updatedAt.setLastUpdate( startTime );
                updatedAtDao.update( updatedAt );
            }
        } catch ( Exception e ) {
            Log.d( "StringBuilding", "Error converting result " + e.toString() );
            uiHandler.post( new DownloadParseErrorToast( this ) );
        }
        return null;
    }

    /**
     * Async tasks secondary function.
     * Collects the results of the asynchronous task, now
     * running again on the UIThread.
     * 
     * @param result
     */
    @Override
    protected void onPostExecute( Void result ) {

        FileStore fs = FileStore.getInstance( application, context );

        if ( responseBody.equals( "" ) ) {
            // responseBody empty => cannot parse to anything => pass empty values
            this.callback.onArrayLoaded( null );
            this.callback.onObjectLoaded( null );
        } else if ( !responseBody.equals( "" ) ) {
            // responseBody has something => parse it and pass it to callback
            fs.writeFile( moduleName, "json", responseBody.getBytes() );
            try {
                // An array is tried first and an object only if that fails; on success exactly one
                // callback method is called, and both get null when neither parse works.
                this.parsedArray = new JSONArray( responseBody );
                this.callback.onArrayLoaded( this.parsedArray );
            } catch ( JSONException je ) {
                try {
                    JSONObject object = new JSONObject( responseBody );
                    this.callback.onObjectLoaded( object );
                } catch ( JSONException jsonException ) {
                    Log.d( "JsonFromUrlDownloader",
                            "JsonException  - could neither parse result to JSONArray nor to JSONObject" );
                    this.callback.onArrayLoaded( null );
                    this.callback.onObjectLoaded( null );
                }
            }
        }
    }

    /**
     * Refresh is due when the record has no date or its date is at or before the start time minus
     * refreshInterval minutes; with an interval of 30, a record dated exactly 30 minutes before
     * start is refreshed, one dated 29 minutes before is not.
     */
    private boolean needsRefresh() {
        if ( updatedAt != null ) {
            Date lastUpdate = updatedAt.getLastUpdate();
            if ( lastUpdate == null )
                return true;
            // calculate date minus refresh interval
            Calendar cal = Calendar.getInstance();
            cal.setTime( startTime );
            cal.add( Calendar.MINUTE, -application.refreshInterval );
            Date comparedDate = cal.getTime();
            // do the actual date check
            int compare = lastUpdate.compareTo( comparedDate );
            if ( lastUpdate.before( comparedDate ) || compare == 0 ) {
                return true;
            }

        }
        return false;
    }


}
