/*
 * Gives every RecyclerView row a gap at its bottom and paints the theme's listDivider drawable
 * into it. getItemOffsets reserves the drawable's intrinsic height. onDraw then places the
 * drawable just below each attached child's bottom margin, spanning the list's width inside its
 * padding.
 */
package de.galdebex.app.px.ijavgw.uielements;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Draws the theme's list divider below every row of a RecyclerView.
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public ListDividerDecoration( Context context ) {
        // Reads android:listDivider from the context's theme; the TypedArray is recycled once the
        // drawable has been taken from it.
        TypedArray a = context.obtainStyledAttributes( new int[] { android.R.attr.listDivider } );
        divider = a.getDrawable( 0 );
        a.recycle();
    }

    @Override
    public void onDraw( Canvas c, RecyclerView parent, RecyclerView.State state ) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        for( int i = 0; i < parent.getChildCount(); i++ ) {
            View child = parent.getChildAt( i );
            // A row ending at 200 with a bottom margin of 8 gets its divider from 208 down by the
            // drawable's height. The cast requires every child to have MarginLayoutParams.
            int top = child.getBottom() + ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).bottomMargin;
            divider.setBounds( left, top, right, top + divider.getIntrinsicHeight() );
            divider.draw( c );
        }
    }

    @Override
    public void getItemOffsets( Rect outRect, View view, RecyclerView parent, RecyclerView.State state ) {
        // Each row leaves room below it for its divider.
        outRect.set( 0, 0, 0, divider.getIntrinsicHeight() );
    }
}
