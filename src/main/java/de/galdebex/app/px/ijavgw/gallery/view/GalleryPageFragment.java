/*
 * One page of the detail pager: an image above its description, plus a share button when sharing
 * is allowed. newInstance copies the GalleryImageItem's src, description and sharing flag into
 * arguments, so the page is rebuilt from those values alone. onCreateView loads the image scaled
 * to width and makes a tap on it toggle the action bar through PageImageClickListener. It also
 * wires ShareButtonClickListener with the ImageLoader instance. imageSrc is package-visible
 * because the share listener builds the download URL from it.
 */
package de.galdebex.app.px.ijavgw.gallery.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.modules.gallery.model.GalleryImageItem;
import de.galdebex.app.px.ijavgw.image.ImageScaleMode;
import de.galdebex.app.px.ijavgw.uielements.ApptitanButtonFlat;
import de.galdebex.app.px.ijavgw.uielements.ApptitanImageView;
import de.galdebex.app.px.ijavgw.uielements.ApptitanTextView;

public class GalleryPageFragment extends Fragment {

    String imageSrc;

    private String description;

    private boolean sharingAllowed;

    public static GalleryPageFragment newInstance(GalleryImageItem item) {
        GalleryPageFragment fragment = new GalleryPageFragment();
        Bundle args = new Bundle();
        args.putString("imagesrc", item.getImageSrc());
        args.putString("imagedescription", item.getDescription());
        args.putBoolean("sharingallowed", item.isSharingAllowed());
        fragment.setArguments(args);
        return fragment;
    }

    public GalleryPageFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.imageSrc = getArguments().getString("imagesrc");
            this.description = getArguments().getString("imagedescription");
            this.sharingAllowed = getArguments().getBoolean("sharingallowed");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The page root is a ScrollView; the image and the description are looked up inside it.
        ScrollView page = (ScrollView) inflater.inflate(R.layout.fragment_module_gallery_detail_page, container, false);

        ApptitanImageView imageView = (ApptitanImageView) page.findViewById(R.id.module_gallery_detail_page_imageview);

        ApptitanTextView textView = (ApptitanTextView) page.findViewById(R.id.module_gallery_detail_page_description_textview);
        textView.setString(description);

        ImageLoader imageLoader = ImageLoader.getInstance();
        // The image is loaded from imageSrc as stored, whereas sharing first expands the src into
        // a full URL through FileUrls.
        imageView.loadImage(imageLoader, imageSrc, ImageScaleMode.SCALE_TO_WIDTH);

        imageView.setOnClickListener(new PageImageClickListener(this));

        ApptitanButtonFlat shareButton = (ApptitanButtonFlat) page.findViewById(R.id.gallery_share_button);
        // GONE, unlike INVISIBLE, frees the button's space in the layout.
        if (sharingAllowed) {
            shareButton.setVisibility(View.VISIBLE);
            // The same loader instance is passed on, and the share download runs through it.
            shareButton.setOnClickListener(new ShareButtonClickListener(this, imageLoader));
        } else {
            shareButton.setVisibility(View.GONE);
        }
        return page;
    }



    @Override
    public void onResume() {
        super.onResume();

    }


}
