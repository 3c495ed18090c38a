/*
 * Finds the index of the tapped view in the tab bar's strip by identity. It then moves the
 * indicator there with no offset. It replaces the shown fragment with one that the factory builds
 * from the FileInfo at the same index in the tab list. A view not in the strip causes nothing.
 */
package de.galdebex.app.px.ijavgw.uielements;

import android.view.View;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.image.FragmentOperation;
import de.galdebex.app.qrscan.model.FileInfo;

/**
 * Moves the indicator to the tapped tab and shows the tab's fragment in the main activity.
 */
class TabClickListener implements View.OnClickListener {
    final ApptitanTabbar tabbar;

    TabClickListener( ApptitanTabbar tabbar ) {
        this.tabbar = tabbar;
    }

    @Override
    public void onClick( View v ) {
        for( int i = 0; i < tabbar.tabStrip.getChildCount(); i++ ) {
            if( v == tabbar.tabStrip.getChildAt( i ) ) {
                tabbar.tabStrip.setIndicatorPosition( i, 0 );
                ApptitanApplication app = ApptitanApplication.getInstance();
                // The current activity is fetched again on every tap and stored back on the tab
                // bar before it is used.
                tabbar.mainActivity = app.getCurrentActivity();
                tabbar.mainActivity.showFragment( app.getFragmentFactory().createFragment( (FileInfo) tabbar.tabs.get( i ) ), FragmentOperation.REPLACE );
                return;
            }
        }
    }
}
