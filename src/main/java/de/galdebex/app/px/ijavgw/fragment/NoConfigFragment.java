/*
 * Screen shown when no configuration is available, with a single reload button. The button's
 * ReloadClickListener holds this fragment and uses its activity for the loading indicator or the
 * offline alert.
 */
package de.galdebex.app.px.ijavgw.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.uielements.ApptitanButton;

public class NoConfigFragment extends Fragment {

  public static NoConfigFragment newInstance() {
    NoConfigFragment fragment = new NoConfigFragment();
    Bundle bundle = new Bundle();
    fragment.setArguments(bundle);

    return fragment;
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_no_config, container, false);
    
    ApptitanButton reloadButton = (ApptitanButton) rootView.findViewById(R.id.no_config_reload_button);
    // Passing this fragment lets the listener reach the current activity at the moment of the tap.
    reloadButton.setOnClickListener(new ReloadClickListener(this));
    
    return rootView;
  }

}
