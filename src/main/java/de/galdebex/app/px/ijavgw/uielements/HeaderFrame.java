package de.galdebex.app.px.ijavgw.uielements;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Frame around a grid header that measures itself at the grid's full inner width, so the header
 * spans all columns.
 */
class HeaderFrame extends FrameLayout {
    final ApptitanHeaderGridView grid;

    HeaderFrame( ApptitanHeaderGridView grid, Context context ) {
        super( context );
        this.grid = grid;
    }

    @Override
    protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
        // For example, a grid 1080 wide with 16 of padding on each side gives the header a width
        // of 1048.
        int targetWidth = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
        // The incoming measure mode is kept; only the size is replaced.
        super.onMeasure( MeasureSpec.makeMeasureSpec( targetWidth, MeasureSpec.getMode( widthMeasureSpec ) ), heightMeasureSpec );
    }
}
