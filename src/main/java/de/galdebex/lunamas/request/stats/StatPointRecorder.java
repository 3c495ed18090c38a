/*
 * Keeps a queue of statistics points as one JSON array string in SharedPreferences. addStatPoint
 * appends a timestamped object. flush sends the whole queue in a FlushCallback request, and that
 * request calls removeSent with the number it sent once the server confirms. The host must be both
 * a StoreProvider and a Context, because the constructor casts it.
 */
package de.galdebex.lunamas.request.stats;

import android.content.Context;
import android.content.SharedPreferences;

import de.galdebex.lunamas.core.StoreProvider;
import de.galdebex.lunamas.request.RequestLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatPointRecorder {
    private StoreProvider host;
    private Context context;
    /**
     * Held in memory only, so it starts at 0 for each new recorder and the launch throttle does
     * not survive a restart.
     */
    private long lastLaunchTime;

    public StatPointRecorder(StoreProvider host) {
        this.host = host;
        this.context = (Context) host;
    }

    public void addStatPoint(String type, String name, String value) {

        if("launch".equals(name) && lastLaunchTime != 0){
            // A "launch" within 30 minutes (1,800,000 ms) of the last saved point is dropped:
            // launch at t, then at t+20 min, gives 20 < 30 and no second point.
            if(System.currentTimeMillis() - lastLaunchTime < 30 * 60 * 1000){
                return;
            }
        }

        RequestLog.getLogger().logDebug(String.format("Created the stat point: %s", name));

        JSONArray arr = new JSONArray();
        String jArrStr = this.loadJsonArray();

        if (jArrStr != null) {
            try {
                // If the stored string does not parse, arr stays empty and the save below replaces
                // the old queue with just the new point.
                arr = new JSONArray(jArrStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject jo = new JSONObject();

        try {
            // Null arguments leave their keys out of the point entirely.
            if (type != null) {
                jo.put("type", type);
            }

            if (name != null) {
                jo.put("name", name);
            }

            if (value != null) {
                jo.put("value", value);
            }

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Timestamps are UTC in "yyyy-MM-dd HH:mm:ss" form, independent of the device's time
            // zone.
            jo.put("generated", sdf.format(new Date()));
            arr.put(jo);
            this.saveJsonArray(arr.toString());

            // Set after every saved point, not only launches, so any point restarts the launch
            // window.
            lastLaunchTime = System.currentTimeMillis();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void flush() {
        JSONArray jArr = new JSONArray();
        String jArrStr = this.loadJsonArray();
        if (jArrStr != null) {
            try {
                jArr = new JSONArray(jArrStr);
            } catch (JSONException e) {
                // An unparsable queue is neither sent nor cleared.
                return;
            }
        }

        // An empty queue sends no request.
        if (jArr.length() > 0) {
            host
                    .getStore()
                    .getApiClient()
                    .send(new FlushCallback(this, jArr));
        }
    }

    /**
     * Drops the first count points, which a flush has sent; an emptied queue is removed.
     */
    final void removeSent(int count) {
        try {
            // Reads the current queue, which may have grown since the flush; the new points sit
            // after the sent ones.
            JSONArray arr = new JSONArray(this.loadJsonArray());
            JSONArray rest = new JSONArray();
            // Keeps entries from index count on: with 5 stored and 3 sent, entries 3 and 4 remain;
            // a count at or past the length leaves nothing.
            for (int i = count; i < arr.length(); i++) {
                rest.put(arr.get(i));
            }
            // Saving null removes the key, so loadJsonArray then returns its "[]" default.
            this.saveJsonArray(rest.length() > 0 ? rest.toString() : null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final boolean saveJsonArray(String str) {
        SharedPreferences prefs = context.getSharedPreferences("StatpointPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("statpointjsonarraystring", str);
        // commit writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }

    private String loadJsonArray() {
        SharedPreferences prefs = context.getSharedPreferences("StatpointPreferences", Context.MODE_PRIVATE);
        return prefs.getString("statpointjsonarraystring", "[]");
    }
}
