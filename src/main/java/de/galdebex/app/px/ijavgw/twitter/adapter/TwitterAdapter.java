/*
 * Feeds a RecyclerView with a list of TweetItem objects that may begin with a header item and may
 * hold a single placeholder. getItemViewType classifies each position as empty, header or tweet,
 * onCreateViewHolder builds the matching holder for that type, and onBindViewHolder fills it:
 * tweet rows get profile image, author, retweet line, relative time, text, link and media; the
 * header row gets its image; the empty row gets nothing. The list is copied once in the
 * constructor and not changed afterwards, so new data needs a new adapter.
 */
package de.galdebex.app.px.ijavgw.twitter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.image.ImageScaleMode;
import de.galdebex.app.px.ijavgw.image.ItemViewType;
import de.galdebex.app.px.ijavgw.tweet.TweetItem;
import de.galdebex.app.apptitan.utils.IntentHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TwitterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A copy of the constructor's list, indexed directly by adapter position; position 0 is the
     * header item when hasHeader is true.
     */
    private ArrayList items;
    private Context context;
    private int layoutResId;

    /**
     * Marks position 0 as a header row and raises the list size getItemViewType treats as empty
     * from 1 to 2.
     */
    private boolean hasHeader;

    private ImageLoader imageLoader;
    ApptitanApplication application;

    /**
     * Copies objects so the caller's list can be replaced without affecting the rows; the image
     * loader and application singletons are fetched once here for binding and click handling.
     */
    public TwitterAdapter(Context context, int resource, List objects, boolean hasHeader) {
        items = new ArrayList(objects);
        this.context = context;
        layoutResId = resource;
        this.hasHeader = hasHeader;
        imageLoader = ImageLoader.getInstance();
        application = ApptitanApplication.getInstance();
    }


    /**
     * Chooses the holder from the view type returned by getItemViewType; the item layout is inflated even
     * for header and empty rows, where it goes unused.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Holds either the header or the empty layout, whichever branch runs.
        LinearLayout headerView;
        // create a new view
        LinearLayout itemView = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(layoutResId, parent, false);

        RecyclerView.ViewHolder vh;
        // The int view type is an ItemViewType ordinal, the same values getItemViewType returns.
        if (type == ItemViewType.TYPE_HEADER.ordinal()) {
            headerView = (LinearLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_view_header_image, parent, false);
            vh = new HeaderViewHolder(this, headerView);
        } else if (type == ItemViewType.TYPE_EMPTY.ordinal()) {
            headerView = (LinearLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.apptitan_list_empty_view, parent, false);
            vh = new EmptyViewHolder(this, headerView);
        } else {
            vh = new ItemViewHolder(this, itemView);
        }

        return vh;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Row kinds are told apart by holder class, which onCreateViewHolder chose from the view
        // type.
        if (holder instanceof ItemViewHolder) {

            final ItemViewHolder currentHolder = (ItemViewHolder) holder;
            final TweetItem item = (TweetItem) items.get(position);

            currentHolder.item = item;

            // Each field is set to VISIBLE or GONE on every bind, because holders are reused and
            // would otherwise keep the visibility from the tweet they showed before.
            if (item.getProfileImageUrl() != null) {
                currentHolder.profileImageView.setVisibility(View.VISIBLE);
                currentHolder.profileImageView.loadImageScaled(imageLoader, item.getProfileImageUrl(),
                        ImageScaleMode.EXTERNAL, context.getResources().getDimension(R.dimen.twitter_profile_image_size));
            } else {
                currentHolder.profileImageView.setVisibility(View.GONE);
            }

            if (item.getUserName() != null) {
                currentHolder.authorView.setVisibility(View.VISIBLE);
                currentHolder.authorView.setString(item.getUserName());
            } else {
                currentHolder.authorView.setVisibility(View.GONE);
            }

            if (item.isRetweeted()) {
                String retweetedText = context.getString(R.string.twitter_module_retweeted_by);

                // The localized prefix and the retweeting user's name are joined with a space.
                currentHolder.channelOwnerView.setText(retweetedText + " " + item.getRetweetUserName());
                currentHolder.retweetedContainer.setVisibility(View.VISIBLE);
            } else {
                currentHolder.retweetedContainer.setVisibility(View.GONE);
            }


            if (item.getRelativeTime() != null) {
                currentHolder.dateView.setVisibility(View.VISIBLE);
                currentHolder.dateView.setString(item.getRelativeTime());
            } else {
                currentHolder.dateView.setVisibility(View.GONE);
            }

            String description = item.getTextWithoutUrls();

            if (description != null) {
                currentHolder.descriptionView.setVisibility(View.VISIBLE);

                currentHolder.descriptionView.setString(description);

            } else {
                currentHolder.descriptionView.setVisibility(View.GONE);
            }


            // item to be used in content
            final TweetItem currentItem = currentHolder.item;

            // A new listener is attached on each bind and captures this row's item, so a reused
            // holder opens the URL of the tweet it now shows rather than the previous one.
            if (item.getDisplayUrl() != null) {
                // create a link view

                currentHolder.linkView.setVisibility(View.VISIBLE);
                // The display URL is shown as text, while a click opens the expanded URL.
                currentHolder.linkView.setString(item.getDisplayUrl());
                currentHolder.linkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentHelper helper = new IntentHelper();
                        helper.openUrl(application.getCurrentActivity(), currentItem.getExpandedUrl());
                    }
                });

            } else {
                currentHolder.linkView.setVisibility(View.GONE);
            }


            // The media image and a link line that opens the media target URL appear together only
            // when the tweet has a media URL.
            if (item.getMediaUrl() != null) {

                currentHolder.imageLinkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentHelper helper = new IntentHelper();
                        helper.openUrl(application.getCurrentActivity(), currentItem.getMediaTargetUrl());
                    }
                });


                currentHolder.imageView.setVisibility(View.VISIBLE);
                currentHolder.imageView.loadImage(imageLoader, item.getMediaUrl(), ImageScaleMode.EXTERNAL);

                currentHolder.imageLinkView.setVisibility(View.VISIBLE);
                currentHolder.imageLinkView.setString(item.getMediaDisplayUrl());

            } else {
                currentHolder.imageView.setVisibility(View.GONE);
                currentHolder.imageLinkView.setVisibility(View.GONE);
            }


        } else if (holder instanceof HeaderViewHolder) {

            HeaderViewHolder currentHolder = (HeaderViewHolder) holder;
            // The header row reads its image source from the header_image object in the item's
            // status JSON; a missing object gives an empty string, and then the image is left
            // untouched.
            currentHolder.item = (TweetItem) items.get(position);

            JSONObject headerImage = currentHolder.item.getStatus().optJSONObject("header_image");
            String image = headerImage != null ? headerImage.optString("src") : "";

            if (!image.isEmpty()) {
                currentHolder.headerImage.setVisibility(View.VISIBLE);
                // Scaled to the row width, unlike tweet images which use the external scale mode.
                currentHolder.headerImage.loadImage(ImageLoader.getInstance(), image, ImageScaleMode.SCALE_TO_WIDTH);
            }

        } else if (holder instanceof EmptyViewHolder) {
        }


    }

    @Override
    public int getItemCount() {
        // Counts the header and placeholder items too, since they live in the same list as the
        // tweets.
        return items.size();
    }

    /**
     * True only for position 0 and only when the adapter was built with a header.
     */
    private boolean isHeaderPosition(int position) {
        if (hasHeader && position == 0) {
            return true;
        }

        return false;
    }


    @Override
    public int getItemViewType(int position) {


        TweetItem item = (TweetItem) items.get(position);
        // count is the list size that means there are no tweets: a lone placeholder, or header
        // plus placeholder.
        int count = 1;

        if (hasHeader) {
            count = 2;
        }

        // Example: with a header, items [header, placeholder] give size 2 == count, so position 1,
        // whose status is null, becomes TYPE_EMPTY. This test runs before the header test, so any
        // item with a null status in a list of exactly count items takes this branch.
        if (item.getStatus() == null && items.size() == count) {
            return ItemViewType.TYPE_EMPTY.ordinal();
        }


        if (isHeaderPosition(position)) {
            return ItemViewType.TYPE_HEADER.ordinal();
        }

        // Everything else, including every item in a list longer than count, is a normal tweet
        // row.
        return ItemViewType.TYPE_ITEM.ordinal();

    }
}
