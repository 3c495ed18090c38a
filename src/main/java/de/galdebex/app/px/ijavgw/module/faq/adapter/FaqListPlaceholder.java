/*
 * Declares an empty package-private class with no fields or methods.
 */
package de.galdebex.app.px.ijavgw.module.faq.adapter;

class FaqListPlaceholder {
}
