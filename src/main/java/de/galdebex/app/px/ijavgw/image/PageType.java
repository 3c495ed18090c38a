/*
 * Enumerates twenty-two page types, each built with a lowercase label; FragmentFactory switches
 * over these constants to choose a fragment, and its parsePageType turns an upper-cased name into
 * one.
 */
package de.galdebex.app.px.ijavgw.image;

/**
 * All page types that are known to app
 */
public enum PageType {
    POI("poi"),
    GALLERY("gallery"),
    WEB("web"),
    REMOTE_UI("remote_ui"),
    MENU("menu"),
    NEWS("news"),
    CONTACT("contact"),
    EVENT("event"),
    FORM("form"),
    TWITTER("twitter"),
    HTML_VIEW("html_view"),
    CHAT("chat"),
    PDF("pdf"),
    ROUTE("route"),
    WEATHER("weather"),
    LEGAL("legal"),
    FAQ("faq"),
    CUSTOM("custom"),
    CONTACT_EXT("contact_ext"),
    QRCODE("qrcode"),
    AUDIO("audio"),
    YOUTUBE("youtube");

    private String label;

    PageType(String label)
    {
        this.label = label;
    }
}
