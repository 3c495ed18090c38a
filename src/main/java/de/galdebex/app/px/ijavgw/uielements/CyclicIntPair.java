/*
 * Tab colorizer that cycles through the given indicator and divider colors by tab position, so
 * with three colors position 4 uses the second. Each array must be set and non-empty before use.
 */
package de.galdebex.app.px.ijavgw.uielements;

class CyclicIntPair implements TabColorizer {

    private int[]       indicatorColors;
    private int[]       dividerColors;


    @Override
    public final int getIndicatorColor( int position ) {
        return indicatorColors[position % indicatorColors.length];
    }

    @Override
    public final int getDividerColor( int position ) {
        return dividerColors[position % dividerColors.length];
    }

    void setIndicatorColors( int... colors ) {
        indicatorColors = colors;
    }

    void setDividerColors( int... colors ) {
        dividerColors = colors;
    }
    
}
