/*
 * Tapping a page's image toggles the host MainActivity's action bar: the bar is hidden when it is
 * showing and shown when it is hidden. GalleryDetailFragment.onResume shows the bar again.
 */
package de.galdebex.app.px.ijavgw.gallery.view;

import android.view.View;

import de.galdebex.app.px.ijavgw.activity.MainActivity;

class PageImageClickListener implements View.OnClickListener {
    final GalleryPageFragment page;

    PageImageClickListener(GalleryPageFragment galleryPageFragment) {
        page = galleryPageFragment;
    }

    @Override
    public void onClick(View view) {
        if (((MainActivity) page.getActivity()).getSupportActionBar().isShowing()) {
            ((MainActivity) page.getActivity()).getSupportActionBar().hide();
        } else {
            ((MainActivity) page.getActivity()).getSupportActionBar().show();
        }
    }
}
