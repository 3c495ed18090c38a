/*
 * Opens the detail pager for a tapped image in GalleryListFragment's single-gallery grid. The tap
 * position indexes gridItems directly, and the whole gridImages array is passed so the pager holds
 * every image of the gallery. A tapped item without JSON is ignored. The new fragment replaces the
 * current one and is added to the back stack, so pressing back returns to the grid.
 */
package de.galdebex.app.px.ijavgw.gallery.view;

import android.view.View;
import android.widget.AdapterView;

import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.px.ijavgw.model.content.ImageInfo;
import de.galdebex.app.px.ijavgw.image.FragmentOperation;

class GalleryListItemClickListener implements AdapterView.OnItemClickListener {
    final GalleryListFragment fragment;

    GalleryListItemClickListener(GalleryListFragment galleryListFragment) {
        fragment = galleryListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ImageInfo item = (ImageInfo) fragment.gridItems.get(position);
        if (item.getJson() != null) {

            GalleryDetailFragment fragDetails = GalleryDetailFragment.newInstance(fragment.title, fragment.gridImages, item.getSrc(), fragment.sharingAllowed);
            ((MainActivity) fragment.getActivity()).showFragment(fragDetails, FragmentOperation.REPLACE_WITH_BACKSTACK);


        }
    }
}
