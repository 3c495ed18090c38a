package de.galdebex.app.px.ijavgw.uielements;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of tabs that draws a thick indicator under the selected tab and thin dividers between the
 * tabs. Without a custom colorizer the colours cycle through the values last set.
 */
class TabStrip extends LinearLayout {

    private static final int INDICATOR_THICKNESS_DIPS = 4;
    private static final int DIVIDER_THICKNESS_DIPS = 1;

    /**
     * Used whenever no custom colorizer is set.
     */
    private final CyclicIntPair defaultTabColorizer = new CyclicIntPair();
    private TabColorizer customTabColorizer;
    private final Paint indicatorPaint = new Paint();
    private final Paint dividerPaint = new Paint();
    private final int indicatorThickness;

    private int selectedPosition;
    private float selectionOffset;

    TabStrip( Context context ) {
        super( context );

        float density = getResources().getDisplayMetrics().density;
        // Thicknesses are cut to whole pixels. For example, 4dp at density 1.5 gives 6px, and 1dp
        // at 0.75 gives 0, which Paint draws as a hairline.
        indicatorThickness = (int)(INDICATOR_THICKNESS_DIPS * density);
        dividerPaint.setStrokeWidth( (int)(DIVIDER_THICKNESS_DIPS * density) );

        // These defaults apply until setSelectedIndicatorColors or setDividerColors is called.
        defaultTabColorizer.setIndicatorColors( 0xFF33B5E5 );
        defaultTabColorizer.setDividerColors( 0x20000000 );
    }

    void setCustomTabColorizer( TabColorizer tabColorizer ) {
        customTabColorizer = tabColorizer;
        invalidate();
    }

    void setSelectedIndicatorColors( int... colors ) {
        // Setting plain colours drops any custom colorizer, so the last call decides which colours
        // are used.
        customTabColorizer = null;
        defaultTabColorizer.setIndicatorColors( colors );
        invalidate();
    }

    void setDividerColors( int... colors ) {
        customTabColorizer = null;
        defaultTabColorizer.setDividerColors( colors );
        invalidate();
    }

    /**
     * Moves the indicator to the tab at position, or the given fraction of the way to the next tab.
     */
    void setIndicatorPosition( int position, float positionOffset ) {
        // The offset runs from 0 to 1. Values above 0 move the indicator toward the next tab.
        selectedPosition = position;
        selectionOffset = positionOffset;
        invalidate();
    }

    /** Drawn over the tabs, which the tab bar gives opaque backgrounds. */
    @Override
    protected void dispatchDraw( Canvas canvas ) {
        super.dispatchDraw( canvas );
        int height = getHeight();
        int childCount = getChildCount();
        TabColorizer tabColorizer = customTabColorizer != null ? customTabColorizer : defaultTabColorizer;

        // No indicator is drawn while the selected position has no tab, for example before tabs
        // are added.
        if( childCount > selectedPosition ) {
            View selectedTab = getChildAt( selectedPosition );
            int left = selectedTab.getLeft();
            int right = selectedTab.getRight();

            // The last tab has no next tab to move toward, so its offset is ignored.
            if( selectionOffset > 0f && selectedPosition < childCount - 1 ) {
                View nextTab = getChildAt( selectedPosition + 1 );
                // Interpolates between the two tabs. For example, offset 0.25 with left 0 and next
                // left 200 gives 50.
                left = (int)(selectionOffset * nextTab.getLeft() + (1.0f - selectionOffset) * left);
                right = (int)(selectionOffset * nextTab.getRight() + (1.0f - selectionOffset) * right);
            }

            indicatorPaint.setColor( tabColorizer.getIndicatorColor( selectedPosition ) );
            // The indicator fills the bottom indicatorThickness pixels of the strip.
            canvas.drawRect( left, height - indicatorThickness, right, height, indicatorPaint );
        }

        // Dividers run over the middle half of the strip's height.
        for( int i = 0; i < childCount - 1; i++ ) {
            View child = getChildAt( i );
            dividerPaint.setColor( tabColorizer.getDividerColor( i ) );
            // With a height of 48, each divider spans from 12 to 36.
            canvas.drawLine( child.getRight(), height / 4, child.getRight(), height * 3 / 4, dividerPaint );
        }
    }
}
