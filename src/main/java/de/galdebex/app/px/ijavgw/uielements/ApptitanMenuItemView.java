package de.galdebex.app.px.ijavgw.uielements;

import android.content.Context;
import android.graphics.Typeface;

import org.json.JSONObject;

/**
 * Menu row of a remote UI page: an icon glyph of the bundled FontAwesome font followed by the
 * title, in one text.
 */
public class ApptitanMenuItemView extends ApptitanTextView {

    public ApptitanMenuItemView( Context context ) {
        super( context );
        // The icon glyphs in the text only display with this font, so the asset path must match
        // the bundled file.
        setTypeface( Typeface.createFromAsset( context.getAssets(), "fonts/FontAwesome.otf" ) );
    }

    /**
     * Takes the colour and paddings of the style, as ApptitanTextView.applyJson does.
     */
    public void applyMenuStyle( JSONObject style ) {
        applyJson( style );
    }
}
