/*
 * Fragment whose view is only the inflated loading layout; newInstance attaches an empty argument
 * bundle, and no other state is kept.
 */
package de.galdebex.app.px.ijavgw.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.galdebex.app.px.ijavgw.R;

public class LoadingFragment extends Fragment {

  public static LoadingFragment newInstance() {
    LoadingFragment fragment = new LoadingFragment();
    Bundle bundle = new Bundle();
    fragment.setArguments(bundle);

    return fragment;
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View rootView = inflater.inflate(R.layout.fragment_loading, container, false);
    
    return rootView;
  }
}
