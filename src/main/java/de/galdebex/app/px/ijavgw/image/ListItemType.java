/*
 * Declares five list item types, each holding a lowercase string, and parses a name into one of
 * them without regard to case.
 */
package de.galdebex.app.px.ijavgw.image;

/**
 * Possible list item types
 */
public enum ListItemType {
    LIST("list"),
    SEPARATOR("separator"),
    LABEL("label"),
    IMAGE("image"),
    BUTTON("button");

    private String value;

    ListItemType(String value) {
        this.value = value;
    }

    public static ListItemType fromName(String name) {
        ListItemType type = null;
        name = name.toUpperCase();
        try {
            type = ListItemType.valueOf(name);
        } catch (IllegalArgumentException e) {

        }
        // Unknown names yield null instead of an exception.
        return type;
    }
}
