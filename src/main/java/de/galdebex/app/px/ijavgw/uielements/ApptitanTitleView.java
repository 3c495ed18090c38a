package de.galdebex.app.px.ijavgw.uielements;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import org.json.JSONObject;

/**
 * Bold, larger text view for titles of remote UI pages.
 */
public class ApptitanTitleView extends ApptitanTextView {

    public ApptitanTitleView( Context context ) {
        super( context );
        // Sp units follow the user's font size setting. Size and bold are set here before any
        // style, and applyTitleStyle may override them.
        setTextSize( TypedValue.COMPLEX_UNIT_SP, 18 );
        setTypeface( Typeface.DEFAULT_BOLD );
    }

    public void setTitleText( String text ) {
        setString( text );
    }

    /**
     * Takes the colour and paddings of the style, as ApptitanTextView.applyJson does; a null style
     * keeps the defaults.
     */
    public void applyTitleStyle( JSONObject style ) {
        if( style != null ) {
            applyJson( style );
        }
    }
}
