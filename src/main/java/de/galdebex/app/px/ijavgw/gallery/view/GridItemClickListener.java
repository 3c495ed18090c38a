/*
 * Opens the detail pager for a tapped image in GalleryGridFragment's grid. The item is read
 * through gridView.getItemAtPosition rather than by indexing the item list, so the view's own
 * mapping of positions is used. The fragment's whole images array goes along so the pager holds
 * every image. The item's isFeatured value is passed as the pager's sharing flag, and the new
 * fragment replaces the current one on the back stack.
 */
package de.galdebex.app.px.ijavgw.gallery.view;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.px.ijavgw.model.content.ImageInfo;
import de.galdebex.app.px.ijavgw.image.FragmentOperation;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final GalleryGridFragment fragment;

    GridItemClickListener(GalleryGridFragment galleryGridFragment) {
        fragment = galleryGridFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Log.d("GalleryGrid", "Item: " + position);
        ImageInfo item = (ImageInfo) fragment.gridView.getItemAtPosition(position);
        GalleryDetailFragment fragDetails = GalleryDetailFragment.newInstance(fragment.title, fragment.images, item.getSrc(), item.isFeatured());
        ((MainActivity) fragment.context).showFragment(fragDetails, FragmentOperation.REPLACE_WITH_BACKSTACK);
    }
}
