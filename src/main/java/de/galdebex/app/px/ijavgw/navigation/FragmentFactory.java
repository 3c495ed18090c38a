/*
 * Turns a menu entry into the fragment that shows it, and parses page type names. createFragment
 * reads the entry's title and its PageType from getFolder, then switches over the type to call the
 * matching fragment class's newInstance, passing the title and, for all but CUSTOM, the entry's
 * JSON. A null type leaves a plain empty Fragment as the result. parsePageType maps a name such as
 * "gallery" to GALLERY and returns null for unknown names.
 */
package de.galdebex.app.px.ijavgw.navigation;

import android.support.v4.app.Fragment;

import de.galdebex.app.qrscan.model.FileInfo;
import de.galdebex.app.px.ijavgw.image.PageType;
import de.galdebex.app.poi.ui.PoiListFragment;
import de.galdebex.app.px.ijavgw.gallery.view.GalleryListFragment;
import de.galdebex.app.px.ijavgw.module.web.WebFragment;
import de.galdebex.app.px.ijavgw.remote.ui.RemoteUiFragment;
import de.galdebex.app.px.ijavgw.navigation.submenu.SubmenuFragment;
import de.galdebex.app.px.ijavgw.newsmodule.fragment.NewsListFragment;
import de.galdebex.app.px.ijavgw.contact.ui.ContactListFragment;
import de.galdebex.app.event.fragment.EventCalendarFragment;
import de.galdebex.app.px.ijavgw.form.fragment.FormFragment;
import de.galdebex.app.px.ijavgw.twitter.fragment.TwitterFragment;
import de.galdebex.app.px.ijavgw.html.HtmlFragment;
import de.galdebex.app.chat.fragment.ChatHistoryFragment;
import de.galdebex.app.ui.pdfmodule.PdfModuleFragment;
import de.galdebex.app.px.ijavgw.route.RouteFragment;
import de.galdebex.app.px.ijavgw.module.weather.WeatherFragment;
import de.galdebex.app.px.ijavgw.legal.LegalFragment;
import de.galdebex.app.px.ijavgw.faq.ui.FaqListFragment;
import de.galdebex.app.scan.fragment.PreviewScanFragment;
import de.galdebex.app.px.ijavgw.qrcodescan.ui.QrCodeScanListFragment;
import de.galdebex.app.px.ijavgw.module.youtube.YoutubeFragment;
import de.galdebex.app.audio.fragment.AudioListFragment;

public class FragmentFactory
{
    /**
     * Creates a fragment from menu item
     *
     * @param item the menu item to create fragment for
     * @return the created fragment
     */
    public Fragment createFragment(FileInfo item)
    {
        // Default result, kept when the entry has no page type.
        Fragment itemFragment = new Fragment();
        String title = item.getTitle();
        PageType type = item.getFolder();

        // Without this check the switch would throw NullPointerException on a null type.
        if (type != null)
        {
            // Every PageType constant has a case, so a new constant needs a new case here or it
            // falls back to the empty fragment.
            switch (type)
            {
                case POI:
                    // POI passes an extra 0 after the JSON, as FAQ does below.
                    itemFragment = PoiListFragment.newInstance(title, item.getJson(), 0);
                    break;
                case GALLERY:
                    itemFragment = GalleryListFragment.newInstance(title, item.getJson());
                    break;
                case WEB:
                    itemFragment = WebFragment.newInstance(title, item.getJson());
                    break;
                case REMOTE_UI:
                    // REMOTE_UI passes null and two zero arguments beyond title and JSON.
                    itemFragment = RemoteUiFragment.newInstance(title, item.getJson(), null, 0, 0);
                    break;
                case MENU:
                    // MENU is the only case that also passes the entry's read-only flag.
                    itemFragment = SubmenuFragment.newInstance(title, item.getJson(), item.isReadOnly());
                    break;
                case NEWS:
                    itemFragment = NewsListFragment.newInstance(title, item.getJson());
                    break;
                case CONTACT:
                    // CONTACT and CONTACT_EXT build the same ContactListFragment with identical
                    // arguments, so both types show alike.
                    itemFragment = ContactListFragment.newInstance(title, item.getJson(), 0, false);
                    break;
                case CONTACT_EXT:
                    itemFragment = ContactListFragment.newInstance(title, item.getJson(), 0, false);
                    break;
                case EVENT:
                    itemFragment = EventCalendarFragment.newInstance(title, item.getJson());
                    break;
                case FORM:
                    itemFragment = FormFragment.newInstance(title, item.getJson());
                    break;
                case TWITTER:
                    itemFragment = TwitterFragment.newInstance(title, item.getJson());
                    break;
                case HTML_VIEW:
                    itemFragment = HtmlFragment.newInstance(title, item.getJson());
                    break;
                case CHAT:
                    itemFragment = ChatHistoryFragment.newInstance(title, item.getJson());
                    break;
                case PDF:
                    itemFragment = PdfModuleFragment.newInstance(title, item.getJson());
                    break;
                case ROUTE:
                    itemFragment = RouteFragment.newInstance(title, item.getJson());
                    break;
                case WEATHER:
                    itemFragment = WeatherFragment.newInstance(title, item.getJson());
                    break;
                case LEGAL:
                    itemFragment = LegalFragment.newInstance(title, item.getJson());
                    break;
                case FAQ:
                    itemFragment = FaqListFragment.newInstance(title, item.getJson(), 0);
                    break;
                case CUSTOM:
                    // CUSTOM is the only case that ignores the entry's JSON and passes just the
                    // title.
                    itemFragment = PreviewScanFragment.newInstance(title);
                    break;
                case QRCODE:
                    itemFragment = QrCodeScanListFragment.newInstance(title, item.getJson());
                    break;
                case YOUTUBE:
                    itemFragment = YoutubeFragment.newInstance(title, item.getJson());
                    break;
                case AUDIO:
                    itemFragment = AudioListFragment.newInstance(title, item.getJson());
                    break;
            }
        }
        return itemFragment;
    }


    /**
     * Parses the string to a page type enum
     *
     * @param name the page type name
     * @return the created page type enum, or null if unknown
     */
    public PageType parsePageType(String name)
    {
        PageType type = null;
        // Upper-casing lets lowercase config names match the constants, e.g. "html_view" becomes
        // HTML_VIEW; a null name throws NullPointerException here.
        name = name.toUpperCase();
        try
        {
            // valueOf throws IllegalArgumentException when nothing matches; it is swallowed so the
            // method returns null.
            type = PageType.valueOf(name);
        }
        catch (IllegalArgumentException e){
        }
        return type;
    }
}
