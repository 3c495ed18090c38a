/*
 * Declares four fragment operations: add or replace, each with or without back stack.
 */
package de.galdebex.app.px.ijavgw.image;

public enum FragmentOperation {
    ADD,
    ADD_WITH_BACKSTACK,
    REPLACE,
    REPLACE_WITH_BACKSTACK
}
