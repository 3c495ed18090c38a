/*
 * Maps a tapped list row back to the RemoteListItem at the same position. When that item has a
 * detail object, it hands the object to the builder's fragment to open. The items list must be the
 * one given to the list's adapter so that positions line up.
 */
package de.galdebex.app.px.ijavgw.remoteui.builder;

import android.view.View;
import android.widget.AdapterView;

import de.galdebex.app.px.ijavgw.remoteui.model.RemoteListItem;

import java.util.ArrayList;

import org.json.JSONObject;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final RemoteUiBuilder builder;
    final ArrayList items;
    
    ListItemClickListener(RemoteUiBuilder builder, ArrayList items) {
        this.builder = builder;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        RemoteListItem item = (RemoteListItem) items.get(position);

        JSONObject detailJson = item.getDetail();
        if (detailJson != null) {
            builder.listener.openItem(detailJson);
        }

    }
}
