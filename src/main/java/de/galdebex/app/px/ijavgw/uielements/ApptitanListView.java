/*
 * A ListView that gives itself LinearLayout params of full width and content height at
 * construction. When a parent later adds it with params of its own, those replace them. The attach
 * and detach overrides only call the superclass.
 */
package de.galdebex.app.px.ijavgw.uielements;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

public class ApptitanListView extends ListView {

    public ApptitanListView( Context context ) {
        super( context );
        init();
    }

    public ApptitanListView( Context context, AttributeSet attrs ) {
        super( context, attrs );
        init();
    }

    private void init() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
        setLayoutParams( params );
    }

    public void onDetachedFromWindow(){

        super.onDetachedFromWindow();
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }


}
