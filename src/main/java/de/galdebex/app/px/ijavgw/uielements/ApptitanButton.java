/*
 * Builds a compound button from an inflated layout that holds an icon text view and a title text
 * view, both white and sized like a default platform Button. Its background is a state list whose
 * colours come from the application theme, with resource defaults replacing any theme colour of
 * zero. Construction from XML runs init before applyAttributes, because the attribute setters
 * write into the child views that init looks up. The text setters also force the matching child
 * visible.
 */
package de.galdebex.app.px.ijavgw.uielements;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.navigation.AppTheme;

public class ApptitanButton extends LinearLayout {

    private ApptitanIconView iconView;
    private ApptitanTextView titleView;

    public ApptitanButton( Context context ) {
        super( context );
        init( context );
    }

    public ApptitanButton( Context context, AttributeSet attrs ) {
        super( context, attrs );
        init( context );
        applyAttributes( context, attrs );
    }

    void init( Context context ) {

        AppTheme theme = ApptitanApplication.getInstance().getAppTheme();

        // With this view passed as root, the layout's children are attached directly to this
        // LinearLayout, so findViewById on the returned view searches those children.
        View view = LayoutInflater.from( context ).inflate( R.layout.apptitan_button_layout, this );

        iconView = (ApptitanIconView) view.findViewById( R.id.apptitan_button_icon );
        titleView = (ApptitanTextView) view.findViewById( R.id.apptitan_button_text );
        iconView.setTextColor( Color.WHITE );
        titleView.setTextColor( Color.WHITE );

        // A throwaway Button is created only to read the platform's default button text size in
        // pixels, which is why both sizes are set in COMPLEX_UNIT_PX rather than SP.
        float buttonTextSize = new Button( context ).getTextSize();
        iconView.setTextSize( TypedValue.COMPLEX_UNIT_PX, buttonTextSize );
        titleView.setTextSize( TypedValue.COMPLEX_UNIT_PX, buttonTextSize );
        // The icon view draws its text in this asset font, so icon text passed to setIconText is
        // given as that font's glyph characters.
        Typeface tf = Typeface.createFromAsset( context.getAssets(), "fonts/FontAwesome.otf" );
        iconView.setTypeface( tf );

        int buttonPressedColor = theme.getButtonPressedColor();
        int buttonUnPressedColor = theme.getButtonColor();
        int buttonSelectedColor = theme.getButtonSelectedColor();

        // A theme value of zero is read as unset and replaced by the matching colour resource; the
        // same rule holds for the pressed and selected colours below.
        if( buttonUnPressedColor == 0 ) {
            buttonUnPressedColor = context.getResources().getColor( R.color.default_button_color );
        }

        if( buttonPressedColor == 0 ) {
            buttonPressedColor = context.getResources().getColor( R.color.default_button_pressed_color );
        }

        if( buttonSelectedColor == 0 ) {
            buttonSelectedColor = context.getResources().getColor( R.color.default_button_selected_color );
        }

        StateListDrawable buttonDrawables = new StateListDrawable();

        ColorDrawable colorDrawableDown =  new ColorDrawable( buttonPressedColor );
        ColorDrawable colorDrawableSelected =  new ColorDrawable( buttonSelectedColor );
        ColorDrawable colorDrawableUnpressed =  new ColorDrawable( buttonUnPressedColor );

        // StateListDrawable uses the first added state that matches, so a view that is both
        // pressed and selected shows the pressed colour, and the last entry matches only when
        // neither state is set.
        buttonDrawables.addState( new int[]{android.R.attr.state_pressed}, colorDrawableDown );
        buttonDrawables.addState( new int[]{android.R.attr.state_selected}, colorDrawableSelected );
        buttonDrawables.addState( new int[]{-android.R.attr.state_pressed, -android.R.attr.state_selected}, colorDrawableUnpressed );

        // setBackground exists only from API 16, so older versions go through the deprecated
        // setBackgroundDrawable.
        if( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ) {
            setBackgroundDrawable( buttonDrawables );
        } else {
            setBackground( buttonDrawables );
        }
    }

    public void setIconText( String text ) {
        iconView.setVisibility( View.VISIBLE );
        iconView.setText( text );
    }

    public void setTitleText( String text ) {
        titleView.setVisibility( View.VISIBLE );
        titleView.setString( text );
    }

    /**
     * This size is in scaled pixels, unlike the pixel size set in init, and it replaces that
     * default for the icon.
     */
    public void setIconSize( int size ) {
        iconView.setTextSize( TypedValue.COMPLEX_UNIT_SP, size );
    }

    public void setTitleSize( int size ) {
        titleView.setTextSize( TypedValue.COMPLEX_UNIT_SP, size );
    }

    /**
     * getIndexCount and getIndex enumerate only the attributes actually set in XML, so absent ones
     * leave the defaults from init untouched; the array is recycled after the loop and must not be
     * read afterwards.
     */
    public void applyAttributes( Context context, AttributeSet attrs ) {

        TypedArray a = context.obtainStyledAttributes( attrs, R.styleable.ApptitanButton );
        final int N = a.getIndexCount();

        for (int i = 0; i < N; ++i) {

            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.ApptitanButton_iconText:{
                    String iconText = a.getString(attr);
                    if( iconText != null ) {
                        setIconText( iconText );
                    }
                    break;
                }
                case R.styleable.ApptitanButton_titleText:{
                    String titleText = a.getString( attr );
                    if( titleText != null ) {
                        setTitleText( titleText );
                    }
                    break;
                }
                case R.styleable.ApptitanButton_iconSize:{
                    // -1 serves as the marker for a missing value, so an explicit size of -1 is
                    // ignored and the default button size stays.
                    int size = a.getInt( attr, -1 );
                    if( size != -1 ) {
                        setIconSize( size );
                    }
                    break;
                }
                case R.styleable.ApptitanButton_titleSize:{
                    int size = a.getInt( attr, -1 );
                    if( size != -1 ) {
                        setTitleSize( size );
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
