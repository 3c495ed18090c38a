/*
 * Fills a grid with one cell per ImageInfo item, each loading the item's source as a thumbnail
 * through the shared ImageLoader.
 */
package de.galdebex.app.px.ijavgw.gallery.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.image.ImageScaleMode;
import de.galdebex.app.px.ijavgw.model.content.ImageInfo;
import de.galdebex.app.px.ijavgw.uielements.ApptitanImageView;

import java.util.List;

public class GalleryAdapter extends ArrayAdapter{
	private List items;

	public GalleryAdapter(Context context, int layoutRes, List items) {
		super(context, layoutRes, items);
		this.items = items;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder and cell layout are made on every call; the passed convertView is
		// overwritten, not reused.
		GalleryViewHolder viewHolder = new GalleryViewHolder(this);
		// The list must hold ImageInfo objects, or the cast throws.
		ImageInfo item = (ImageInfo) items.get(position);
		// Inflating with a null parent means the layout root's own layout parameters are not
		// applied.
		convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_module_gallery_gridview, null);
		viewHolder.image = (ApptitanImageView) convertView.findViewById(R.id.module_gallery_detail_item_imageview);
		viewHolder.image.loadImage(ImageLoader.getInstance(),
				item.getSrc(),
				ImageScaleMode.THUMBNAIL);
		convertView.setTag(viewHolder);
		return convertView;
	}
}
