/*
 * A text view for icon glyphs drawn with the icon font from assets. Built in code, it gets 10 dp
 * padding on every side and always takes the theme icon colour. Built from XML, it takes its
 * padding from ApptitanTextView.layoutPadding and uses the theme colour only when the raw
 * textColor attribute reads as zero.
 */
package de.galdebex.app.px.ijavgw.uielements;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.navigation.AppTheme;

public class ApptitanIconView extends TextView {


    public ApptitanIconView( Context context ) {
        super( context );

        setPaddingDp( 10, 10, 10, 10 );
        applyStyle( context, 0 );

    }

    public ApptitanIconView( Context context, AttributeSet attrs ) {
        super( context, attrs );

        // The colour is read raw from the XML.
        int textColor = attrs.getAttributeIntValue( "http://schemas.android.com/apk/res/android", "textColor", 0 );
        int[] padding = ApptitanTextView.layoutPadding( context, attrs );
        setPadding( padding[0], padding[1], padding[2], padding[3] );
        applyStyle( context, textColor );
    }

    void setPaddingDp( int left, int top, int right, int bottom ) {

        // Each dp value is rounded to the nearest pixel; at density 2.625, 10 dp gives 26.25 + 0.5
        // = 26.75, truncated to 26 px.
        float d = getContext().getResources().getDisplayMetrics().density;
        left= (int)((left * d) + 0.5f);
        top = (int)((top * d) + 0.5f);
        right = (int)((right * d) + 0.5f);
        bottom = (int)((bottom * d) + 0.5f);

        setPadding(left, top, right, bottom );
    }

    private void applyStyle( Context context, int textColor ) {

        AppTheme theme = ApptitanApplication.getInstance().getAppTheme();
        // Zero is the value returned when no textColor attribute is found, so only then is the
        // theme colour applied; otherwise the colour set by the superclass from XML stays.
        if( textColor == 0 ) {
            setTextColor( theme.getIconColor() );
        }

        Typeface tf = Typeface.createFromAsset( context.getAssets(), "fonts/FontAwesome.otf" );
        setTypeface( tf );
    }
}
