package de.galdebex.app.px.ijavgw.modules.gallery.model;

/**
 * One page of the gallery detail pager; the image src also identifies the page.
 */
public class GalleryImageItem {

    private String imageSrc;
    private String description;
    private boolean sharingAllowed;

    /**
     * All three values are fixed at construction; only the image src identifies the page.
     */
    public GalleryImageItem(String imageSrc, String description, boolean sharingAllowed) {
        this.imageSrc = imageSrc;
        this.description = description;
        this.sharingAllowed = sharingAllowed;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public String getDescription() {
        return description;
    }

    public boolean isSharingAllowed() {
        return sharingAllowed;
    }
}
