/*
 * Full-screen gate screen that Gatekeeper shows for a force update, a lockout or a beta lock. The
 * state number travels through the "type" argument set by newInstance and is read back in
 * onCreate; onCreateView then clears the main activity's modules, hides its navigation view and
 * shows only the matching panel.
 */
package de.galdebex.app.apptitan.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.px.ijavgw.uielements.ApptitanButtonFlat;

public class GatekeeperFragment extends Fragment {

    private int updateType;


    /**
     * The number is kept in the arguments bundle, so it survives the fragment being recreated by
     * the system.
     */
    public static GatekeeperFragment newInstance(int updateType) {
        GatekeeperFragment fragment = new GatekeeperFragment();
        Bundle args = new Bundle();
        args.putInt("type", updateType);
        fragment.setArguments(args);
        return fragment;
    }

    public GatekeeperFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // getInt yields 0 when "type" is absent, and without arguments updateType also stays
            // 0; either way no panel is shown.
            updateType = getArguments().getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view;
        
        view = inflater.inflate(R.layout.fragment_gatekeeper, container, false);
        final LinearLayout forceupdateContainer = (LinearLayout)view.findViewById(R.id.gatekeeper_forceupdate_container);
        final LinearLayout lockdownContainer = (LinearLayout) view.findViewById(R.id.gatekeeper_lockdown_container);
        final LinearLayout betaLockContainer = (LinearLayout) view.findViewById(R.id.gatekeeper_betalock_container);
        
        // hide everything first
        forceupdateContainer.setVisibility(View.GONE);
        lockdownContainer.setVisibility(View.GONE);
        betaLockContainer.setVisibility(View.GONE);
        
        // The cast requires the fragment to be hosted by MainActivity.
        MainActivity main = (MainActivity) getActivity();
        main.resetModules();
        
        // 8 is View.GONE, so the navigation stays hidden while the gate is shown.
        main.getNavigationView().setVisibility(8);
        
        switch (updateType) {
            
            // force update
            case 3:
                forceupdateContainer.setVisibility(View.VISIBLE);
                ApptitanButtonFlat updateButton = (ApptitanButtonFlat) view.findViewById(R.id.gatekeeper_forceupdate_updatebutton);
                // Only the force-update panel has an action; the lockout and beta lock panels are
                // just shown.
                updateButton.setOnClickListener(new ForceUpdateClickListener(this));
                break;

            // lockout
            case 4:
                lockdownContainer.setVisibility(View.VISIBLE);
                break;

            // beta lock
            case 5:
                betaLockContainer.setVisibility(View.VISIBLE);
                break;
        }

        
        

        return view;
    }
}
