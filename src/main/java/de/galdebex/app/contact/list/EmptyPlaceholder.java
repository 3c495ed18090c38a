/*
 * Declares an empty package-private class with no fields or methods.
 */
package de.galdebex.app.contact.list;

class EmptyPlaceholder{

}
