/*
 * Presents a list of headers and a wrapped ListAdapter as one grid adapter. The header rows take
 * headers.size() * numColumns positions. Below that count, position / numColumns picks the header,
 * and only column 0 carries it. Positions at or above that count are shifted down by it before
 * they reach the wrapped adapter. An observer registered here hears both header changes and the
 * wrapped adapter's own changes.
 */
package de.galdebex.app.px.ijavgw.uielements;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * Wraps a grid adapter and puts the headers in front of its items. Each header takes a whole row:
 * its frame in the first column, invisible placeholders in the others. Positions after the
 * header rows are handed on to the wrapped adapter.
 */
class HeaderAdapter implements ListAdapter {

    /**
     * This adapter's own observable, fired for header and column changes; the wrapped adapter's
     * observable is joined separately in register and unregister.
     */
    private final DataSetObservable dataSetObservable = new DataSetObservable();
    private final ListAdapter adapter;
    /**
     * Raw list of HeaderHolder entries. It is the caller's list reference, not a copy, so every
     * cast below relies on it holding only HeaderHolders.
     */
    private final ArrayList headers;
    private int numColumns = 1;

    HeaderAdapter( ArrayList headers, ListAdapter adapter ) {
        this.headers = headers;
        this.adapter = adapter;
    }

    /**
     * Notifies only on a real change, because the column count moves every position. With 2
     * headers, going from 1 to 3 columns moves the first wrapped item from position 2 to 6.
     */
    void setNumColumns( int numColumns ) {
        if( this.numColumns != numColumns ) {
            this.numColumns = numColumns;
            notifyHeadersChanged();
        }
    }

    void notifyHeadersChanged() {
        dataSetObservable.notifyChanged();
    }

    /**
     * Matches the header view by identity, not its frame; only the first match is removed, and
     * false means no header had that view.
     */
    boolean removeHeader( View v ) {
        for( int i = 0; i < headers.size(); i++ ) {
            if( ((HeaderHolder) headers.get( i )).view == v ) {
                headers.remove( i );
                notifyHeadersChanged();
                return true;
            }
        }
        return false;
    }

    private int headerPositions() {
        return headers.size() * numColumns;
    }

    @Override
    public int getCount() {
        // Example: 2 headers, 3 columns and 5 wrapped items give 6 + 5 = 11 positions; a null
        // wrapped adapter counts as 0 items.
        return headerPositions() + (adapter != null ? adapter.getCount() : 0);
    }

    @Override
    public boolean isEmpty() {
        return (adapter == null || adapter.isEmpty()) && headers.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False because placeholder cells and unselectable headers are disabled, so the grid has
        // to ask isEnabled for each position.
        return false;
    }

    @Override
    public boolean isEnabled( int position ) {
        if( position < headerPositions() ) {
            // Only column 0 of a header row can be enabled. With 3 columns, position 4 is header
            // 1, column 1, and gives false.
            return position % numColumns == 0 && ((HeaderHolder) headers.get( position / numColumns )).isSelectable;
        }
        return adapter.isEnabled( position - headerPositions() );
    }

    @Override
    public Object getItem( int position ) {
        if( position < headerPositions() ) {
            // Placeholder cells have no item; a header cell returns its holder's data, which may
            // itself be null.
            return position % numColumns == 0 ? ((HeaderHolder) headers.get( position / numColumns )).data : null;
        }
        return adapter.getItem( position - headerPositions() );
    }

    @Override
    public long getItemId( int position ) {
        if( adapter != null && position >= headerPositions() ) {
            return adapter.getItemId( position - headerPositions() );
        }
        // Header positions get -1, and so does every position when no adapter is wrapped.
        return -1;
    }

    @Override
    public boolean hasStableIds() {
        return adapter != null && adapter.hasStableIds();
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        if( position < headerPositions() ) {
            ViewGroup headerContainer = ((HeaderHolder) headers.get( position / numColumns )).viewContainer;
            if( position % numColumns == 0 ) {
                return headerContainer;
            }
            // The grid sizes a row by its last cell, so the placeholder takes the header's height.
            if( convertView == null ) {
                convertView = new View( parent.getContext() );
            }
            convertView.setVisibility( View.INVISIBLE );
            // The height is read from the header frame as it is laid out at that moment, so it is
            // 0 until the frame has had a layout pass.
            convertView.setMinimumHeight( headerContainer.getHeight() );
            return convertView;
        }
        return adapter.getView( position - headerPositions(), convertView, parent );
    }

    @Override
    public int getItemViewType( int position ) {
        if( position < headerPositions() ) {
            // Placeholders get the last view type, header frames are never recycled.
            return position % numColumns != 0 ? (adapter != null ? adapter.getViewTypeCount() : 1) : AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
        }
        return adapter.getItemViewType( position - headerPositions() );
    }

    @Override
    public int getViewTypeCount() {
        // One type beyond the wrapped adapter's types, reserved for placeholders. With a wrapped
        // adapter of 2 types, items use 0 and 1 and placeholders use 2; without an adapter the
        // count is 2, so placeholder type 1 stays in range.
        return adapter != null ? adapter.getViewTypeCount() + 1 : 2;
    }

    @Override
    public void registerDataSetObserver( DataSetObserver observer ) {
        dataSetObservable.registerObserver( observer );
        // The same observer is also registered on the wrapped adapter, so its item changes reach
        // the grid directly.
        if( adapter != null ) {
            adapter.registerDataSetObserver( observer );
        }
    }

    @Override
    public void unregisterDataSetObserver( DataSetObserver observer ) {
        dataSetObservable.unregisterObserver( observer );
        if( adapter != null ) {
            adapter.unregisterDataSetObserver( observer );
        }
    }
}
