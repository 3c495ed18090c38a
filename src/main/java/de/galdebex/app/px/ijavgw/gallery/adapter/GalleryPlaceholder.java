/*
 * Declares an empty package-private class with no members.
 */
package de.galdebex.app.px.ijavgw.gallery.adapter;

class GalleryPlaceholder {
}
