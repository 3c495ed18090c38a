/*
 * Fills each row of a news list from a RemoteListItem, showing its title and, only when non-empty,
 * its description as single-line plain text taken from HTML. Each inflated row keeps a ViewHolder
 * in its tag, so a recycled row is refilled without calling findViewById again.
 */
package de.galdebex.app.px.ijavgw.news.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.remoteui.model.RemoteListItem;
import de.galdebex.app.px.ijavgw.uielements.ApptitanTextView;

import java.util.List;

public class NewsAdapter extends ArrayAdapter {

	private List items;
	private int layoutResId;

	public NewsAdapter(Context context, int layoutResourceId, List items) {
		super(context, layoutResourceId, items);
		this.items = items;
		this.layoutResId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		ViewHolder holder;

		// The backing list is raw, so every element must be a RemoteListItem or this cast throws.
		RemoteListItem item = (RemoteListItem) items.get(position);

		LayoutInflater inflater = LayoutInflater.from(getContext());

		if (convertView == null) {

			view = inflater.inflate(layoutResId, null);

			holder = new ViewHolder(this);

			holder.titleView = (ApptitanTextView) view.findViewById(R.id.news_item_title);
			holder.descriptionView = (ApptitanTextView) view.findViewById(R.id.news_item_description);

			// The tag is what the else branch reads back when the list hands in a recycled row.
			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.titleView.setString(item.getTitle());

		// The view is hidden instead of left alone because a recycled row may still show the
		// previous item's description.
		if (ApptitanApplication.getInstance().isNotEmpty(item.getDescription())) {

			// Strip the HTML markup and flatten the text to a single line
			String htmlStripped = Html
					.fromHtml(item.getDescription())
					.toString()
					.replace('\uFFFC', ' ')
					.replace("  ", " ")
					.replace("\n", " ")
					.trim();

			holder.descriptionView.setString(htmlStripped);
			holder.descriptionView.setVisibility(View.VISIBLE);
		} else {
			holder.descriptionView.setVisibility(View.GONE);
		}

		return view;

	}


}
