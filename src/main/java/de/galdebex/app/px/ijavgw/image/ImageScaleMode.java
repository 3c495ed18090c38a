/*
 * Declares four image scale modes as plain constants without fields or methods.
 */
package de.galdebex.app.px.ijavgw.image;

public enum ImageScaleMode {
    THUMBNAIL,
    SCALE_TO_WIDTH,
    SCALE_TO_FIT,
    EXTERNAL;
}
