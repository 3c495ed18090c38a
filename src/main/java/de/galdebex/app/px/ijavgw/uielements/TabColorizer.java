package de.galdebex.app.px.ijavgw.uielements;

/**
 * Gives the tab strip its colours per tab: one for the selection indicator and one for
 * the divider after the tab.
 */
public interface TabColorizer {

    int getIndicatorColor( int position );

    /**
     * The color at position i is for the divider to the right of tab i. There is none after the
     * last tab.
     */
    int getDividerColor( int position );
}
