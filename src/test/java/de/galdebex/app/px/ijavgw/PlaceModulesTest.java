package de.galdebex.app.px.ijavgw;

import static de.galdebex.app.px.ijavgw.TestApplication.find;
import static de.galdebex.app.px.ijavgw.TestApplication.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toolbar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.px.ijavgw.model.content.ImageInfo;
import de.galdebex.lunamas.fileproxy.files.FileStore;
import de.galdebex.lunamas.util.StorageUtils;
import de.galdebex.stubs.server.AppServer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The place and media jobs: gallery, POI, contacts, route and PDF, from MainActivity's drawer on
 * the stand-in server's config-places.json.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class, qualifiers = "h1000dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PlaceModulesTest {

    /**
     * JUnit creates this folder for each test and deletes it afterwards; tests that edit server
     * files copy the data here.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Passed to the server by launch, so a test that points it at a copied folder must do so
     * before launching.
     */
    private File data = new File("stubs/server/data");
    private AppServer server;
    private MainActivity activity;
    /** Image URLs outside loopback that the app asked for; none is fetched. */
    private final List<String> outside = new CopyOnWriteArrayList<>();

    /**
     * Each test builds its own server and activity, so both are torn down after every test,
     * including a failed one.
     */
    @After
    public void stopServer() throws Exception {
        // The app is settled before the server stops, while the server can still answer.
        TestApplication.settle();
        if (server != null) {
            server.stop();
        }
        // the next app sets up its own image loader
        ImageLoader.getInstance().destroy();
    }

    /** The app on the places config, with image loads kept on loopback, and a drawer item opened. */
    private void launch(String item) throws Exception {
        TestApplication.reset();
        server = new AppServer(TestApplication.serverPort, data, "config-places.json");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // ImageLoader is a process-wide singleton; destroying it first lets init take this
        // configuration in place of the one the app set up.
        ImageLoader.getInstance().destroy();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(activity.getApplicationContext()).imageDownloader(new BaseImageDownloader(activity.getApplicationContext()) {
            @Override
            protected InputStream getStreamFromNetwork(String uri, Object extra) throws IOException {
                if (!"127.0.0.1".equals(Uri.parse(uri).getHost())) {
                    outside.add(uri);
                    throw new IOException("outside loopback: " + uri);
                }
                return super.getStreamFromNetwork(uri, extra);
            }
        }).build());
        // Summer shows on the Gallery screen, which is the first one, so Gallery needs no drawer
        // tap.
        assertTrue(idleUntil(() -> shows("Summer")));
        if (!item.equals("Gallery")) {
            open(item);
        }
    }

    /** Opens the drawer, unless it is open, and picks the item. */
    private void open(String item) throws Exception {
        // Clicking the toggle of an open drawer would close it, so the toolbar's ImageButtons are
        // clicked only when the drawer is not shown.
        if (!TestApplication.shows(activity, R.id.navigation_drawer)) {
            Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof ImageButton) {
                    toolbar.getChildAt(i).performClick();
                }
            }
        }
        // The item is searched for below the drawer view, not below the container.
        tap(activity.findViewById(R.id.navigation_drawer), item, item);
    }

    private boolean shows(String text) {
        return find(activity.findViewById(R.id.container), text) != null;
    }

    private void tap(String text, String next) throws Exception {
        tap(activity.findViewById(R.id.container), text, next);
    }

    /** Taps the row or view with this text below root, and waits for the screen titled next. */
    private void tap(View root, String text, String next) throws Exception {
        // The text doubles as the failure message, so a missing row is named. The view is looked
        // up again after the wait because the lambda keeps no result.
        assertTrue(text, idleUntil(() -> find(root, text) != null));
        View view = find(root, text);
        TestApplication.click(view);
        // The wait's result is ignored so that the next assertion can report the title that
        // actually appeared.
        idleUntil(() -> TestApplication.title(activity).equals(next));
        assertEquals(text, next, TestApplication.title(activity));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** The next activity the app starts, such as the dialer, a chooser or a maps app. */
    private Intent started() throws Exception {
        // A one-element array lets the lambda store the intent. The intent[0] != null check keeps
        // an intent once found, because getNextStartedActivity removes it from the shadow's queue.
        Intent[] intent = new Intent[1];
        assertTrue(idleUntil(() -> intent[0] != null || (intent[0] = shadowOf(activity).getNextStartedActivity()) != null));
        return intent[0];
    }

    private void answer(int button) throws Exception {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idleUntil(() -> true);
    }

    private void search(int editId, String text) {
        ((EditText) activity.findViewById(editId)).setText(text);
    }

    /** Pulls the shown list down, which downloads it anew. */
    private void pull() {
        // Three synthetic events make a downward drag: down at y 10 when t is 0, a move to y 600
        // when t is 10 and up at y 600 when t is 20, which is 590 pixels down.
        View layout = activity.findViewById(R.id.ptr_layout);
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 600, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 600, 0));
    }

    private GridView grid() {
        return (GridView) activity.findViewById(R.id.module_gallery_gridview);
    }

    @Test
    public void galleryOpensItsGridAndPagerAndSharesTheImage() throws Exception {
        launch("Gallery");
        assertTrue(shows("Winter"));
        tap("Winter", "Winter");
        assertTrue(shows("Winter pictures"));
        GridView grid = grid();
        // The grid's last item is the image whose source is "grey".
        assertEquals("grey", ((ImageInfo) grid.getItemAtPosition(grid.getCount() - 1)).getSrc());
        // performItemClick needs no view here; position count - 1 opens the pager on the last
        // image.
        grid.performItemClick(null, grid.getCount() - 1, 0);
        assertTrue(idleUntil(() -> activity.findViewById(R.id.gallery_module_detail_view_pager) != null));

        // Each tap on the detail image toggles the action bar: the first hides it, the second
        // shows it again.
        click(R.id.module_gallery_detail_page_imageview);
        assertFalse(activity.getSupportActionBar().isShowing());
        click(R.id.module_gallery_detail_page_imageview);
        assertTrue(activity.getSupportActionBar().isShowing());

        click(R.id.gallery_share_button);
        // The share goes out through a chooser, so the ACTION_SEND intent is read from the
        // chooser's EXTRA_INTENT.
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        byte[] jpeg = IOUtils.toByteArray(activity.getContentResolver().openInputStream(image));
        // Bytes 0xFF 0xD8 open every JPEG file, so the shared stream is a JPEG image and not an
        // error body.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }

    @Test
    public void poiDetailDialsAndNavigatesAfterConfirming() throws Exception {
        launch("Places");
        assertTrue(idleUntil(() -> shows("Food") && shows("Bakery") && shows("Culture") && shows("Library")));
        tap("Library", "Library");
        // The address is shown with its CRLF line break.
        assertTrue(shows("Park Road 2\r\n12345 Town"));
        // a link given as null is no link
        assertFalse(TestApplication.shows(activity, R.id.poi_detail_weblinks_link1_container));
        click(R.id.poi_detail_telephone);
        assertEquals(Uri.parse("tel:+49307654321"), started().getData());

        click(R.id.poi_detail_navigation_button);
        // Navigation starts only after the confirmation dialog's positive button.
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent maps = started();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // The geo URI carries the coordinates, a query whose comma is encoded as %2C with the
        // place name in parentheses, and zoom level 16.
        assertEquals("geo:52.51,13.38?q=52.51%2C13.38(Library)&z=16", maps.getDataString());
        // With checkActivities on, Robolectric finds no activity for the maps intent, so the
        // second confirmation starts nothing and the test goes on.
        shadowOf(activity.getApplication()).checkActivities(true);
        click(R.id.poi_detail_navigation_button);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(activity.getApplication()).checkActivities(false);
        // The detail's map image points at an outside host, so the downloader records it in
        // outside instead of fetching it.
        assertTrue(idleUntil(() -> !outside.isEmpty()));
        assertTrue(outside.get(0), outside.get(0).contains("staticmap?center=52.51,13.38"));

        // back on the list, bound anew from the cache and then the server: only Bakery is starred
        activity.onBackPressed();
        // Waiting until refreshing ends lets the list be bound from the cache and then from the
        // server before the stars are checked.
        assertTrue(idleUntil(() -> TestApplication.title(activity).equals("Places") && !refreshing()));
        assertTrue(starred("Bakery"));
        assertFalse(starred("Library"));
    }

    private boolean starred(String poi) {
        View row = find(activity.findViewById(R.id.container), poi);
        // Climbs from the text view to the row that is a direct child of the RecyclerView; it
        // throws if the text is not found.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.poi_is_highlighted).isShown();
    }

    private boolean refreshing() {
        return TestApplication.refreshing(activity, R.id.ptr_layout);
    }

    @Test
    public void contactsAskWhichNumberToCallAndSaveToTheAddressBook() throws Exception {
        launch("Team");
        assertTrue(idleUntil(() -> shows("Dr. Anna Example") && shows("Ben Sample") && shows("Support")));
        // the row's title keeps the layout's 8dp padding
        assertEquals(Math.round(8 * activity.getResources().getDisplayMetrics().density),
                find(activity.findViewById(R.id.container), "Ben Sample").getPaddingLeft());
        tap("Dr. Anna Example", "Anna");
        assertTrue(idleUntil(() -> shows("anna@example.org")));

        click(R.id.action_call_container);
        // The dialog lists the contact's numbers; item 1, the second, must dial the number checked
        // next.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(Uri.parse("tel:+491701234567"), started().getData());
        click(R.id.action_mail_container);
        // Mail goes through a chooser, so the mailto URI is read from its EXTRA_INTENT.
        assertEquals(Uri.parse("mailto:anna@example.org"), ((Intent) started().getParcelableExtra(Intent.EXTRA_INTENT)).getData());
        click(R.id.contacts_add_to_contacts_button);
        Intent insert = started();
        // The address-book insert carries the contact's address in the "email" extra.
        assertEquals("anna@example.org", insert.getStringExtra("email"));
    }

    @Test
    public void routeShowsTheAddressAndNavigatesAfterConfirming() throws Exception {
        launch("Directions");
        assertTrue(idleUntil(() -> shows("Office") && shows("Main Street 1\r\n12345 Town")));
        click(R.id.route_navigate_button);
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent maps = started();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // Same form as the POI geo URI, but with no name in parentheses after the coordinates.
        assertEquals("geo:52.52,13.4?q=52.52%2C13.4&z=16", maps.getDataString());
        assertTrue(idleUntil(() -> !outside.isEmpty()));
        assertTrue(outside.get(0), outside.get(0).contains("staticmap?center=52.52,13.4"));
        // without a maps app nothing is opened, and the app goes on
        shadowOf(activity.getApplication()).checkActivities(true);
        click(R.id.route_navigate_button);
        answer(DialogInterface.BUTTON_POSITIVE);
        // checkActivities stays on until the end of this test.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // details that arrive after the screen was left are no trouble
        synchronized (server) {
            pull();
            open("Documents");
        }
        // Documents must still show its list after the Directions refresh.
        assertTrue(idleUntil(() -> shows("Brochure")));
    }

    @Test
    public void pdfIsDownloadedAndOpenedOrTheStoreOffered() throws Exception {
        launch("Documents");
        assertTrue(idleUntil(() -> shows("Brochure") && shows("Price list")));
        // The viewer is registered for ACTION_VIEW with the DEFAULT category and the
        // application/pdf type, so the PDF intent resolves to it.
        ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.View");
        IntentFilter pdf = new IntentFilter(Intent.ACTION_VIEW);
        pdf.addCategory(Intent.CATEGORY_DEFAULT);
        pdf.addDataType("application/pdf");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(viewer, pdf);

        // the file store's writers are held: the viewer gets no file before it is written
        Field executor = FileStore.class.getDeclaredField("executor");
        executor.setAccessible(true);
        ThreadPoolExecutor writers = (ThreadPoolExecutor) executor.get(FileStore.getInstance(null, null));
        CountDownLatch held = new CountDownLatch(1);
        // One blocking task per thread of the largest pool occupies every writer; each waits up to
        // one minute on the latch, so the PDF write queues behind them.
        for (int i = 0; i < writers.getMaximumPoolSize(); i++) {
            writers.submit(() -> held.await(1, TimeUnit.MINUTES));
        }
        tap("Brochure", "Documents");
        // The negative button opens the PDF; the sharing test uses the positive one to share it.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(idleUntil(() -> !writers.getQueue().isEmpty()));
        // The 200 ms sleep and the idle pass give a too-early viewer start the chance to show up
        // before asserting that none happened.
        Thread.sleep(200);
        idleUntil(() -> true);
        assertNull(shadowOf(activity).peekNextStartedActivity());
        // Releasing the latch lets the queued write run, and only then must the viewer intent
        // arrive.
        held.countDown();
        Intent open = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", open.getType());
        // The viewer gets a content URI under the app's own authority, and its bytes must equal
        // the served brochure.pdf.
        assertTrue(open.getDataString().startsWith("content://de.galdebex.app.px.ijavgw/"));
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/files/brochure.pdf").toPath()),
                IOUtils.toByteArray(activity.getContentResolver().openInputStream(open.getData())));
        // The loading dialog has been closed by the time the viewer opens.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // the download is kept in the files folder; only the cache copy goes out
        File stored = FileStore.getInstance(null, null).getFile("brochure", "pdf");
        assertTrue(stored.getPath().startsWith(StorageUtils.getFilesDirectory(activity).getPath()));
        // The provider refuses a URI that names the stored file's absolute path in the files
        // folder.
        assertThrows(FileNotFoundException.class, () -> activity.getContentResolver()
                .openInputStream(Uri.parse("content://de.galdebex.app.px.ijavgw/" + stored.getAbsolutePath())));

        // With the viewer gone, opening Price list finds no app, and the error dialog appears with
        // the third-party-app message.
        shadowOf(activity.getPackageManager()).removeActivity(viewer);
        tap("Price list", "Documents");
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().equals(activity.getString(R.string.pdfmodule_thirdpartyapp_error_text))));
        // The dialog's negative button offers the store, so the next intent's URI starts with
        // market:.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(started().getDataString().startsWith("market:"));
    }

    @Test
    public void gridRefreshReloadsTheOpenedGallery() throws Exception {
        // data is pointed at a copy before launch, so the server serves the copy and the edit
        // below changes only the copy.
        data = folder.newFolder("data");
        FileUtils.copyDirectory(new File("stubs/server/data"), data);
        launch("Gallery");
        tap("Winter", "Winter");
        Object before = grid().getAdapter();
        File gallery = new File(data, "modules/gallery.json");
        // The gallery gets a new title, and a green image with the description Spring is added
        // after the grey one.
        Files.write(gallery.toPath(), new String(Files.readAllBytes(gallery.toPath()), StandardCharsets.UTF_8)
                .replace("Winter pictures", "Winter and spring")
                .replace("{\"src\": \"grey\", \"description\": \"Grey\"}", "{\"src\": \"grey\", \"description\": \"Grey\"}, {\"src\": \"green\", \"description\": \"Spring\"}")
                .getBytes(StandardCharsets.UTF_8));
        pull();
        // The refresh must install a new adapter and finish refreshing.
        assertTrue(idleUntil(() -> grid().getAdapter() != before && !refreshing()));
        // With green added after grey, the blue image is third from the end, so the images before
        // grey keep their order.
        assertEquals("blue", ((ImageInfo) grid().getItemAtPosition(grid().getCount() - 3)).getSrc());
        assertTrue(shows("Winter and spring"));

        // the new cell opens the pager on the new image
        grid().performItemClick(null, grid().getCount() - 1, 0);
        assertTrue(idleUntil(() -> activity.findViewById(R.id.gallery_module_detail_view_pager) != null));
        ViewGroup pager = (ViewGroup) activity.findViewById(R.id.gallery_module_detail_view_pager);
        // The page index is scrollX / width, which is why width must be above 0 first; the shown
        // page must hold the new image's description, Spring.
        assertTrue(idleUntil(() -> pager.getWidth() > 0 && find(pager.getChildAt(pager.getScrollX() / pager.getWidth()), "Spring") != null));
    }

    @Test
    public void singleGalleryWithHeaderShowsItsGridAndAnEmptyOneSaysSo() throws Exception {
        launch("Album");
        // Album is a single gallery that shows its grid of three images directly.
        assertTrue(idleUntil(() -> grid().isShown() && grid().getCount() == 3));
        open("No pictures");
        // A gallery with no pictures shows the empty view's title and hides the grid.
        assertTrue(idleUntil(() -> shows(activity.getString(R.string.apptitan_empty_view_title))));
        assertFalse(grid().isShown());
    }

    @Test
    public void searchKeepsTheHeaderAndClearingReturnsTheCategories() throws Exception {
        launch("Sights");
        assertTrue(idleUntil(() -> shows("Food") && shows("Culture")));
        search(R.id.poi_module_search_edittext, "Bakery");
        // A search result list replaces the categories, so Food disappears once Bakery is found.
        assertTrue(idleUntil(() -> shows("Bakery") && !shows("Food")));
        search(R.id.poi_module_search_edittext, "Library");
        assertTrue(idleUntil(() -> shows("Library") && !shows("Bakery")));
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.poi_module_list_view);
        // The list's first child keeps the header image while a search result is shown.
        assertNotNull(list.getChildAt(0).findViewById(R.id.recycler_header_image));
        // After the search button is pressed, the categories return and the Library result is
        // gone.
        click(R.id.poi_module_search_button);
        assertTrue(idleUntil(() -> shows("Food") && shows("Culture") && !shows("Library")));

        open("Partners");
        assertTrue(idleUntil(() -> shows("Suppliers") && shows("Service")));
        // The contacts module gets the same check with its own search field and button.
        search(R.id.contact_module_search_edittext, "Erik");
        assertTrue(idleUntil(() -> shows("Erik Trader")));
        click(R.id.contact_module_search_button);
        assertTrue(idleUntil(() -> shows("Suppliers") && shows("Service") && !shows("Erik Trader")));
    }

    @Test
    public void headerImageWithoutSourceOrNotAnObjectAddsNoHeader() throws Exception {
        data = folder.newFolder("data");
        FileUtils.copyDirectory(new File("stubs/server/data"), data);
        File config = new File(data, "config-places.json");
        // The replacements give the first header_image that follows "true, " an empty object, turn
        // grey and green into bare strings and give blue an empty src.
        FileUtils.writeStringToFile(config, FileUtils.readFileToString(config, StandardCharsets.UTF_8)
                .replace("true, \"header_image\": {\"src\": \"red\"}", "true, \"header_image\": {}").replace("{\"src\": \"grey\"}", "\"grey\"")
                .replace("{\"src\": \"blue\"}", "{\"src\": \"\"}").replace("{\"src\": \"green\"}", "\"green\""), StandardCharsets.UTF_8);
        launch("Gallery");
        // None of those header forms may add a header image, in the gallery or in the contacts
        // list.
        assertFalse(TestApplication.shows(activity, R.id.recycler_header_image));
        open("Team");
        assertTrue(idleUntil(() -> shows("Ben Sample")));
        assertFalse(TestApplication.shows(activity, R.id.recycler_header_image));
    }

    @Test
    public void categoryOpensItsNestedList() throws Exception {
        launch("Sights");
        tap("Food", "Food");
        assertTrue(idleUntil(() -> shows("Bakery")));
        // The Food category holds Bakery but not Library.
        assertFalse(shows("Library"));
        open("Partners");
        // Partners gets the same check with its Suppliers category and its contacts.
        tap("Suppliers", "Suppliers");
        assertTrue(idleUntil(() -> shows("Carla Partner") && shows("Erik Trader")));
    }

    @Test
    public void sharingAStoredPdfHidesTheLoadingDialog() throws Exception {
        launch("Documents");
        tap("Brochure", "Documents");
        // The positive button shares; this first share downloads the file, and its intent is taken
        // off the queue.
        answer(DialogInterface.BUTTON_POSITIVE);
        started();
        tap("Brochure", "Documents");
        answer(DialogInterface.BUTTON_POSITIVE);
        // The second share uses the stored file, whose URI path ends in /brochure.pdf.
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/brochure.pdf"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
