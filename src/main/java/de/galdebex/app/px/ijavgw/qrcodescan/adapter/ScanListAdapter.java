/*
 * Turns each QrCodeScan into a list row that shows its value, its scan time and a filled or
 * outlined star for the favorite flag. Rows are recycled. A newly inflated row gets a
 * ScanViewHolder stored as its tag, and a reused row reads that holder back, so the widget lookups
 * run once per row view. Each row's star area gets a FavoriteClickListener carrying that row's
 * adapter position, which reaches the fragment through the fragment field. The owning fragment
 * fills and refills the adapter with clear and add.
 */
package de.galdebex.app.px.ijavgw.qrcodescan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.qrscan.database.dao.QrCodeScan;
import de.galdebex.app.px.ijavgw.qrcodescan.ui.QrCodeScanListFragment;
import de.galdebex.app.px.ijavgw.uielements.ApptitanTextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ScanListAdapter extends ArrayAdapter {

    /**
     * Package-private so FavoriteClickListener can call toggleFavorite on the owning list
     * fragment.
     */
    QrCodeScanListFragment fragment;


    /**
     * Holds the list given to the superclass; getView reads the row's scan from it by position.
     */
    private List items;
    private int layoutResId;

    public ScanListAdapter(
            Context context,
            QrCodeScanListFragment parent,
            int textViewResourceId,
            List objects) {

        super(context, textViewResourceId, objects);
        fragment = parent;
        items = objects;
        layoutResId = textViewResourceId;
    }


    @Override
    @SuppressLint("NewApi")
    public View getView(int position, View convertView, ViewGroup parent) {

        ScanViewHolder holder;
        final QrCodeScan currentItem = (QrCodeScan) items.get(position);


        LayoutInflater inflater = LayoutInflater.from(getContext());
        // A null convertView means no row can be reused, so the layout is inflated and its widgets
        // are cached in a new holder.
        if (convertView == null) {
            convertView = inflater.inflate(layoutResId, null);
            holder = new ScanViewHolder(this);

            holder.scanValue = (ApptitanTextView) convertView.findViewById(R.id.scan_value);
            holder.scanDate = (ApptitanTextView) convertView.findViewById(R.id.scan_date);
            holder.favoriteContainer = (LinearLayout) convertView.findViewById(R.id.scan_is_favorite_container);
            holder.favoriteIcon = (ImageView) convertView.findViewById(R.id.scan_is_favorite_icon);

            convertView.setTag(holder);
        }
        else {
            holder = (ScanViewHolder) convertView.getTag();
        }

        holder.scanValue.setString(currentItem.getScanValue());
        // HH gives a 24-hour clock, so the text reads day.month.year hours:minutes; scanDate holds
        // epoch milliseconds for new Date.
        final DateFormat df = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        final Date d = new Date(currentItem.getScanDate());
        holder.scanDate.setString(df.format(d));


        if(currentItem.getIsFavorite()) {
            holder.favoriteIcon.setImageResource(R.drawable.ic_star);
        }
        else {
            holder.favoriteIcon.setImageResource(R.drawable.ic_star_outline);
        }

        // Set again on every call because a recycled row may now show a different position; the
        // stored adapter position does not count the list header.
        holder.favoriteContainer.setOnClickListener(new FavoriteClickListener(this, position));


        return convertView;
    }

}
