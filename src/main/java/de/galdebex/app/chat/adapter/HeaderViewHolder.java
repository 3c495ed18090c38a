package de.galdebex.app.chat.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.uielements.ApptitanTextView;

/**
 * Header view holder to fill the view with appropriate data
 *
 */
class HeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * This field is not final, unlike in the other holders.
     */
    ChatListAdapter adapter;             // the current adapter in use

    CardView cardView;                      // the view to display in the header view
    ApptitanTextView headerTextView;     // the text view used to display the header text

    /**
     * Creates a new HeaderViewHolder
     *
     * @param adapter The current adapter to use
     * @param cardView The header card view to fill
     */
    public HeaderViewHolder(ChatListAdapter adapter, CardView cardView) {
        super(cardView);
        this.adapter = adapter;
        // The card gets a listener that does nothing, so it is clickable but has no effect.
        cardView.setOnClickListener(new HeaderClickListener(this, adapter));
        this.cardView = cardView;
        // The lookup goes through the stored card, so cardView must be assigned before this line.
        this.headerTextView = (ApptitanTextView) this.cardView.findViewById(R.id.header_text_view);
    }
}
