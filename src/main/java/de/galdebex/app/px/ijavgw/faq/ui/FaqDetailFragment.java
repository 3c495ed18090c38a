/*
 * Shows one FAQ entry as a question, an answer and an optional link button. newInstance packs the
 * entry as JSON text, plus three labels, into the arguments, and onCreate parses them back.
 * onCreateView inflates the scroll view and fills it. The link button hands the entry's URL to
 * LinkClickListener, which reads this fragment's app and faqItem fields. The host activity must be
 * MainActivity, because onResume casts to it to set the action bar title.
 */
package de.galdebex.app.px.ijavgw.faq.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.scan.model.FeedItem;
import de.galdebex.app.px.ijavgw.uielements.ApptitanButtonFlat;
import de.galdebex.app.px.ijavgw.uielements.ApptitanTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class FaqDetailFragment extends Fragment {

	private static ScrollView rootView;
	/**
	 * Rebuilt from the arguments in onCreate and left null if the stored JSON cannot be parsed.
	 * LinkClickListener reads it as well as populateViews.
	 */
	FeedItem faqItem;
	private String title;
	private String questionTitle;
	private String answerTitle;
	ApptitanApplication app;

	public static FaqDetailFragment newInstance(String title, FeedItem item,
			String questionTitle, String answerTitle) {
		FaqDetailFragment fragment = new FaqDetailFragment();
		Bundle args = new Bundle();
		args.putString("fragTitle", title);
		// The entry is stored as JSON text and rebuilt by onCreate, so the arguments carry no
		// FeedItem object.
		args.putString("faqListItem", item.getJson().toString());
		args.putString("titleQuestion", questionTitle);
		args.putString("titleAnswer", answerTitle);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			String json = getArguments().getString("faqListItem");
			try {
				faqItem = new FeedItem(new JSONObject(json), -1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			title = getArguments().getString("fragTitle");
			questionTitle = getArguments().getString("titleQuestion");
			answerTitle = getArguments().getString("titleAnswer");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// app must be set before populateViews, which reads the theme from it, and
		// LinkClickListener uses it later too.
		app = ApptitanApplication.getInstance();

		rootView = (ScrollView) inflater.inflate(R.layout.fragment_module_faq_detail, container,
				false);

		populateViews();

		return rootView;
	}

	private void populateViews() {
		// The theme's accent colour is shared by both section labels and the link button.
		int color = app.getAppTheme().getAccentColor();

		ApptitanTextView questionTitleView = (ApptitanTextView) rootView.findViewById(R.id.faq_question_title);
		// A null label hides its view instead of showing empty text, and the answer label below
		// follows the same rule.
		if (questionTitle != null) {
			questionTitleView.setText(questionTitle);
			questionTitleView.setTextColor(color);
		} else
			questionTitleView.setVisibility(View.GONE);
		ApptitanTextView questionView = (ApptitanTextView) rootView.findViewById(R.id.faq_question_value);
		questionView.setString(faqItem.getTitle());

		ApptitanTextView answerTitleView = (ApptitanTextView) rootView.findViewById(R.id.faq_answer_title);
		if (answerTitle != null) {
			answerTitleView.setText(answerTitle);
			answerTitleView.setTextColor(color);
		} else {
			answerTitleView.setVisibility(View.GONE);
		}
		ApptitanTextView answerView = (ApptitanTextView) rootView.findViewById(R.id.faq_answer_value);
		answerView.setString(faqItem.getDescription());

		ApptitanButtonFlat button = ((ApptitanButtonFlat) rootView.findViewById(R.id.weblink_button));
		// The link button only gets a label, colour and click handler when the URL is valid;
		// otherwise it is hidden.
		boolean isValidLink = app.isNotEmpty(faqItem.getLink());
		if(isValidLink){
			button.setTextColor(color);
			button.setText("LINK ÖFFNEN");
			button.setOnClickListener(new LinkClickListener(this));
		} else {
			button.setVisibility(View.GONE);
		}
	}

	/**
	 * Setting the title on every resume restores it when the user comes back from another screen.
	 */
	@Override
	public void onResume() {
		super.onResume();
		((MainActivity) getActivity()).getSupportActionBar().setTitle(title);
	}
}
