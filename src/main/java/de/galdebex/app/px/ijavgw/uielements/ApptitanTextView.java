/*
 * A text view with app defaults: black text, default padding, and a text size from a dimension
 * resource when XML gives none. Built in code it gets 10 dp padding on every side; built from XML
 * it takes its padding from layoutPadding, which ApptitanIconView shares. applyJson sets colour
 * and padding from a JSON object. setString shows HTML text as plain text and hides the view for
 * empty values.
 */
package de.galdebex.app.px.ijavgw.uielements;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import de.galdebex.app.px.ijavgw.R;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONObject;

public class ApptitanTextView extends TextView {

    public ApptitanTextView( Context context ) {
        super( context );
        setTextColor( Color.BLACK );
        setPaddingDp( 10, 10, 10, 10 );
    }

    public ApptitanTextView( Context context, AttributeSet attrs ) {
        super( context, attrs );

        // The colour is read raw, so a colour given as a resource reference may not come through as
        // written.
        setTextColor( attrs.getAttributeIntValue( "http://schemas.android.com/apk/res/android", "textColor", Color.BLACK ) );

        int[] padding = layoutPadding( context, attrs );
        setPadding( padding[0], padding[1], padding[2], padding[3] );

        // Only the presence of the raw attribute is checked here; when one is present, the
        // superclass has already applied its size.
        String textSize = attrs.getAttributeValue( "http://schemas.android.com/apk/res/android", "textSize" );

        if( textSize == null ) {
            // getDimension returns pixels, and dividing by scaledDensity turns them back into sp
            // for setTextSize's default unit; a 14 sp resource at scaledDensity 3 gives 42 / 3 =
            // 14 sp.
            setTextSize( context.getResources().getDimension( R.dimen.general_textview_textsize ) / context.getResources().getDisplayMetrics().scaledDensity );
        }

    }

    /**
     * The layout's padding in pixels, as left, top, right and bottom; the bottom defaults to 5 dp.
     */
    static int[] layoutPadding( Context context, AttributeSet attrs ) {
        TypedArray padding = context.obtainStyledAttributes( attrs, new int[] { android.R.attr.paddingLeft,
                android.R.attr.paddingTop, android.R.attr.paddingRight, android.R.attr.paddingBottom } );
        // Paddings missing from XML become 0 px, except the bottom, which becomes 5 dp rounded: at
        // density 2 that is 10 + 0.5, truncated to 10 px.
        int[] result = { padding.getDimensionPixelSize( 0, 0 ), padding.getDimensionPixelSize( 1, 0 ), padding.getDimensionPixelSize( 2, 0 ),
                padding.getDimensionPixelSize( 3, (int) ( ( 5 * context.getResources().getDisplayMetrics().density ) + 0.5f ) ) };
        padding.recycle();
        return result;
    }

    void setPaddingDp( int left, int top, int right, int bottom ) {

        // Same nearest-pixel rounding as ApptitanIconView: at density 1.5, 10 dp gives 15.5,
        // truncated to 15 px.
        float d = getContext().getResources().getDisplayMetrics().density;
        left= (int)((left * d) + 0.5f);
        top = (int)((top * d) + 0.5f);
        right = (int)((right * d) + 0.5f);
        bottom = (int)((bottom * d) + 0.5f);

        setPadding(left, top, right, bottom );
    }

    /**
     * Missing keys give 0, so every call replaces all four paddings, including the 5 dp bottom
     * taken from XML. A colour string that Color.parseColor cannot read throws
     * IllegalArgumentException.
     */
    public void applyJson( JSONObject json ) {

        String color = json.optString( "color", null );
        int left = json.optInt( "left", 0 );
        int top = json.optInt( "top", 0 );
        int right = json.optInt( "right", 0 );
        int bottom = json.optInt( "bottom", 0 );

        if( color != null ) {
            setTextColor( Color.parseColor( color ) );
        }

        setPadding( dpToPx( left ), dpToPx( top ), dpToPx( right ), dpToPx( bottom ) );
    }

    private int dpToPx( int dp ) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public void setString( String text ) {

        // Null, empty and the literal "null" hide the view rather than showing the text; text
        // shows it again, as a reused list row may have hidden it.
        if( text != null && !text.equals( "" ) && !text.equals( "null" ) ) {
            setVisibility( VISIBLE );

            // fromHtml strips tags and decodes one level of entities, and unescapeXml decodes a
            // second level, so "&amp;lt;" becomes "&lt;" and then "<". replace merges each pair of
            // spaces once, so three spaces become two.
            Spanned s = Html.fromHtml( text );
            String plainText = StringEscapeUtils.unescapeXml( s.toString().replace( "  ", " " ).trim() );
            // The plain string is passed to the superclass's setText.
            super.setText( plainText );
        } else {
            setVisibility( GONE );
        }
    }
}
