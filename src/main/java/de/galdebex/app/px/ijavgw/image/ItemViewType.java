/*
 * Declares seven list item view types, two of them for chat entries.
 */
package de.galdebex.app.px.ijavgw.image;

public enum ItemViewType
{
    TYPE_HEADER,
    TYPE_ITEM,
    TYPE_SECTION,
    TYPE_CATEGORY,
    TYPE_EMPTY,

    TYPE_CHAT_USER,
    TYPE_CHAT_MODERATOR
}
