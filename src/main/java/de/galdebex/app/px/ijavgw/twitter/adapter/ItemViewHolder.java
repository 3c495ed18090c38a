/*
 * Caches the views of one tweet row, looked up once by id from the inflated item layout, so
 * TwitterAdapter.onBindViewHolder can fill them for whichever TweetItem it binds.
 */
package de.galdebex.app.px.ijavgw.twitter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.tweet.TweetItem;
import de.galdebex.app.px.ijavgw.uielements.ApptitanImageView;
import de.galdebex.app.px.ijavgw.uielements.ApptitanTextView;

class ItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Large media image for the tweet, separate from the author's profile picture.
     */
    ApptitanImageView imageView;
    ApptitanImageView profileImageView;
    ApptitanTextView authorView;
    ApptitanTextView dateView;
    ApptitanTextView descriptionView;
    /**
     * linkView shows a tweet's URL and imageLinkView the media link; both get their click
     * listeners from the adapter on each bind.
     */
    ApptitanTextView linkView;
    ApptitanTextView imageLinkView;

    /**
     * Shown only for retweets; channelOwnerView inside it carries the retweeted-by line.
     */
    LinearLayout retweetedContainer;
    ApptitanTextView channelOwnerView;


    /**
     * Set by onBindViewHolder on every bind; the row click listener reads it, so it refers to the
     * tweet shown now.
     */
    public TweetItem item;
    final TwitterAdapter adapter;


    public ItemViewHolder(TwitterAdapter adapter, LinearLayout itemLayout) {
        super(itemLayout);

        this.adapter = adapter;

        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (item.getStatus() == null) {

                }

            }
        });

        imageView = (ApptitanImageView) itemLayout.findViewById(R.id.twitter_image_image_view);
        profileImageView = (ApptitanImageView) itemLayout.findViewById(R.id.twitter_profile_image_view);
        authorView = (ApptitanTextView) itemLayout.findViewById(R.id.twitter_item_author);
        dateView = (ApptitanTextView) itemLayout.findViewById(R.id.twitter_item_date);
        descriptionView = (ApptitanTextView) itemLayout.findViewById(R.id.twitter_item_description);

        linkView = (ApptitanTextView) itemLayout.findViewById(R.id.twitter_item_link);
        imageLinkView = (ApptitanTextView) itemLayout.findViewById(R.id.twitter_item_image_link);

        retweetedContainer = (LinearLayout) itemLayout.findViewById(R.id.twitter_retweeted_container);
        channelOwnerView = (ApptitanTextView) itemLayout.findViewById(R.id.twitter_channel_owner);

    }


}
