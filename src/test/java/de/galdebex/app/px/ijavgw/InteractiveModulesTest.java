/*
 * Drives MainActivity under Robolectric through each interactive module (chat, form, remote page,
 * tweet feed and audio) against an AppServer that serves a per-test copy of stubs/server/data,
 * then checks both the screen and what the server received. Each test relies on copyData having
 * run first, and must call open() before touching activity or server, since open() creates both.
 * Screen checks go through shown(), which walks the view tree for visible TextViews with an exact
 * text; waitFor() and tap() build on it by polling with idleUntil. Tests that change the served
 * data write the copy before open(), except the cache test, which edits it after the first
 * download.
 */
package de.galdebex.app.px.ijavgw;

import static de.galdebex.app.px.ijavgw.TestApplication.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.melnykov.fab.FloatingActionButton;

import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.px.ijavgw.services.MediaPlayerService;
import de.galdebex.lunamas.fileproxy.files.FileStore;
import de.galdebex.stubs.server.AppServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The interactive module jobs: chat, form, remote UI, Twitter and audio, from MainActivity on a
 * copy of the stand-in server's data (stubs/server/data), reached through the "more" tab and the
 * Services menu of config.json.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class InteractiveModulesTest {

    /**
     * A fresh directory per test, so a test that rewrites config.json or a module file never
     * changes what the next test sees.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The copy the server serves; tests may rewrite files in it before or after the server starts.
     */
    private File data;
    /**
     * Stays null until open() runs, which is why stopServer checks it before stopping.
     */
    private AppServer server;
    private MainActivity activity;

    /**
     * The reset runs before the copy and before open() builds any activity, so each test starts
     * the app from its own fresh data.
     */
    @Before
    public void copyData() throws Exception {
        TestApplication.reset();
        data = folder.newFolder("data");
        FileUtils.copyDirectory(new File("stubs/server/data"), data);
    }

    @After
    public void stopServer() throws Exception {
        // Settles the app before the server goes away; a test that fails before open() leaves
        // server null and skips the stop.
        TestApplication.settle();
        if (server != null) {
            server.stop();
        }
    }

    /** Starts the server on the copy of the data and the app on it, and opens the Services item. */
    private void open(String item) throws Exception {
        // The server starts before the activity is built, so the app's first requests on
        // TestApplication.serverPort find it.
        server = new AppServer(TestApplication.serverPort, data);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // News is the title of the first screen; navigation only begins once it is up.
        assertTrue(idleUntil(() -> title().equals("News")));
        // The tab title comes from resources, and the same text serves as both the row to tap and
        // the title expected after it.
        String more = activity.getString(R.string.tab_more_title);
        tap(more, more);
        tap("Services", "Services");
        tap(item, item);
    }

    private String title() {
        return TestApplication.title(activity);
    }

    private void waitFor(String text) throws Exception {
        // The text doubles as the assertion message, so a timeout names the text that never
        // appeared.
        assertTrue(text, idleUntil(() -> !shown(activity.getWindow().getDecorView(), text, new ArrayList<>()).isEmpty()));
    }

    /** The shown text views with this text, below view. */
    private static List<TextView> shown(View view, String text, List<TextView> found) {
        // Matching is exact, and isShown also fails when an ancestor is hidden, so text in closed
        // dialogs or hidden layouts never counts.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            found.add((TextView) view);
        }
        // The instanceof test in the condition ends the loop at once for a leaf; the walk is
        // depth-first and adds a parent before its children, so found is in tree order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown(((ViewGroup) view).getChildAt(i), text, found);
        }
        return found;
    }

    /** Taps the last shown row or button with this text, and waits for the screen titled next. */
    private void tap(String text, String next) throws Exception {
        waitFor(text);
        List<TextView> found = shown(activity.getWindow().getDecorView(), text, new ArrayList<>());
        // waitFor has just proved at least one match, so the index is never -1; when a title and a
        // row carry the same text, the last in tree order is tapped.
        View view = found.get(found.size() - 1);
        TestApplication.click(view);
        // Pass null when the tap opens no titled screen, such as starting playback or an outside
        // link.
        if (next != null) {
            assertTrue(next, idleUntil(() -> title().equals(next)));
        }
    }

    /** Picks an option of the shown image dialog, and answers the app started for a result. */
    private void attach(int option, int resultCode, Intent result) throws Exception {
        // The option is a position in the dialog's item list; receiveResult then answers the
        // activity that item started, as if the picked app returned resultCode and result.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(option);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), resultCode, result);
        // Runs the main-thread work queued by the result before the caller continues.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private File image() throws Exception {
        // The photo is a copy in the temp folder, so a test can later compare it with
        // data/files/red.png and prove the app left the picked file unchanged.
        File image = folder.newFile("photo.png");
        FileUtils.copyFile(new File(data, "files/red.png"), image);
        return image;
    }

    /** Writes a message with the chat's form, with an image picked as option, and sends it. */
    private void writeMessage(String text, int option, int resultCode, Intent result) throws Exception {
        open("Chat");
        waitFor("Welcome to the chat");
        // a history longer than the screen is shown from its end, with the new-message button
        View history = activity.findViewById(R.id.chat_module_list_view);
        // canScrollVertically(-1) is true only when content lies above the visible part, meaning
        // the list was scrolled toward its end.
        assertTrue(idleUntil(() -> history.canScrollVertically(-1)));
        assertTrue(((FloatingActionButton) activity.findViewById(R.id.chat_module_new_message_button)).isVisible());
        activity.findViewById(R.id.chat_module_new_message_button).performClick();
        assertTrue(idleUntil(() -> TestApplication.shows(activity, R.id.chat_module_form_field)));
        ((EditText) activity.findViewById(R.id.chat_module_form_field)).setText(text);
        // Opens the image dialog that attach() answers with the given option and result.
        activity.findViewById(R.id.chat_module_image_button).performClick();
        attach(option, resultCode, result);
        activity.findViewById(R.id.chat_module_send_form_button).performClick();
        backInTheHistoryWith(text);
    }

    private void backInTheHistoryWith(String text) throws Exception {
        // The form closing, the success toast and the text reappearing in the list together show a
        // completed send.
        assertTrue(idleUntil(() -> !TestApplication.shows(activity, R.id.chat_module_form_field)));
        assertEquals(activity.getString(R.string.form_module_request_success), ShadowToast.getTextOfLatestToast());
        waitFor(text);
    }

    @Test
    public void chatSendsTheTypedTextWithAPhotoAndShowsItInTheHistory() throws Exception {
        File image = image();
        writeMessage("Is the shop open?", 1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        JSONObject stored = last(server.getMessages("chat1"));
        assertEquals("Is the shop open?", stored.getString("text"));
        // a smaller copy is sent, and the picked photo stays as it was
        assertArrayEquals(Files.readAllBytes(new File(activity.getCacheDir(), "chat_upload.jpg").toPath()),
                server.getUpload(stored.getJSONObject("file").getString("src")));
        assertArrayEquals(Files.readAllBytes(new File(data, "files/red.png").toPath()), Files.readAllBytes(image.toPath()));
    }

    @Test
    public void chatReauthenticatesAnUnknownDeviceAndRetries() throws Exception {
        open("Chat");
        // a new server has not seen the device's ping
        server.stop();
        server = new AppServer(TestApplication.serverPort, data);
        activity.findViewById(R.id.chat_module_new_message_button).performClick();
        assertTrue(idleUntil(() -> TestApplication.shows(activity, R.id.chat_module_form_field)));
        ((EditText) activity.findViewById(R.id.chat_module_form_field)).setText("Still there?");
        activity.findViewById(R.id.chat_module_send_form_button).performClick();
        backInTheHistoryWith("Still there?");
        // The count pins that the retried message was stored once; a second send would raise it.
        assertEquals(5, server.getMessages("chat1").length());
        assertEquals("Still there?", last(server.getMessages("chat1")).getString("text"));
    }

    @Test
    public void chatWithoutParametersShowsAnEmptyHistory() throws Exception {
        File config = new File(data, "config.json");
        String text = FileUtils.readFileToString(config, StandardCharsets.UTF_8);
        // The regex drops the whole "parameter" entry for chat1 with its trailing comma; [^}]*
        // stops at the first closing brace, so the entry must hold no nested object.
        FileUtils.writeStringToFile(config, text.replaceAll("\"parameter\": \\{\"uuid\": \"chat1\"[^}]*\\},", ""), StandardCharsets.UTF_8);
        open("Chat");
        waitFor(activity.getString(R.string.apptitan_empty_view_title));
    }

    @Test
    public void cancelledCameraSendsNoFile() throws Exception {
        // Declaring a camera lets the image dialog list one; option 0 is then picked below and
        // answered with RESULT_CANCELED and no data.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // Registering under MediaStore.AUTHORITY routes the app's media store calls to
        // MediaStoreScan instead of failing for lack of a provider.
        Robolectric.setupContentProvider(MediaStoreScan.class, MediaStore.AUTHORITY);
        writeMessage("No photo after all", 0, Activity.RESULT_CANCELED, null);
        assertFalse(last(server.getMessages("chat1")).has("file"));
    }

    /** The phone's media store, which scans the camera's file:// output (here to no content Uri). */
    public static class MediaStoreScan extends ContentProvider {
        /**
         * Every operation answers with an empty bundle, null, or 0, so any scan or insert yields
         * no content Uri.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) { return new Bundle(); }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }

    /**
     * On an empty array the index is -1 and org.json throws JSONException, so callers must have at
     * least one element.
     */
    private static JSONObject last(JSONArray array) throws Exception {
        return array.getJSONObject(array.length() - 1);
    }

    @Test
    public void formSendsItsFieldsAndPickedFile() throws Exception {
        open("Contact form");
        waitFor("Name");
        // Fields are reached by child position, so indices 1, 2 and 4 depend on the field order in
        // the form's module data.
        ViewGroup fields = (ViewGroup) activity.findViewById(R.id.form_module_fields_layout);
        ((EditText) fields.getChildAt(1)).setText("Ada");
        ((CheckBox) fields.getChildAt(2)).setChecked(true);
        File image = image();
        // Clicking the file field starts a picker, answered on the next line with the temp photo.
        fields.getChildAt(4).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(image)));
        tap(activity.getString(R.string.chat_module_new_message_send_default_title), null);
        // The submission arrives asynchronously, so the test polls instead of reading it once.
        assertTrue(idleUntil(() -> server.getSubmissions().length() == 1));
        JSONObject submission = server.getSubmissions().getJSONObject(0);
        assertEquals("form1", submission.getString("id"));
        assertEquals("Ada", submission.getJSONObject("data").getString("name"));
        assertTrue(submission.getJSONObject("data").getBoolean("newsletter"));
        // Unlike the chat, the form's upload must equal the picked file byte for byte.
        assertArrayEquals(Files.readAllBytes(image.toPath()), server.getUpload(submission.getJSONObject("files").getString("photo")));
        assertTrue(idleUntil(() -> activity.getString(R.string.form_module_request_success).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void requiredFieldLeftEmptyBlocksTheSend() throws Exception {
        open("Contact form");
        tap(activity.getString(R.string.chat_module_new_message_send_default_title), null);
        // The toast names the empty required field.
        assertEquals("Name", ShadowToast.getTextOfLatestToast());
        // A fixed pause gives any stray request time to reach the server; polling cannot prove
        // that something never happens.
        Thread.sleep(1000);
        assertEquals(0, server.getSubmissions().length());
    }

    @Test
    public void remotePageShowsItsItemsAndRegistersItsPushTags() throws Exception {
        open("Live");
        waitFor("Hello from the server");
        waitFor("First");
        waitFor("Button");
        assertTrue(idleUntil(() -> !server.getPushRegistrations().isEmpty()));
        // Only the first registration is checked, and its tags must serialise exactly as one
        // "live" entry.
        JSONObject registration = server.getPushRegistrations().values().iterator().next();
        assertEquals("[\"live\"]", registration.getJSONArray("tags").toString());
        tap("First", "First");
        waitFor("First page");
    }

    @Test
    public void remoteSubPageTitleReachesTheToolbar() throws Exception {
        open("Live");
        // The row text is one character built from its code point followed by four spaces, and it
        // must match exactly.
        tap(Character.toString((char) 61537) + "    More", "More");
        waitFor("A page loaded by ajax");
    }

    @Test
    public void expiredRemotePageCacheDownloadsAgain() throws Exception {
        open("Live");
        waitFor("Hello from the server");
        File page = new File(data, "modules/remote.json");
        Files.write(page.toPath(), new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8)
                .replace("from the server", "again").getBytes(StandardCharsets.UTF_8));
        // The cached page is the FileStore file keyed by module id remote1 and extension json.
        File cache = FileStore.getInstance(ApptitanApplication.getInstance(), ApptitanApplication.getInstance()).getFile("remote1", "json");
        assertTrue(idleUntil(cache::exists));
        // older than its duration (300 s), the cached page is downloaded again
        assertTrue(cache.setLastModified(System.currentTimeMillis() - 600_000));
        // Going back and reopening the module is what makes the app check its cache again.
        activity.onBackPressed();
        tap("Live", "Live");
        waitFor("Hello again");
    }

    @Test
    public void tweetsShowRetweetsAndOpenTheirLinkAndMedia() throws Exception {
        open("Tweets");
        waitFor("Longer opening hours from today");
        waitFor(activity.getString(R.string.twitter_module_retweeted_by) + " Demo Company");
        waitFor("Partner Shop");
        tap("demo page", null);
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // Links resolve against the server's host, so the expected URL is built from getHost().
        assertEquals("http://" + server.getHost() + "/modules/page.html", link.getDataString());
        tap("picture", null);
        assertEquals("http://" + server.getHost() + "/fileproxy/red", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void emptyFeedShowsTheNoContentRow() throws Exception {
        // An empty JSON array gives the feed no items to show.
        Files.write(new File(data, "modules/tweets.json").toPath(), "[]".getBytes(StandardCharsets.UTF_8));
        open("Tweets");
        waitFor(activity.getString(R.string.apptitan_empty_view_title));
    }

    private Notification playing() {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looks up the notification by a fixed id; it returns null once the app cancels it.
        return shadowOf(manager).getNotification(441988);
    }

    /** Opens the audio list, with the tracks as the phone's player would take them. */
    private void openAudio() throws Exception {
        // Each source gets a 60_000 ms duration and zero preparation delay, so the shadow player
        // accepts the track URLs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        open("Audio");
        waitFor("Directions");
    }

    @Test
    public void audioPlaysATrackWithItsNotificationAndStopsOnTapAndLeaving() throws Exception {
        openAudio();
        tap("Directions", null);
        assertTrue(idleUntil(() -> playing() != null));
        assertEquals("Spiele: Directions", shadowOf(playing()).getContentText());
        String source = ApptitanApplication.getInstance().getAudioPlayer().getCurrentSource();
        // The track plays through the server's fileproxy path, not a local file.
        assertEquals("http://" + server.getHost() + "/fileproxy/tone2", source);
        assertTrue(ApptitanApplication.getInstance().getAudioPlayer().isPlaying());

        // Tapping the playing track again stops it and removes its notification.
        tap("Directions", null);
        assertFalse(ApptitanApplication.getInstance().getAudioPlayer().isPlaying());
        assertNull(playing());

        tap("Welcome", null);
        assertTrue(idleUntil(() -> ApptitanApplication.getInstance().getAudioPlayer().isPlaying()));
        // Leaving the audio list stops playback as well as the notification.
        activity.onBackPressed();
        assertTrue(idleUntil(() -> title().equals("Services")));
        assertFalse(ApptitanApplication.getInstance().getAudioPlayer().isPlaying());
        assertNull(playing());
    }

    @Test
    public void dismissingThePlaybackNotificationStopsPlayback() throws Exception {
        openAudio();
        tap("Directions", null);
        assertTrue(idleUntil(() -> playing() != null));
        // Sending the deleteIntent mimics the user dismissing the notification; Robolectric only
        // records the started service, so the next lines run MediaPlayerService with that intent
        // by hand.
        playing().deleteIntent.send();
        Intent stop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MediaPlayerService.class.getName(), stop.getComponent().getClassName());
        Robolectric.buildService(MediaPlayerService.class, stop).create().startCommand(0, 1);
        assertFalse(ApptitanApplication.getInstance().getAudioPlayer().isPlaying());
        assertNull(playing());
    }
}
