package de.galdebex.app.px.ijavgw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.uielements.ApptitanIconView;
import de.galdebex.app.px.ijavgw.uielements.ApptitanTextView;
import de.galdebex.app.qrscan.model.FileInfo;

import java.util.List;

/**
 * Shows navigation items (FileInfo) as their icon glyph and title, in the row layout given: the
 * drawer's list rows and the dashboard's grid cells.
 */
public class NavigationAdapter extends ArrayAdapter {

    private int layoutResId;

    public NavigationAdapter(Context context, int layoutResId, List items) {
        super(context, layoutResId, items);
        // Kept for getView, which inflates this layout itself. The layout must contain the title
        // and icon ids used there.
        this.layoutResId = layoutResId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row each time; convertView is not reused.
        View row = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
        // Items must be FileInfo; any other type fails here with a ClassCastException.
        FileInfo item = (FileInfo) getItem(position);
        ((ApptitanTextView) row.findViewById(R.id.navigation_list_item_title)).setString(item.getTitle());
        // The icon value is a code point of the icon font.
        ((ApptitanIconView) row.findViewById(R.id.navigation_list_item_icon_textview)).setText(Character.toString((char) item.getIcon()));
        return row;
    }
}
