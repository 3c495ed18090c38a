/*
 * Opens the "detail" object of an image's JSON through the builder's fragment when the image is
 * clicked. If "detail" is missing or is not an object, the click does nothing.
 */
package de.galdebex.app.px.ijavgw.remoteui.builder;

import android.view.View;

import org.json.JSONObject;

class ImageClickListener implements View.OnClickListener {
    final RemoteUiBuilder builder;
    final JSONObject json;
    
    ImageClickListener(RemoteUiBuilder builder, JSONObject json) {
        this.builder = builder;
        this.json = json;
    }

    @Override
    public void onClick(View v) {

        JSONObject detailJson = json.optJSONObject("detail");

        if (detailJson != null) {
            builder.listener.openItem(detailJson);
        }

    }
}
