/*
 * Lets a GridView show header views above its items by keeping header holders in a list and
 * wrapping the adapter in a HeaderAdapter when setAdapter is called while headers exist. Headers
 * have to be added before a plain adapter is set: adding one afterwards throws, whereas with a
 * wrapped adapter the adapter is told the headers changed. Child clipping is switched off during
 * construction, and the public setter ignores later requests. Each measure pass pushes the current
 * column count into the wrapping adapter.
 */
package de.galdebex.app.px.ijavgw.uielements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

public class ApptitanHeaderGridView extends GridView {

    /**
     * Raw list of HeaderHolder objects in insertion order; the same list object is handed to each
     * HeaderAdapter built in setAdapter.
     */
    private ArrayList headerViews = new ArrayList();

    public ApptitanHeaderGridView(Context context) {
        super(context);
        init();
    }

    public ApptitanHeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ApptitanHeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // super is called directly because this class's own setClipChildren override does nothing.
        super.setClipChildren(false);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The column count is read only after the superclass has measured, since the grid works
        // out its columns during measuring.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // pass the current column count to the header adapter on each measure pass
        ListAdapter adapter = getAdapter();
        if(adapter != null && adapter instanceof HeaderAdapter) {
            ((HeaderAdapter)adapter).setNumColumns(getNumColumns());
        }
    }

    public void setClipChildren(boolean clipChildren) {
        // ignored so that clipping stays disabled
    }

    public void addHeaderView(View v, Object data, boolean isSelectable) {

        ListAdapter adapter = getAdapter();

        if(adapter != null && ! (adapter instanceof HeaderAdapter)) {
            throw new IllegalStateException("Cannot add header view to grid -- setAdapter has already been called.");
        }

        HeaderHolder h = new HeaderHolder();
        // Each header sits inside a HeaderFrame bound to this grid; the holder keeps the original
        // view, used to find it on removal, as well as the frame.
        FrameLayout hf = new HeaderFrame(this, this.getContext());
        hf.addView(v);
        h.view = v;
        h.viewContainer = hf;
        h.data = data;
        h.isSelectable = isSelectable;
        headerViews.add(h);
        if(adapter != null) {
            ((HeaderAdapter)adapter).notifyHeadersChanged();
        }
    }

    public int getHeaderViewCount() {
        return headerViews.size();
    }

    /**
     * Returns true only when the adapter reports that it removed the header; the header is dropped
     * from the local list whether or not an adapter is set.
     */
    public boolean removeHeaderView(View v) {

        boolean result = false;

        if(headerViews.size() > 0) {
            ListAdapter adapter = getAdapter();
            if(adapter != null && ((HeaderAdapter)adapter).removeHeader(v)) {
                result = true;
            }
            removeHeaderFromList(v, headerViews);
        }

        return result;
    }

    /**
     * Headers are matched by identity and only the first match is removed; the break right after
     * the removal keeps the loop from reading past the shortened list.
     */
    private void removeHeaderFromList(View v, ArrayList headers) {

        int len = headers.size();

        for(int i = 0; i < len; i++) {
            if(((HeaderHolder)headers.get(i)).view == v) {
                headers.remove(i);
                break;
            }
        }
    }

    public void setAdapter(ListAdapter adapter) {

        if(headerViews.size() > 0) {
            HeaderAdapter wrapped = new HeaderAdapter(headerViews, adapter);
            int cols = getNumColumns();
            // The count is passed here only when more than one column is already known; otherwise
            // it reaches the adapter on the next measure pass.
            if(cols > 1) {
                wrapped.setNumColumns(cols);
            }

            super.setAdapter(wrapped);
        }
        else {
            super.setAdapter(adapter);
        }
    }
}
