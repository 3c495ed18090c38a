/*
 * Holds the header row of the tweet list, whose image TwitterAdapter loads from the header item's
 * header_image source when one is set.
 */
package de.galdebex.app.px.ijavgw.twitter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.tweet.TweetItem;
import de.galdebex.app.px.ijavgw.uielements.ApptitanImageView;

class HeaderViewHolder extends RecyclerView.ViewHolder {

    ApptitanImageView headerImage;

    /**
     * Assigned by onBindViewHolder before the header image is loaded.
     */
    public TweetItem item;
    final TwitterAdapter adapter;


    public HeaderViewHolder(TwitterAdapter adapter, LinearLayout headerLayout) {
        super(headerLayout);

        this.adapter = adapter;

        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }


        });

        // Looked up once here; binding only makes it visible when a source exists.
        headerImage = (ApptitanImageView) headerLayout.findViewById(R.id.recycler_header_image);

    }


}
