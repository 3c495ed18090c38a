/*
 * A flat text button whose text colour is taken from the application theme during construction.
 * When built from XML, attributes then set either upper-case title text or an icon glyph drawn in
 * the asset icon font. initTextColor runs before applyAttributes, so attribute handling never
 * depends on the colour.
 */
package de.galdebex.app.px.ijavgw.uielements;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.navigation.AppTheme;

public class ApptitanButtonFlat extends TextView {

    public ApptitanButtonFlat( Context context ) {
        super( context );
        initTextColor();
    }

    public ApptitanButtonFlat( Context context, AttributeSet attrs ) {
        super( context, attrs );
        initTextColor();
        applyAttributes( context, attrs );
    }

    /**
     * The theme's flat button colour is applied as returned, with no fallback for a zero value.
     */
    void initTextColor() {

        ApptitanApplication app = ApptitanApplication.getInstance();
        AppTheme theme = app.getAppTheme();
        int textColor = theme.getFlatButtonTextColor();
        setTextColor( textColor );
    }

    public void setUpperText( String text ) {
        // setAllCaps only changes how the text is displayed; getText still returns the text as
        // passed in.
        this.setAllCaps( true );
        setText( text );
    }

    public void setIconText( String text ) {

        // The typeface stays set after this call, so any text set later on this view, a title
        // included, is drawn in the icon font.
        Typeface tf = Typeface.createFromAsset( getContext().getAssets(), "fonts/FontAwesome.otf" );
        this.setTypeface( tf );
        this.setText( text );
    }

    /**
     * Only attributes present in the XML are visited, and the array is recycled once the loop
     * ends.
     */
    public void applyAttributes( Context context, AttributeSet attrs ) {

        TypedArray a = context.obtainStyledAttributes( attrs, R.styleable.ApptitanButtonFlat );
        final int N = a.getIndexCount();

        for (int i = 0; i < N; ++i) {

            int attr = a.getIndex(i);
            switch (attr) {
                // If both attributes are present, the one handled later sets the final text.
                case R.styleable.ApptitanButtonFlat_iconText:{
                    String iconText = a.getString(attr);
                    if( iconText != null ) {
                        setIconText( iconText );
                    }
                    break;
                }
                case R.styleable.ApptitanButtonFlat_titleText:{
                    String titleText = a.getString( attr );
                    if( titleText != null ) {
                        setUpperText( titleText );
                    }
                    break;
                }

                default:
                    break;

            }
        }

        a.recycle();
    }
}
