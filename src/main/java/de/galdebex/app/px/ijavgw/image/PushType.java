/*
 * Declares three push types with lowercase strings and parses a name into one case-insensitively,
 * returning null when no constant matches.
 */
package de.galdebex.app.px.ijavgw.image;

public enum PushType {
    REQUEST("request"),
    PUSH_TAGS_REGISTER("push_tags_register"),
    PUSH_TAGS_UNREGISTER("push_tags_unregister");

    private String value;

    PushType(String value) {
        this.value = value;
    }

    public static PushType fromName(String name) {
        PushType type = null;
        name = name.toUpperCase();
        try {
            type = PushType.valueOf(name);
        } catch (IllegalArgumentException e) {

        }
        return type;
    }
}
