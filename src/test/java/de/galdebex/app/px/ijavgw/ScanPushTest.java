/*
 * Drives the QR scanner module, the app-preview scanner and push message handling in MainActivity
 * against a local AppServer serving its default data. launch gives the shadow SensorManager an
 * accelerometer before the activity is set up, then waits until the first screen's text shows.
 * scan clicks a scan button, checks that the capture activity was started for a result with
 * request code 0xc0de, and feeds an OK result with SCAN_RESULT back to the activity. open reaches
 * a module through the more tab and the Services menu, and the push test broadcasts the receive
 * intent to the application and reads the shadow NotificationManager.
 */
package de.galdebex.app.px.ijavgw;

import static de.galdebex.app.px.ijavgw.TestApplication.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.journeyapps.barcodescanner.CaptureActivity;

import de.galdebex.app.apptitan.utils.ShakeHintPrefs;
import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.lunamas.fileproxy.files.FileStore;
import de.galdebex.stubs.server.AppServer;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * The QR scanner, the app-preview scanner with its shake back to the app, and push messages, from
 * MainActivity on the stand-in server. The scanner app's result is handed back as the framework
 * hands it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ScanPushTest {

    private AppServer server;
    private MainActivity activity;
    /**
     * Kept so that the shake test can send accelerometer events to the listeners the activity
     * registered.
     */
    private SensorManager sensors;

    @Before
    public void launch() throws Exception {
        TestApplication.reset();
        server = new AppServer(TestApplication.serverPort, new File("stubs/server/data"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // The system service is fetched from the built but not yet set-up activity, so the
        // accelerometer is there when setup creates it.
        sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        activity = controller.setup().get();
        // the first screen's download is done, so none of it reaches the next test
        assertTrue(idleUntil(() -> TestApplication.find(activity.getWindow().getDecorView(), "Opening hours extended") != null));
    }

    @After
    public void stopServer() throws Exception {
        TestApplication.settle();
        server.stop();
    }

    private void open(String module) throws Exception {
        String more = activity.getString(R.string.tab_more_title);
        TestApplication.tap(activity, more, more);
        TestApplication.tap(activity, "Services", "Services");
        TestApplication.tap(activity, module, module);
    }

    /** Starts the capture with the scan button and hands back what the scanner app read. */
    private void scan(int button, String contents) {
        activity.findViewById(button).performClick();
        // Holds the intent and request code of the last startActivityForResult call; it is null if
        // the button started nothing.
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), capture.intent.getComponent().getClassName());
        assertEquals(0xc0de, capture.requestCode);
        // receiveResult hands the result to the activity's onActivityResult, with the scanned text
        // under SCAN_RESULT.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", contents));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void qrScanShowsItsActionAndStaysInTheHistory() throws Exception {
        open("Scanner");
        scan(R.id.qrcodescanner_new_scan_button, "http://example.org/menu");
        assertTrue(idleUntil(() -> TestApplication.title(activity).equals("Scan Ergebnis")));
        // The web action button opens the scanned URL with ACTION_VIEW.
        TestApplication.tap(activity, activity.getString(R.string.qrcode_module_scan_result_button_title_web), "Scan Ergebnis");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://example.org/menu", browser.getDataString());

        activity.onBackPressed();
        // After going back, the scanned URL is listed in the scanner's history.
        assertTrue(idleUntil(() -> TestApplication.find(activity.findViewById(R.id.container), "http://example.org/menu") != null));
    }

    @Test
    public void resultKindGoesByTheWholeCodeOrItsPrefix() throws Exception {
        open("Scanner");
        // Each case holds the scanned code, the label of the action button it should get and the
        // text shown as the result. The vCard is shown without its BEGIN and END lines and with
        // spaces between the remaining lines, and tel: is dropped from the shown number.
        String[][] cases = {
            {"Hotel: Adlon, Berlin", activity.getString(R.string.qrcode_module_scan_result_button_title_text), "Hotel: Adlon, Berlin"},
            {"BEGIN:VCARD\nVERSION:4.0\nFN:Anna\nTEL:tel:+49301234567\nEND:VCARD",
                activity.getString(R.string.qrcode_module_scan_result_button_title_vcard), "VERSION:4.0 FN:Anna TEL:tel:+49301234567"},
            {"tel:+49301234567", activity.getString(R.string.qrcode_module_scan_result_button_title_phone), "+49301234567"},
        };
        for (String[] code : cases) {
            scan(R.id.qrcodescanner_new_scan_button, code[0]);
            assertTrue(code[0], idleUntil(() -> TestApplication.find(activity.getWindow().getDecorView(), code[1]) != null));
            assertEquals(code[2], text(R.id.qrcode_scanner_result));
            TestApplication.tap(activity, code[1], "Scan Ergebnis");
            Intent action = shadowOf(activity).getNextStartedActivity();
            // the phone number is dialled as it was scanned, the others are shared as text
            assertEquals(code[0].startsWith("tel:") ? code[0] : null, action.getDataString());
            activity.onBackPressed();
            // Back must return to the Scanner screen before the next case is scanned.
            assertTrue(idleUntil(() -> TestApplication.title(activity).equals("Scanner")));
        }
    }

    @Test
    public void previewRunsTheScannedAppUntilAShake() throws Exception {
        ApptitanApplication app = ApptitanApplication.getInstance();
        FileStore store = FileStore.getInstance(app, app);
        open("Preview");
        scan(R.id.scanner_new_scan_button, "demo-preview");
        // The preview opens on its own About screen with the sync active, its primary colour
        // applied, the scan saved under the app's name and its config stored with News as the
        // first tab.
        assertTrue(idleUntil(() -> TestApplication.title(activity).equals("About")));
        assertTrue(app.getSyncState().isActive());
        assertEquals(0xFF00796B, app.getAppTheme().getPrimaryColor());
        assertEquals("Preview Demo", app.getDaoSession().getPreviewScanDao().loadAll().get(0).getAppName());
        assertEquals("News", new JSONObject(new String(Files.readAllBytes(store.getFile("config", "json").toPath()), "UTF-8"))
                .getJSONArray("tabs").getJSONObject(0).getString("title"));
        // A toast tells the user to shake to leave the preview.
        assertEquals(activity.getString(R.string.previewscanner_shake_hint), ShadowToast.getTextOfLatestToast());

        // Three accelerometer readings of 20 on the x axis make the shake that ends the preview.
        for (int i = 0; i < 3; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                    sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[] {20, 0, 0}).build());
        }
        // After the shake the app is back on News with the sync inactive, and the shake hint is no
        // longer allowed.
        assertTrue(idleUntil(() -> TestApplication.title(activity).equals("News")));
        assertFalse(app.getSyncState().isActive());
        assertFalse(ShakeHintPrefs.isShakeHintAllowed(activity));
    }

    @Test
    public void unreachableServerEndsThePreviewLoadingWithAMessage() throws Exception {
        open("Preview");
        // The server is stopped before the scan, so loading the preview fails.
        server.stop();
        scan(R.id.scanner_new_scan_button, "demo-preview");
        String offline = activity.getString(R.string.network_unavailable_long);
        assertTrue(idleUntil(() -> offline.equals(ShadowToast.getTextOfLatestToast())));
        // The loading dialog is closed, and the title shows that the app stays on Preview.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Preview", TestApplication.title(activity));
    }

    @Test
    public void pushMessageBecomesANotificationUnlessSilent() throws Exception {
        ApptitanApplication app = ApptitanApplication.getInstance();
        // the sync registered the device for push, and the server took the registration
        assertTrue(idleUntil(() -> app.getStore().getProperty("push_token") != null));

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The push receive action carries the message as data.* extras, and its title and message
        // become the notification's title and text.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("data.title", "Opening hours").putExtra("data.message", "Open until 8 pm"));
        assertTrue(idleUntil(() -> shadowOf(notifications).size() == 1));
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Opening hours", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Open until 8 pm", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Cancelling clears the shown notification, so the count for the silent message starts at
        // zero.
        notifications.cancelAll();
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("data.message", "sync").putExtra("data.payload", "{\"is_silent\": true}"));
        // A single idle pass is used instead of idleUntil, because a wait for a count of zero
        // would succeed before the broadcast had been handled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).size());
    }
}
