/*
 * Turns single JSON view descriptions into styled custom views for a remote UI fragment, with one
 * factory method per view kind. Each method reads its text or source with a default, applies the
 * optional "style" object and attaches a click listener that keeps the JSON. On click, that
 * listener reads "detail" and calls openItem on the fragment held here. The list builder instead
 * wraps every entry in a RemoteListItem and shares one list between the adapter and the row click
 * listener.
 */
package de.galdebex.app.px.ijavgw.remoteui.builder;

import android.content.Context;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.news.adapter.NewsAdapter;
import de.galdebex.app.px.ijavgw.remote.ui.RemoteUiFragment;
import de.galdebex.app.px.ijavgw.remoteui.model.RemoteListItem;
import de.galdebex.app.px.ijavgw.uielements.ApptitanImageView;
import de.galdebex.app.px.ijavgw.uielements.ApptitanListView;
import de.galdebex.app.px.ijavgw.uielements.ApptitanMenuItemView;
import de.galdebex.app.px.ijavgw.uielements.ApptitanTextView;
import de.galdebex.app.px.ijavgw.uielements.ApptitanTitleView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds views from remote UI json descriptions.
 */
public class RemoteUiBuilder {

    /**
     * Package-private so that the click listeners in this package can call openItem on it.
     */
    RemoteUiFragment listener;

    private Context context;


    /**
     * The context is taken from the fragment's activity at construction, so the builder has to be
     * created while the fragment is attached; getActivity() returns null otherwise.
     */
    public RemoteUiBuilder(RemoteUiFragment listener) {
        this.listener = listener;
        this.context = listener.getActivity();
    }

    public ApptitanMenuItemView createItemView(JSONObject itemJson) {

        ApptitanMenuItemView item = new ApptitanMenuItemView(context);
        String itemTitle = itemJson.optString("title", "");
        int icon = itemJson.optInt("icon", -1);
        // A numeric icon, which optInt also reads from numeric strings, becomes a single character
        // placed four spaces before the title. For example, icon 65 with title "Home" gives "A
        // Home". A non-numeric icon string is prefixed as it is.
        if (icon != -1) {
            itemTitle = Character.toString((char) icon) + "    " + itemTitle;
        } else {
            String iconStr = itemJson.optString("icon", null);
            if (iconStr != null) {
                itemTitle = iconStr + "    " + itemTitle;
            }
        }

        item.setText(itemTitle);

        JSONObject style = itemJson.optJSONObject("style");
        if (style != null) {
            item.applyMenuStyle(style);
        }

        item.setOnClickListener(new ItemClickListener(this, itemJson)


        );

        return item;
    }

    public ApptitanTextView createTextView(JSONObject textJson) {
        ApptitanTextView text = new ApptitanTextView(context);
        text.setText(textJson.optString("text", ""));

        JSONObject style = textJson.optJSONObject("style");
        if (style != null) {
            text.applyJson(style);
        }

        text.setOnClickListener(new TextClickListener(this, textJson)

        );

        return text;
    }

    public ApptitanImageView createImageView(JSONObject imageJson) {

        // A missing "src" is passed on as null, and only the margins of the style are applied to
        // images.
        String imageSrc = imageJson.optString("src", null);
        ApptitanImageView image = new ApptitanImageView(context);
        image.setImageSrc(imageSrc);
        JSONObject style = imageJson.optJSONObject("style");
        if (style != null) {
            image.applyMarginsJson(style);
        }

        image.setOnClickListener(new ImageClickListener(this, imageJson)

        );

        return image;
    }

    public ApptitanTitleView createTitleView(JSONObject titleJson) {

        ApptitanTitleView title = new ApptitanTitleView(context);
        title.setTitleText(titleJson.optString("title", ""));
        // Unlike the other builders, this passes the style even when it is absent, so
        // applyTitleStyle can receive null.
        title.applyTitleStyle(titleJson.optJSONObject("style"));

        title.setOnClickListener(new TitleClickListener(this, titleJson)

        );

        return title;
    }

    /**
     * Builds a list view from the "items" array. Every entry must be an object, as RemoteListItem
     * reads its fields at once.
     */
    public ApptitanListView createListView(JSONObject listJson) {

        ApptitanListView listView = new ApptitanListView(context);

        String template = listJson.optString("template", "default");

        if (template.equals("default")) {

        }

        ArrayList<RemoteListItem> items = new ArrayList<>();
        JSONArray itemArray = listJson.optJSONArray("items");
        if (itemArray != null) {
            for (int i = 0; i < itemArray.length(); i++) {
                JSONObject itemJson = itemArray.optJSONObject(i);
                items.add(new RemoteListItem(itemJson));
            }
        }

        // With no items the list view gets neither an adapter nor a click listener and stays
        // empty. Otherwise both receive the same items list, so a tapped position indexes the
        // matching item.
        if (!items.isEmpty()) {
            listView.setAdapter(new NewsAdapter(context, R.layout.item_module_remoteui_list_default, items));

            listView.setOnItemClickListener(new ListItemClickListener(this, items)

            );

        }


        return listView;
    }
}
