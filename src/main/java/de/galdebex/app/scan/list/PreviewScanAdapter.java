/*
 * Binds each scan to a row showing app name, scan date and a favorite star. Rows reuse their child
 * views through a ScanItemViewHolder kept as the row's tag, and each binding gives the star
 * container a fresh FavoriteClickListener that calls the fragment's toggleFavorite. Positions here
 * start at 0 with the first scan; the list view's header is not counted.
 */
package de.galdebex.app.scan.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.qrscan.database.dao.PreviewScan;
import de.galdebex.app.scan.fragment.PreviewScanFragment;
import de.galdebex.app.px.ijavgw.uielements.ApptitanTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PreviewScanAdapter extends ArrayAdapter {

    /**
     * The same list handed to the ArrayAdapter superclass, so getView reads the rows that clear
     * and add change.
     */
    private List scans;
    private int itemLayout;
    PreviewScanFragment fragment;

    public PreviewScanAdapter(Context context, PreviewScanFragment fragment, int itemLayout, List scans) {
        super(context, itemLayout, scans);

        this.fragment = fragment;
        this.scans = scans;
        this.itemLayout = itemLayout;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final PreviewScan scan = (PreviewScan) scans.get(position);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        ScanItemViewHolder holder;

        // A new row is inflated and its child views looked up once; recycled rows get them back
        // from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(itemLayout, null);

            holder = new ScanItemViewHolder(this);

            holder.nameView = (ApptitanTextView) convertView.findViewById(R.id.scan_app_name);
            holder.dateView = (ApptitanTextView) convertView.findViewById(R.id.scan_date);
            holder.favoriteContainer = (LinearLayout) convertView.findViewById(R.id.scan_is_favorite_container);
            holder.favoriteIcon = (ImageView) convertView.findViewById(R.id.scan_is_favorite_icon);

            convertView.setTag(holder);
        }
        else {
            holder = (ScanItemViewHolder) convertView.getTag();
        }

        holder.nameView.setString(scan.getAppName());

        // Rendered as day.month.year hour:minute after the prefix string, followed directly by
        // "Uhr" with no space.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        // getScanDate is taken as milliseconds since the epoch, as the Date(long) constructor
        // expects.
        Date scanDate = new Date(scan.getScanDate());

        String datePrefix = getContext().getString(R.string.previewitem_date_prefix);
        holder.dateView.setString(datePrefix + " " + dateFormat.format(scanDate) + "Uhr");

        if (scan.getIsFavorite()) {
            holder.favoriteIcon.setImageResource(R.drawable.ic_star);
        } else {
            holder.favoriteIcon.setImageResource(R.drawable.ic_star_outline);
        }

        // Set on every bind, not just on inflation, because a recycled row may now show a
        // different position.
        holder.favoriteContainer.setOnClickListener(new FavoriteClickListener(this, position));

        return convertView;
    }
}
