/*
 * Form screen that reads the form's uuid and fields from the item JSON in its arguments, builds
 * one input per field and, on send, copies each input's state into its FormField before handing
 * the fragment to a FormRequest. The lists fields and inputs are filled together, so index i names
 * the same field in both. The media buttons rely on that by carrying their index as tag and as the
 * picker's request code. onCreate parses the definition that onCreateView then builds into views.
 */
package de.galdebex.app.px.ijavgw.form.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import de.galdebex.app.apptitan.utils.ProgressHelper;
import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.px.ijavgw.form.field.FormField;
import de.galdebex.app.px.ijavgw.uielements.ApptitanButtonFlat;
import de.galdebex.app.px.ijavgw.uielements.ApptitanTextView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form module: builds one input per field of the item's parameter (an object with the form's uuid
 * and its fields, an array of FormField json objects) and submits the entered values under that
 * uuid.
 */
public class FormFragment extends Fragment implements View.OnClickListener {

    private String title;
    String uuid;
    private JSONArray definition;

    ApptitanApplication app;
    private LinearLayout fieldsLayout;
    private ApptitanButtonFlat sendButton;

    /**
     * Filled in step with inputs and cleared with it on each rebuild, so a field's index is also
     * its input's index.
     */
    ArrayList<FormField> fields = new ArrayList<FormField>();
    /** The input of each field, at the field's index: EditText, CheckBox or the media button. */
    private ArrayList<View> inputs = new ArrayList<View>();

    public static FormFragment newInstance(String title, JSONObject itemJson) {
        FormFragment fragment = new FormFragment();
        Bundle args = new Bundle();
        args.putString("fragTitle", title);
        // The item travels as a JSON string in the arguments and is parsed back in onCreate.
        args.putString("itemJsonObject", itemJson.toString());
        fragment.setArguments(args);
        return fragment;
    }

    public FormFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments or a parameter object, uuid and definition stay null, so buildForm
        // returns at once and the form shows no fields.
        if (getArguments() != null) {
            title = getArguments().getString("fragTitle");
            try {
                JSONObject itemJson = new JSONObject(getArguments().getString("itemJsonObject"));
                JSONObject parameter = itemJson.optJSONObject("parameter");
                if (parameter != null) {
                    uuid = parameter.optString("uuid");
                    definition = parameter.optJSONArray("fields");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_module_form, container, false);
        // buildForm and onClick use app, so both depend on onCreateView having run first.
        app = ApptitanApplication.getInstance();

        fieldsLayout = (LinearLayout) rootView.findViewById(R.id.form_module_fields_layout);
        sendButton = (ApptitanButtonFlat) rootView.findViewById(R.id.form_module_send_button);
        sendButton.setUpperText(app.getResources().getString(R.string.chat_module_new_message_send_default_title));
        sendButton.setOnClickListener(this);

        // Must come after fieldsLayout is found, because buildForm adds its views there.
        buildForm(definition);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(title);
    }

    /**
     * Replaces the inputs with those of the definition; null (no fields given) keeps the current
     * ones.
     */
    private void buildForm(JSONArray definition) {
        if (definition == null) {
            return;
        }
        fieldsLayout.removeAllViews();
        fields.clear();
        inputs.clear();

        for (int i = 0; i < definition.length(); i++) {
            // optJSONObject gives null for an entry that is not an object, and FormField receives
            // that null.
            FormField field = new FormField(definition.optJSONObject(i));
            View input;

            if (field.getType().equals("checkbox")) {
                CheckBox checkBox = new CheckBox(getActivity());
                checkBox.setText(field.getLabel());
                input = checkBox;
            } else {
                // For non-checkbox fields the label view is added before the input, so it shows
                // above it; a checkbox carries its label as its own text.
                ApptitanTextView label = new ApptitanTextView(getActivity());
                label.setString(field.getLabel());
                fieldsLayout.addView(label);

                if (field.getType().equals("media")) {
                    ApptitanButtonFlat mediaButton = new ApptitanButtonFlat(getActivity());
                    mediaButton.setUpperText(app.getResources().getString(R.string.chat_module_new_message_media_add_default_title));
                    // The tag is the field's index, also used as the request code of the picker.
                    mediaButton.setTag(i);
                    mediaButton.setOnClickListener(this);
                    input = mediaButton;
                } else {
                    input = new EditText(getActivity());
                }
            }
            // Each pass adds exactly one view to inputs and one field to fields, which keeps the
            // two lists aligned.
            fieldsLayout.addView(input);
            fields.add(field);
            inputs.add(input);
        }
    }

    @Override
    public void onClick(View v) {
        // Besides sendButton, only the media buttons made in buildForm register this listener.
        if (v != sendButton) {
            // A media button: pick an image from the gallery.
            Intent pickPhoto = new Intent(Intent.ACTION_PICK);
            pickPhoto.setType("image/*");
            // For example, a media field at index 2 starts the picker with request code 2, which
            // onActivityResult uses to find that field and its button.
            startActivityForResult(pickPhoto, (Integer) v.getTag());
            return;
        }

        // A media button is neither a CheckBox nor an EditText, so its field keeps its value and
        // only its picked file counts. The first empty required field stops the send, but the
        // fields before it have already been updated.
        for (int i = 0; i < fields.size(); i++) {
            View input = inputs.get(i);
            if (input instanceof CheckBox) {
                fields.get(i).setValue(((CheckBox) input).isChecked() ? "true" : "false");
            } else if (input instanceof EditText) {
                fields.get(i).setValue(((EditText) input).getText().toString());
            }
            // A required field left empty (a media field without a file) is not sent: its label
            // tells the user which one.
            if (fields.get(i).isRequired() && fields.get(i).getValue().isEmpty() && fields.get(i).getFile() == null) {
                Toast.makeText(getActivity(), fields.get(i).getLabel(), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The request's callbacks hide the loading indicator.
        ProgressHelper.showLoading(getActivity());
        app.getStore().getApiClient().send(new FormRequest(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick is ignored, and a request code beyond the current fields does not index
        // past the lists.
        if (resultCode == Activity.RESULT_OK && requestCode < fields.size()) {
            // The picked image's file path, or the URI's path when the gallery gives none.
            String path = data.getData().getPath();
            Cursor cursor = getActivity().getContentResolver().query(data.getData(), new String[] { MediaStore.Images.Media.DATA }, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Column 0 is MediaStore.Images.Media.DATA, the only column asked for.
                path = cursor.getString(0);
            }
            // The request code came from a media button's tag, so the input at that index is an
            // ApptitanButtonFlat.
            fields.get(requestCode).setFile(new File(path));
            ((ApptitanButtonFlat) inputs.get(requestCode)).setUpperText(app.getResources().getString(R.string.form_module_change_image));
        }
    }
}
