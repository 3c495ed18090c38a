/*
 * Shows a searchable FAQ list built from a JSON array and grouped under category headers. onCreate
 * reads uuid and parameter from the item JSON. onCreateView applies the item's meta settings and
 * builds the list from the array JsonConfigReader holds for the uuid. onResume starts a download
 * whose result comes back through onArrayLoaded. Each path ends in buildItems and then
 * updateAdapter, which attaches a new FaqListAdapter and stops the spinner, while the helper
 * classes reach the package-private fields and the search term lives in the arguments under
 * filter_string.
 */
package de.galdebex.app.px.ijavgw.faq.ui;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.px.ijavgw.module.faq.adapter.FaqListAdapter;
import de.galdebex.app.scan.model.FeedItem;
import de.galdebex.app.px.ijavgw.navigation.AppTheme;
import de.galdebex.app.px.ijavgw.navigation.JsonConfigReader;
import de.galdebex.app.px.ijavgw.uielements.ApptitanIconView;
import de.galdebex.app.px.ijavgw.uielements.ListDividerDecoration;
import de.galdebex.app.apptitan.utils.JsonCallback;
import de.galdebex.app.apptitan.utils.JsonFromUrlDownloader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaqListFragment extends Fragment implements JsonCallback {
	RecyclerView recyclerView;
	RecyclerView.LayoutManager layoutManager;
	EditText searchEdit;
	private ApptitanApplication app;
	private FrameLayout searchContainer;
	private ApptitanIconView searchButton;
	private ImageLoader imageLoader;
	private AppTheme theme;
	private Handler handler;
	/**
	 * Set once the server has answered, even with nothing; after that, loadFaqList builds an empty
	 * list when there is no stored data instead of waiting.
	 */
	private boolean listLoaded;
	private SwipeRefreshLayout refreshLayout;
	private ArrayList allItems;
	private ArrayList displayItems;
	private ArrayList categoryItems;
	private String uuid;
	private String parameter;
	/**
	 * Only "list" mode emits category header rows in buildItems, while "category" mode lets
	 * updateAdapter show the category rows.
	 */
	private String mode = "list";
	private JSONObject itemJson;
	private String title;
	private String filterString = "";
	private int type;
	boolean hasHeaderImage;

	public static FaqListFragment newInstance(String fragTitle, JSONObject item,
			int type) {
		FaqListFragment fragment = new FaqListFragment();
		Bundle args = new Bundle();
		args.putString("fragTitle", fragTitle);
		args.putString("itemJsonObject", item.toString());
		args.putInt("type", type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// After a configuration change, message 1 makes FaqListHandler scroll back to the first
		// entry 100 ms later.
		handler.sendEmptyMessageDelayed(1, 100L);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			String json = getArguments().getString("itemJsonObject");
			try {
				itemJson = new JSONObject(json);
				uuid = itemJson.optString("uuid");
				parameter = itemJson.optString("parameter");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			title = getArguments().getString("fragTitle");
			type = getArguments().getInt("type");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout root = (LinearLayout) inflater.inflate(R.layout.fragment_module_faq, container, false);

		app = ApptitanApplication.getInstance();
		handler = new FaqListHandler(this);

		recyclerView = (RecyclerView) root.findViewById(R.id.faq_module_list_view);
		layoutManager = new LinearLayoutManager(getActivity());

		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);
		ListDividerDecoration divider = new ListDividerDecoration(getActivity());
		recyclerView.addItemDecoration(divider);

		theme = app.getAppTheme();
		imageLoader = ImageLoader.getInstance();

		bindViews(root);

		// getJSONObject throws when meta is missing, so the search bar is then shown and
		// hasHeaderImage stays false.
		try {
			JSONObject meta = itemJson.getJSONObject("meta");
			if (meta != null)
				applyMeta(meta);
		} catch (JSONException e) {
			e.printStackTrace();
			setSearchVisible(true);
		}

		refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.ptr_layout);
		refreshLayout.setOnRefreshListener(new FaqRefreshListener(this));
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(true);
		}

		// Fills the list from data already stored for the uuid; if there is none and the server
		// has not answered yet, nothing is built and the spinner keeps running.
		loadFaqList();

		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		((MainActivity) getActivity()).getSupportActionBar().setTitle(title);
		// Each resume requests the list again with forceRefresh false, whereas the swipe listener
		// passes true.
		loadFromServer(false);
	}

	private void bindViews(LinearLayout root) {
		searchContainer = (FrameLayout) root
				.findViewById(R.id.faq_module_search_container);
		searchEdit = (EditText) root
				.findViewById(R.id.faq_module_search_edittext);
		searchButton = (ApptitanIconView) root
				.findViewById(R.id.faq_module_search_button);
	}

	private void applyMeta(JSONObject meta) {
		mode = "list";

		boolean disableSearch = meta.optBoolean("disable_search", false);
		setSearchVisible(!disableSearch);

		JSONObject headerImageMeta = meta.optJSONObject("header_image");
		if (headerImageMeta != null && !headerImageMeta.optString("src").isEmpty()) {
			// the image is loaded by the adapter into the header row
			hasHeaderImage = true;
		} else {
			hasHeaderImage = false;
		}

	}

	@SuppressWarnings("deprecation")
	private void setSearchVisible(boolean visible) {

		if (visible) {
			searchContainer.setVisibility(View.VISIBLE);
			// setBackground exists only from API 16, so older devices use the deprecated
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT < 16) {
				searchContainer.setBackgroundDrawable(new ColorDrawable(theme
						.getPrimaryColor()));
			} else {
				searchContainer.setBackground(new ColorDrawable(theme.getPrimaryColor()));
			}
			searchEdit.addTextChangedListener(new FaqSearchWatcher(this));
		} else {
			searchContainer.setVisibility(View.GONE);
		}
		// The white text colours and the clear listener are applied whether or not the bar is
		// visible.
		searchButton.setTextColor(app.getResources().getColor(R.color.white));
		searchEdit.setTextColor(app.getResources().getColor(R.color.white));
		searchEdit.setHintTextColor(app.getResources().getColor(R.color.white));
		searchButton.setOnClickListener(new FaqSearchClearListener(this));
	}

	private void loadFaqList() {
		JSONArray listItems = new JsonConfigReader().readArray(uuid);
		if (listItems != null) {
			buildItems(listItems);
		} else if (listLoaded) {
			buildItems(null);
		}
	}

	void loadFromServer(boolean forceRefresh) {
		refreshLayout.setRefreshing(true);
		JsonFromUrlDownloader downloader = new JsonFromUrlDownloader(app, uuid,
				forceRefresh);
		downloader.callback = this;
		downloader.execute(parameter);
	}

	@Override
	public void onArrayLoaded(JSONArray array) {
		listLoaded = true;
		if (array != null) {
			buildItems(array);
		} else {
			if (refreshLayout != null)
				refreshLayout.setRefreshing(false);
			loadFaqList();
		}
	}

	@Override
	public void onObjectLoaded(JSONObject object) {
	}

	/**
	 * Rebuilds all three lists from scratch on each call, so a refresh replaces the rows rather
	 * than appending to them. A null array yields only the optional header row.
	 */
	private void buildItems(JSONArray array) {
		allItems = new ArrayList();
		categoryItems = new ArrayList();
		displayItems = new ArrayList();
		List categoryList = new ArrayList();

		String lastCategory = "";

		// the header image's row, which the adapter shows at position 0
		if (hasHeaderImage) {
			allItems.add(new FeedItem(itemJson.optJSONObject("meta"), 1));
		}

		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject feedItemJson = array.optJSONObject(i);
				FeedItem regularItem = new FeedItem(feedItemJson, 1);

				try {
					// An entry without a category gets an empty one, so its title reads as empty
					// below.
					if (feedItemJson.optJSONObject("category") == null)
						feedItemJson.put("category", new JSONObject());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// For type 0, entries with category titles A, A, B give allItems = header A, entry
				// 1, entry 2, header B, entry 3. Entry 2 takes the else branch, which records its
				// category title once in categoryList and adds one type 0 category item. Because
				// lastCategory starts empty, leading entries without a category title get no
				// header.
				if (type == 0) {

					// a new category title starts with a header entry
					if (mode.equals("list")
							&& !lastCategory.equals(feedItemJson.optJSONObject(
									"category").optString("title"))) {

						FeedItem categoryHeaderItem = new FeedItem(
								feedItemJson, 2);
						allItems.add(categoryHeaderItem);
						lastCategory = feedItemJson.optJSONObject("category")
								.optString("title");
					} else {
						String categoryTitle = regularItem.getCategoryTitle();
						if (!categoryList.contains(categoryTitle)) {
							categoryList.add(categoryTitle);
							FeedItem categoryItem = new FeedItem(feedItemJson,
									0);
							categoryItems.add(categoryItem);
						}
					}

					allItems.add(regularItem);

				} else {
					// Other types get no headers, and in "category" mode only entries whose
					// category title equals the fragment title are kept.
					if (!mode.equals("category")
							|| regularItem.getCategoryTitle().equals(title)) {
						allItems.add(regularItem);
					}
				}
			}
		}
		updateAdapter();
	}

	private void updateAdapter() {

		// Category mode shows the category rows only when buildItems found any; otherwise it falls
		// back to the full list.
		if (mode != null && mode.equals("category") && !categoryItems.isEmpty())
			displayItems = categoryItems;
		else
			displayItems = allItems;

		if (displayItems.size() == 0) {
			// An empty list gets one placeholder item with null JSON, so the adapter always has a
			// row. That single row also hides the search bar below.
			displayItems.add(new FeedItem(null, 0));
		}

		FaqListAdapter adapter = new FaqListAdapter(app,
				R.layout.item_module_faq_list, displayItems, allItems, hasHeaderImage, itemJson);

		recyclerView.setAdapter(adapter);

		// Runs after the new adapter is attached and scrolls to position 1 when a header image
		// takes position 0, otherwise to position 0.
		recyclerView.post(new FaqListUpdateTask(this));
		// The search watcher and the clear button keep the term in the arguments, so the filter
		// is reapplied after a refresh or a recreated view.
		filterString = getArguments().getString("filter_string");
		if (filterString != null && !filterString.equals("")) {
			((Filterable) recyclerView.getAdapter()).getFilter().filter(
					filterString);
		}

		// With fewer than two rows, for example only the placeholder or a single entry, the search
		// bar is hidden.
		if (displayItems.size() < 2)
			setSearchVisible(false);

		if (refreshLayout != null)
			refreshLayout.setRefreshing(false);
	}
}
