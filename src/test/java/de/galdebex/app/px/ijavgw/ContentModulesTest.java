/*
 * Runs each content module end to end under Robolectric, against a local AppServer serving
 * stubs/server/data or a temporary copy that a test edits first. launch resets TestApplication,
 * starts the server and MainActivity, and waits until the news list is up. Navigation goes through
 * tap with the text expected afterwards, and all waiting goes through idleUntil. Started intents
 * are read back from the shadow activity, and page loads from the shadow WebView.
 */
package de.galdebex.app.px.ijavgw;

import static de.galdebex.app.px.ijavgw.TestApplication.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.stubs.server.AppServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The content jobs: news, events, FAQ, legal, HTML page, web, weather and YouTube, from
 * MainActivity on the stand-in server's config.json (stubs/server/data).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ContentModulesTest {

    /**
     * A fresh folder for each test holds the edited copies of the server data, so
     * stubs/server/data itself is never changed.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @After
    public void stopServer() throws Exception {
        // Pending work from the test is settled before the server stops; server is still null when
        // a test failed before launch ran.
        TestApplication.settle();
        if (server != null) {
            server.stop();
        }
    }

    /** Starts the server on the data folder and config and the app on it, and waits for the news. */
    private void launch(File data, String config) throws Exception {
        // Runs before the server and activity are built, so each test starts from
        // TestApplication's reset state.
        TestApplication.reset();
        server = new AppServer(TestApplication.serverPort, data, config);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Launch counts as done only when the title is News and a known article is visible; a
        // false result from idleUntil fails the test here.
        assertTrue(idleUntil(() -> title().equals("News") && shown("Opening hours extended") != null));
    }

    private void launch() throws Exception {
        launch(new File("stubs/server/data"), "config.json");
    }

    private String title() {
        return TestApplication.title(activity);
    }

    private TextView shown(String text) {
        return TestApplication.find(activity.findViewById(R.id.container), text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String url(String path) {
        // Builds the URLs that the server data links to, using the loopback address and the test
        // port.
        return "http://127.0.0.1:" + TestApplication.serverPort + path;
    }

    /**
     * Callers pass the text to tap and the text the next screen should show, which is often the
     * same text.
     */
    private void tap(String text, String next) throws Exception {
        TestApplication.tap(activity, text, next);
    }

    /** Opens a child of the more tab's Services menu. */
    private void openService(String... path) throws Exception {
        tap(activity.getString(R.string.tab_more_title), activity.getString(R.string.tab_more_title));
        tap("Services", "Services");
        // Each path element names a menu row; openService("Info", "FAQ") opens Services, then
        // Info, then FAQ.
        for (String item : path) {
            tap(item, item);
        }
    }

    private Intent started() {
        // getNextStartedActivity consumes the intent it returns, so successive calls see
        // successive starts, or null once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The mail a chooser was started for. */
    private Intent mail() {
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The actual mail intent travels inside the chooser as its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        return mail;
    }

    private WebView webView(int id) throws Exception {
        // The WebView id only exists once the module's fragment is shown, so the lookup waits for
        // it first.
        assertTrue(idleUntil(() -> activity.findViewById(id) != null));
        return (WebView) activity.findViewById(id);
    }

    /** A tel: and a mailto: link on the page go to the dialer and the mail app. */
    private void assertPhoneAndMailLinks(WebView web) {
        // Calls the client's URL hook directly, as a tapped link would, and expects the app to
        // start an outside intent instead of loading the link.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:+49301234567");
        assertEquals(Intent.ACTION_DIAL, started().getAction());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:info@example.org");
        assertEquals("mailto:info@example.org", mail().getDataString());
    }

    private void clickToolbarItem(int id) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // performIdentifierAction returns true only when an item with this id exists and its
        // action was handled.
        assertNotNull(toolbar.getMenu().findItem(id));
        assertTrue(toolbar.getMenu().performIdentifierAction(id, 0));
    }

    /** Checks that the WebView resumes when the app comes back, and is paused when left with back. */
    private void assertPausedWhenLeft(WebView web) throws Exception {
        // A pause and resume cycle of the activity must reach the WebView's onResume.
        controller.pause().resume();
        assertTrue(shadowOf(web).wasOnResumeCalled());
        // Going back leaves the page for the Services menu, and after that the WebView must have
        // been paused.
        activity.onBackPressed();
        assertTrue(idleUntil(() -> title().equals("Services")));
        assertTrue(shadowOf(web).wasOnPauseCalled());
    }

    /**
     * Waits for the spinner of a running refresh to stop, as a pull is ignored while refreshing, and
     * drags the list down, which first scrolls it to its top and then pulls.
     */
    private void pull(int layoutId) throws Exception {
        assertTrue(idleUntil(() -> !TestApplication.refreshing(activity, layoutId)));
        SwipeRefreshLayout layout = (SwipeRefreshLayout) activity.findViewById(layoutId);
        long now = SystemClock.uptimeMillis();
        // y runs 10, 60 and so on up to 2010: a DOWN at 10, MOVE events every 50 pixels and an UP
        // at 2010, 41 events in all at x 100. Each event is timed y ms after now.
        for (int y = 10; y <= 2010; y += 50) {
            int action = y == 10 ? MotionEvent.ACTION_DOWN : y == 2010 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(now, now + y, action, 100, y, 0);
            layout.dispatchTouchEvent(event);
            // Events from MotionEvent.obtain come from a pool and are handed back once they have
            // been dispatched.
            event.recycle();
        }
    }

    @Test
    public void newsListOpensArticleReadsOnAndRefreshes() throws Exception {
        // The data is copied so that this test can change the news and serve it from the temporary
        // folder.
        File data = folder.newFolder("data");
        FileUtils.copyDirectory(new File("stubs/server/data"), data);
        // an article may come without a date
        File articles = new File(data, "modules/news.json");
        // The trimmed JSON must end with its closing bracket; replaceFirst on "]$" appends an
        // article with no date before that bracket.
        FileUtils.writeStringToFile(articles, FileUtils.readFileToString(articles, StandardCharsets.UTF_8).trim()
                .replaceFirst("]$", ", {\"title\": \"Undated\", \"description\": \"<p>No date.</p>\", \"link\": \"\"}]"), StandardCharsets.UTF_8);
        launch(data, "config.json");
        assertNotNull(shown("Anna verstärkt das Team"));
        tap("Undated", "Undated");
        // The detail shows its HTML through loadDataWithBaseURL, so the text is checked in the
        // last data passed there.
        assertTrue(shadowOf(webView(R.id.detail_page_description)).getLastLoadDataWithBaseURL().data.contains("No date."));
        activity.onBackPressed();
        assertTrue(idleUntil(() -> title().equals("News")));
        // After returning from a detail, the list must still show its header image.
        assertTrue(TestApplication.shows(activity, R.id.recycler_header_image));

        tap("Opening hours extended", "Opening hours extended");
        WebView description = webView(R.id.detail_page_description);
        assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("We are now open until 8 pm."));
        // Read more must start a view intent for the article's link.
        activity.findViewById(R.id.detail_page_read_more_button).performClick();
        Intent browser = started();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url("/modules/page.html"), browser.getDataString());

        activity.onBackPressed();
        assertTrue(idleUntil(() -> title().equals("News")));
        File news = new File(data, "modules/news.json");
        // The served news changes after the list has loaded, and the pull must then bring in the
        // new title.
        Files.write(news.toPath(), new String(Files.readAllBytes(news.toPath()), StandardCharsets.UTF_8)
                .replace("Anna verstärkt das Team", "Summer break").getBytes(StandardCharsets.UTF_8));
        pull(R.id.ptr_layout);
        assertTrue(idleUntil(() -> shown("Summer break") != null));
    }

    @Test
    public void headerImageWithoutSourceOrNotAnObjectAddsNoHeader() throws Exception {
        File data = folder.newFolder("data");
        FileUtils.copyDirectory(new File("stubs/server/data"), data);
        File config = new File(data, "config.json");
        // Turns four header image settings into the cases under test: an empty object, a plain
        // string, an empty src, and another plain string. None of these may add a header.
        FileUtils.writeStringToFile(config, FileUtils.readFileToString(config, StandardCharsets.UTF_8)
                .replace("{\"src\": \"blue\"}", "{}").replace("{\"src\": \"green\"}", "\"green\"")
                .replace("{\"src\": \"red\"}", "{\"src\": \"\"}").replace("{\"src\": \"grey\"}", "\"grey\""), StandardCharsets.UTF_8);
        launch(data, "config.json");
        // With the changed config, the news list has no header image.
        assertFalse(TestApplication.shows(activity, R.id.recycler_header_image));
        tap("Events", "Events");
        // The events list is paged to a month with an event, so the list is known to have rendered
        // before the next module opens.
        pageTo(2030, Calendar.JUNE);
        assertTrue(idleUntil(() -> shown("Summer concert") != null));
        tap(activity.getString(R.string.tab_more_title), activity.getString(R.string.tab_more_title));
        tap("Services", "Services");
        assertFalse(TestApplication.shows(activity, R.id.recycler_header_image));
        tap("Info", "Info");
        tap("FAQ", "FAQ");
        assertTrue(idleUntil(() -> shown("When are you open?") != null));
        assertFalse(TestApplication.shows(activity, R.id.recycler_header_image));
        tap(activity.getString(R.string.tab_more_title), activity.getString(R.string.tab_more_title));
        tap("About", "About");
        WebView page = webView(R.id.html_module_webview);
        assertTrue(idleUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null));
        // The HTML page checks its own header image id, which also must stay hidden.
        assertFalse(TestApplication.shows(activity, R.id.html_module_header_image));
    }

    @Test
    public void moduleMissingOnTheServerIsFetchedOnTheNextOpen() throws Exception {
        File data = folder.newFolder("data");
        FileUtils.copyDirectory(new File("stubs/server/data"), data);
        File events = new File(data, "modules/events.json");
        File away = new File(data, "events.json");
        // Renamed out of the modules folder, so the events request finds no file; the rename back
        // below restores it.
        assertTrue(events.renameTo(away));
        launch(data, "config.json");
        tap("Events", "Events");
        // the server's error answer is shown as a failed download, neither stored nor taken as fresh
        assertTrue(idleUntil(() -> ShadowToast.getLatestToast() != null));
        // With the file back, switching to News and then Events again has to fetch events anew and
        // show them.
        assertTrue(away.renameTo(events));
        tap("News", "News");
        tap("Events", "Events");
        pageTo(2030, Calendar.JUNE);
        assertTrue(idleUntil(() -> shown("Summer concert") != null));
    }

    /** Presses >> until the calendar shows the given month. */
    private void pageTo(int year, int month) throws Exception {
        // The adapter appears once the events list is set up, so paging waits for it.
        assertTrue(idleUntil(() -> ((RecyclerView) activity.findViewById(R.id.event_module_list_view)).getAdapter() != null));
        Calendar today = Calendar.getInstance();
        // If today is in month index 2 of a year three before the target, June (index 5) needs 36
        // + 5 - 2 = 39 presses. A target in the past gives zero or fewer presses, so nothing is
        // pressed.
        int months = (year - today.get(Calendar.YEAR)) * 12 + month - today.get(Calendar.MONTH);
        for (int i = 0; i < months; i++) {
            activity.findViewById(R.id.event_calendar_next).performClick();
        }
    }

    @Test
    public void eventCalendarRowOpensDetailWithLocationAndLink() throws Exception {
        launch();
        tap("Events", "Events");
        pageTo(2030, Calendar.JUNE);
        // The month header uses the German month name.
        assertEquals("Juni 2030", text(R.id.event_calendar_current_month));

        tap("Summer concert", "Summer concert");
        assertTrue(text(R.id.event_detail_date_start).contains("18:30"));
        assertTrue(text(R.id.event_detail_date_end).contains("21:00"));
        // All four place parts are set for this event, and they are joined with CRLF.
        assertEquals("Town park\r\nPark Road 2\r\n12345 Town\r\nGermany", text(R.id.event_detail_location));
        activity.findViewById(R.id.event_detail_link_button).performClick();
        assertEquals(url("/modules/page.html"), started().getDataString());
    }

    @Test
    public void eventListTemplateGroupsTheUpcomingEventsByMonth() throws Exception {
        File data = folder.newFolder("data");
        FileUtils.copyDirectory(new File("stubs/server/data"), data);
        // today's events given as dates only: one with no end, one that ends today
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
        // Midnight of today and of the day before, in the date format the events data uses, built
        // from the current clock.
        String today = day.format(new Date());
        // 24 * 60 * 60 * 1000 is 86400000 ms, one day back, which still fits in an int.
        String yesterday = day.format(new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000));
        File events = new File(data, "modules/events.json");
        // replaceFirst on the first "[" puts both new events at the front of the events array.
        FileUtils.writeStringToFile(events, FileUtils.readFileToString(events, StandardCharsets.UTF_8).replaceFirst("\\[",
                "[{\"title\": \"Today only\", \"appointment_from\": {\"date\": \"" + today + "\"}},"
                + " {\"title\": \"Until today\", \"appointment_from\": {\"date\": \"" + yesterday + "\"},"
                + " \"appointment_to\": {\"date\": \"" + today + "\"}},"), StandardCharsets.UTF_8);
        // The other config is used; in it, the events module is reached through a row named Dates.
        launch(data, "config-drawer.json");
        tap("Dates", "Dates");
        assertTrue(idleUntil(() -> shown("Market day") != null));
        assertNotNull(shown("Today only"));
        assertNotNull(shown("Until today"));
        // Each month with upcoming events gets a section header.
        assertNotNull(shown("Juni 2029"));
        assertNotNull(shown("Juni 2030"));
        assertNotNull(shown("Summer concert"));
        // This event is expected to be left out of the upcoming list.
        assertNull(shown("Spring fair"));
    }

    @Test
    public void faqSearchesAndOpensAnswerWithItsLink() throws Exception {
        launch();
        openService("Info", "FAQ");
        assertTrue(idleUntil(() -> shown("Where can I park?") != null));
        assertNotNull(shown("When are you open?"));

        ((TextView) activity.findViewById(R.id.faq_module_search_edittext)).setText("building");
        // Typing filters the list straight away, with no submit, so the open-hours question
        // disappears.
        assertTrue(idleUntil(() -> shown("When are you open?") == null));
        assertNotNull(shown("Where can I park?"));

        tap("Where can I park?", "Where can I park?");
        assertEquals("Question", text(R.id.faq_question_title));
        assertEquals("Behind the building.", text(R.id.faq_answer_value));
        activity.findViewById(R.id.weblink_button).performClick();
        Intent browser = started();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url("/modules/page.html"), browser.getDataString());

        // back on the list, a cleared search stays cleared and a new one holds after a pull
        activity.onBackPressed();
        assertTrue(idleUntil(() -> title().equals("FAQ")));
        activity.findViewById(R.id.faq_module_search_button).performClick();
        ((TextView) activity.findViewById(R.id.faq_module_search_edittext)).setText("cards");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.faq_module_list_view);
        // The adapter before the pull. A different adapter afterwards shows that the refresh
        // rebuilt the list while the new search term still applies.
        Object before = list.getAdapter();
        pull(R.id.ptr_layout);
        assertTrue(idleUntil(() -> list.getAdapter() != before && shown("Do you take cards?") != null && shown("Where can I park?") == null));
    }

    @Test
    public void legalShowsImprintAndStartsCallMailAndWebsite() throws Exception {
        launch();
        openService("Info", "Imprint");
        // The information text starts with the name, the address lines and the phone, joined by
        // newlines.
        assertTrue(idleUntil(() -> text(R.id.legal_informations).startsWith("Demo Company\nMain Street 1\n12345 Town\n+49301234567")));
        assertEquals("Imprint of the demo company.", text(R.id.legal_description));
        assertNotNull(shown("Erstellt mit Demo Reseller"));
        assertTrue(text(R.id.devinfo).contains("App-Version: 1.0"));

        // Each action is tapped by its label, and the Imprint screen stays on while the intent
        // starts.
        tap(activity.getString(R.string.call), "Imprint");
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+49301234567", dial.getDataString());
        tap(activity.getString(R.string.write_mail), "Imprint");
        assertEquals("mailto:info@example.org", mail().getDataString());
        tap(activity.getString(R.string.open_website), "Imprint");
        assertEquals(url("/modules/page.html"), started().getDataString());
    }

    @Test
    public void legalOfflineWithoutCopyEndsTheLoading() throws Exception {
        launch();
        openService("Info");
        // The server stops before Imprint opens, so nothing can be downloaded and no stored copy
        // exists; the loading dialog must close anyway.
        server.stop();
        tap("Imprint", "Imprint");
        assertTrue(idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void htmlPageShowsItsContentAndHandsOnPhoneAndMailLinks() throws Exception {
        launch();
        tap(activity.getString(R.string.tab_more_title), activity.getString(R.string.tab_more_title));
        tap("About", "About");
        WebView web = webView(R.id.html_module_webview);
        // The page content arrives through loadDataWithBaseURL, so the wait is for that call's
        // data.
        assertTrue(idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null
                && shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h1>About us</h1>")));
        assertPhoneAndMailLinks(web);
    }

    @Test
    public void webPageLoadsReloadsHandsOnLinksAndPauses() throws Exception {
        launch();
        openService("Website");
        WebView web = webView(R.id.web_module_webview);
        assertEquals(url("/modules/page.html"), shadowOf(web).getLastLoadedUrl());
        // a link followed on the page, then the toolbar's reload brings back the module's page
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url("/modules/about.json"));
        // Any followed http link loads inside the same WebView; the toolbar reload then loads the
        // module's own URL again.
        assertEquals(url("/modules/about.json"), shadowOf(web).getLastLoadedUrl());
        clickToolbarItem(R.id.action_module_web_reload);
        assertEquals(url("/modules/page.html"), shadowOf(web).getLastLoadedUrl());
        // the reload icon keeps its text's size whatever bounds it is given
        Drawable icon = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_module_web_reload).getIcon();
        int width = icon.getIntrinsicWidth();
        icon.setBounds(0, 0, width + 10, width + 10);
        assertEquals(width, icon.getIntrinsicWidth());
        assertPhoneAndMailLinks(web);
        assertPausedWhenLeft(web);
    }

    @Test
    public void weatherLoadsTheDecodedUrlHandsOnLinksAndPauses() throws Exception {
        launch();
        openService("Weather");
        WebView web = webView(R.id.web_module_webview);
        // The module's URL, once decoded, points at the same test page as the web module.
        assertEquals(url("/modules/page.html"), shadowOf(web).getLastLoadedUrl());
        assertPhoneAndMailLinks(web);
        assertPausedWhenLeft(web);
    }

    @Test
    public void youtubeLoadsTheMobilePageReloadsAndPauses() throws Exception {
        launch();
        openService("Video");
        WebView web = webView(R.id.web_module_webview);
        // This module loads a fixed mobile watch page, and its toolbar reload calls WebView.reload
        // exactly once instead of loading a URL.
        assertEquals("https://m.youtube.com/watch?v=demo", shadowOf(web).getLastLoadedUrl());
        clickToolbarItem(R.id.action_module_web_reload);
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertPausedWhenLeft(web);
    }

    @Test
    public void calendarMatchesYearAndMonthAndDetailShowsOnlyTheSetPlaceParts() throws Exception {
        launch();
        tap("Events", "Events");
        // The calendar matches year and month, so June of the earlier year lists only its own
        // event.
        pageTo(2029, Calendar.JUNE);
        assertTrue(idleUntil(() -> shown("Market day") != null));
        assertNull(shown("Summer concert"));
        tap("Market day", "Market day");
        // Only the place parts that are set appear, here two lines.
        assertEquals("Market square\r\nTown", text(R.id.event_detail_location));
    }

    @Test
    public void faqHeaderRowKeepsTheFirstQuestionAndSectionsHeadEachCategory() throws Exception {
        launch();
        openService("Info", "FAQ");
        assertTrue(idleUntil(() -> shown("Where can I park?") != null));
        assertNotNull(shown("When are you open?"));
        assertNotNull(shown("General"));
        assertNotNull(shown("Visit"));
        ImageView image = (ImageView) activity.findViewById(R.id.recycler_header_image).findViewById(R.id.apptitanimageview_imageview);
        // The image inside the FAQ header row; waiting for its drawable means the image has
        // finished loading.
        assertTrue(idleUntil(() -> image.getDrawable() != null));
        // the header row stays when a search narrows the list
        ((TextView) activity.findViewById(R.id.faq_module_search_edittext)).setText("cards");
        assertTrue(idleUntil(() -> shown("Where can I park?") == null));
        assertNotNull(shown("Do you take cards?"));
        assertTrue(activity.findViewById(R.id.recycler_header_image).isShown());
    }

    @Test
    public void faqAnswerWithoutLinkHasNoLinkButton() throws Exception {
        launch();
        openService("Info", "FAQ");
        tap("When are you open?", "When are you open?");
        assertEquals("Monday to Friday, 9 am to 8 pm.", text(R.id.faq_answer_value));
        // An answer without a link leaves the link button hidden.
        assertFalse(TestApplication.shows(activity, R.id.weblink_button));
    }
}
