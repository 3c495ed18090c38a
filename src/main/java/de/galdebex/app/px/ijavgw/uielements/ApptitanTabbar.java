/*
 * Horizontally scrolling tab bar whose single TabStrip child receives one view per FileInfo passed
 * to setTabs. Each tab view is inflated from a layout or, failing that, built as a styled
 * TextView, then given its title, an optional icon glyph, a shared click listener and the theme
 * background colour. onDraw reapplies the theme colours and gives each tab a minimum width of an
 * equal share of the screen width. selectFirstTab and selectTab move the indicator and the scroll
 * position, and only selectFirstTab also asks the current activity to show a fragment for its tab.
 */
package de.galdebex.app.px.ijavgw.uielements;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.px.ijavgw.image.FragmentOperation;
import de.galdebex.app.qrscan.model.FileInfo;
import de.galdebex.app.px.ijavgw.navigation.AppTheme;

import java.util.Iterator;
import java.util.List;

public class ApptitanTabbar extends HorizontalScrollView {

    private int titleViewId;
    private int layoutResId;
    private int tabPaddingPx;
    /**
     * Taken from the application singleton when the bar is constructed and used for the theme,
     * resources and fragment factory.
     */
    private ApptitanApplication app = ApptitanApplication.getInstance();
    /**
     * Null until setTabs loads the theme; onDraw treats null as "no tabs yet" and skips all sizing
     * and colouring.
     */
    private AppTheme colors;

    final TabStrip tabStrip;
    /**
     * View built in the latest setTabs iteration; after the loop it is the last tab, which onDraw
     * recolours.
     */
    private View currentTab;
    List tabs;
    MainActivity mainActivity;


    public ApptitanTabbar( Context context ) {
        this( context, null );
    }

    public ApptitanTabbar( Context context, AttributeSet attrs ) {
        this( context, attrs, 0 );
    }

    public ApptitanTabbar( Context context, AttributeSet attrs, int defStyle )
    {
        super( context, attrs, defStyle );

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled( false );

        // Make sure that the Tab Strips fills this View
        setFillViewport( true );
        float density = context.getResources().getDisplayMetrics().density;
        tabPaddingPx = (int)(24 * density);
        tabStrip = new TabStrip( context );

        // The strip is the one child a HorizontalScrollView allows, and fill viewport stretches it
        // across the bar when the tabs are narrower than the screen.
        addView( tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
    }

    public void setCustomTabColorizer( TabColorizer tabColorizer ) {
        tabStrip.setCustomTabColorizer( tabColorizer );
    }

    public void setSelectedIndicatorColors( int... colors ) {
        tabStrip.setSelectedIndicatorColors( colors );
    }

    public void setDividerColors( int... colors ) {
        tabStrip.setDividerColors( colors );
    }

    public void removeAllViews() {
        tabStrip.removeAllViews();
    }

    protected TextView createTabView( Context context ) {
        TextView textView = new TextView( context );
        textView.setGravity( Gravity.CENTER );
        textView.setTextSize( TypedValue.COMPLEX_UNIT_SP, 12 );
        textView.setTypeface( Typeface.DEFAULT_BOLD );

        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ) {
            // If we're running on Honeycomb or newer, then we can use the Theme's
            // selectableItemBackground to ensure that the View has a pressed state
            TypedValue outValue = new TypedValue();
            getContext().getTheme().resolveAttribute( android.R.attr.selectableItemBackground, outValue, true );
            textView.setBackgroundResource( outValue.resourceId );
        }

        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ) {
            // If we're running on ICS or newer, enable all-caps
            textView.setAllCaps( true );
        }

        // 16 dp is converted by truncation, not rounding: at density 2.625 it gives 42 px.
        int padding = (int)(16 * context.getResources().getDisplayMetrics().density );
        textView.setPadding( padding, padding, padding, padding );

        return textView;
    }

    /**
     * Tabs are appended without clearing the strip, so removeAllViews has to be called before
     * rebuilding the bar.
     */
    public void setTabs(List tabs, boolean showIcons) {

        colors = app.getAppTheme();
        this.tabs = tabs;

        TabClickListener clickListener = new TabClickListener(this);

        // The loop's update clause adds currentTab to the strip after each body run, so every tab
        // view is added only after its text, icon and listener are set.
        for( Iterator i = tabs.iterator(); i.hasNext(); tabStrip.addView(currentTab)) {

            FileInfo tab = (FileInfo)i.next();
            ApptitanIconView iconView = null;
            TextView textView = null;
            currentTab = null;

            if (showIcons)
            {
                layoutResId = R.layout.item_tabbar_listview;
            }
            else if (titleViewId == 0)
            {
                // Without icons and without a title view id the plain tab view is created below.
                layoutResId = 0;
            }

            if(layoutResId != 0)
            {
                currentTab = LayoutInflater.from(this.getContext()).inflate(layoutResId, this.tabStrip, false);

                if (showIcons)
                {
                    textView = (ApptitanTextView) currentTab.findViewById(R.id.tabbar_item_title);
                    iconView = (ApptitanIconView)currentTab.findViewById(R.id.tabbar_item_icon);
                }
                else
                {
                    textView = (TextView) currentTab.findViewById(titleViewId);
                }
            }

            if(currentTab == null) {
                currentTab = createTabView( getContext() );
            }

            // When no title view was found, a tab that is itself a TextView, such as one from
            // createTabView, serves as its own title.
            if(textView == null && TextView.class.isInstance( currentTab )) {
                textView = (TextView)currentTab;
            }

            String tabTitle = tab.getTitle();

            // A read-only tab shows the string resource title and, with icons, a fixed glyph in
            // place of its own title and icon.
            if ( tab.isReadOnly() )
            {
                tabTitle = app.getResources().getString( R.string.tab_more_title );
            }

            // A missing or empty title is shown as the literal text "null".
            if ((tabTitle == null) || (tabTitle.equals("")))
            {
                tabTitle = "null";
            }

            textView.setText( tabTitle );

            if (showIcons)
            {
                // The icon value is narrowed to a single UTF-16 char and shown as a one-character
                // string in the icon font.
                String iconString = Character.toString((char) tab.getIcon());
                if ( tab.isReadOnly() )
                {
                    iconView.setText("\uf0c9");
                }
                else
                {
                    iconView.setText( iconString );
                }
            }

            // A single listener instance, built with this bar, is shared by every tab of this
            // call.
            currentTab.setOnClickListener( clickListener );
            currentTab.setBackgroundColor( colors.getTabbarBackgroundColor() );
        }
    }


    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void onDraw( Canvas canvas ) {
        super.onDraw( canvas );

        // With no tabs there is nothing to size or colour.
        if( colors != null && tabs.size() > 0 ) {
            tabStrip.setBackgroundColor( colors.getTabbarBackgroundColor() );
            tabStrip.setSelectedIndicatorColors( colors.getTabIndicatorColor() );
            // currentTab is the last tab added by setTabs; the loop below recolours every tab
            // anyway.
            currentTab.setBackgroundColor( colors.getTabbarBackgroundColor() );

            DisplayMetrics metrics = app.getResources().getDisplayMetrics();
            int width = metrics.widthPixels;

            int tabsize = tabs.size();

            // Each tab gets at least an equal share of the screen width; 1080 px with 4 tabs gives
            // 270 px.
            int tabWidth = width / tabsize;

            // Strip child i is taken as tab i, which holds when the strip was empty before setTabs
            // ran.
            for (int i = 0; i < tabs.size(); i++) {
                View tab = tabStrip.getChildAt(i);
                tab.setBackgroundColor( colors.getTabbarBackgroundColor() );
                tab.setMinimumWidth( tabWidth );
            }
        }
    }

    /**
     * Needs setTabs to have run with at least one tab, since tabs.get(0) is read; the current
     * activity is fetched from the application on every call and stored in mainActivity.
     */
    public void selectFirstTab() {

        // do view scroll and change content to the first view
        this.scrollTo( 0, 0 );
        tabStrip.setIndicatorPosition(0, 0);
        mainActivity = app.getCurrentActivity();
        this.fullScroll( View.FOCUS_LEFT );
        mainActivity.showFragment( app.getFragmentFactory().createFragment((FileInfo)tabs.get(0)), FragmentOperation.REPLACE );
    }

    /**
     * The loop never stops early, so when several tabs share the uuid the last one wins. When none
     * matches, the last tab is selected. Each tab's uuid must be non-null, because equals is
     * called on it.
     */
    public void selectTab( String uuid ) {

        // default to the last view
        int tabPosition = -1;

        for ( Iterator it = tabs.iterator(); it.hasNext(); )
        {
            FileInfo tab = (FileInfo)it.next();
            String tabUuid = tab.getUuid();
            if ( tabUuid.equals( uuid ) )
            {
                tabPosition = tabs.indexOf( tab );
            }
        }

        if ( tabPosition == -1 )
        {
            tabPosition = tabs.size() - 1;
        }

        // Integer division sets the threshold: with 5 tabs it is 2, so positions 3 and 4 scroll
        // fully right and positions 0 to 2 fully left.
        if ( tabPosition > (tabs.size() / 2) )
        {
            this.fullScroll( View.FOCUS_RIGHT );
        }
        else
        {
            this.fullScroll( View.FOCUS_LEFT );
        }

        // Unlike selectFirstTab, no fragment is shown here; only the scroll position and the
        // indicator change.
        tabStrip.setIndicatorPosition( tabPosition, 0 );
    }

}
