/*
 * Holds one GalleryAdapter cell's image view, kept as the cell's tag, and the creating adapter.
 */
package de.galdebex.app.px.ijavgw.gallery.adapter;

import de.galdebex.app.px.ijavgw.uielements.ApptitanImageView;

class GalleryViewHolder{
	final GalleryAdapter adapter;
	ApptitanImageView image;

	GalleryViewHolder(GalleryAdapter gridViewAdapter){
		adapter = gridViewAdapter;
	}
}
