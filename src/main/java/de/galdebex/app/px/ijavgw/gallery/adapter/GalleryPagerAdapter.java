/*
 * Supplies a view pager with one page fragment per gallery image, each created on demand from the
 * list given at construction, and maps an image source back to its page index.
 */
package de.galdebex.app.px.ijavgw.gallery.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import de.galdebex.app.px.ijavgw.modules.gallery.model.GalleryImageItem;
import de.galdebex.app.px.ijavgw.gallery.view.GalleryPageFragment;

import java.util.Iterator;
import java.util.List;

/**
 * Makes one GalleryPageFragment per GalleryImageItem in the list.
 */
public class GalleryPagerAdapter extends FragmentStatePagerAdapter{

	private List items;

	public GalleryPagerAdapter(FragmentManager fm, List data){
		super(fm);
		this.items = data;
	}

	@Override
	public Fragment getItem(int position) {
		GalleryPageFragment fragment = createPage(position);
		return fragment;
	}

	public GalleryPageFragment createPage(int position){
		// The list must hold GalleryImageItem objects, or the cast throws.
		return GalleryPageFragment.newInstance((GalleryImageItem)items.get(position));
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Returns 0 when no image matches, which is the same as a match at the first page.
	 */
	public int getPositionOf(String imageSrc){
		// The loop does not stop at a match, so with duplicate sources the last matching item
		// decides, and its index comes from indexOf.
		int result = 0;

		Iterator<GalleryImageItem> items_iterator = items.iterator();
		while (items_iterator.hasNext()){
			GalleryImageItem item = items_iterator.next();

			if (item.getImageSrc().equals(imageSrc)){
				result = items.indexOf(item);
			}
		}
		return result;
	}
}
