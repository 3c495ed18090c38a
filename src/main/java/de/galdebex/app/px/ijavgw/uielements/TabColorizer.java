package de.galdebex.app.px.ijavgw.uielements;

/**
 * Gives the tab strip its colours per tab: the first for the selection indicator, the second for
 * the divider after the tab.
 */
public interface TabColorizer {

    int firstAt( int position );

    int secondAt( int position );
}
