package de.galdebex.app.chat.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import de.galdebex.app.apptitan.utils.ProgressHelper;
import de.galdebex.app.px.ijavgw.ApptitanApplication;
import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.px.ijavgw.uielements.ApptitanButtonFlat;
import de.galdebex.app.px.ijavgw.uielements.ApptitanTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This fragment provides the form to write and send a new chat message
 *
 */
public class NewMessageFragment extends Fragment {

    /** The root view of the chat module */
    private ScrollView scrollView;

    /** The edit field used to type the message */
    private EditText inputField;

    /** The header text view providing context information */
    private ApptitanTextView headerTextView;

    /** The imageView used as placeholder to attach media files (images) */
    private ImageView previewImageView;

    /** The button used to attach images */
    private ApptitanButtonFlat imageButton;

    /** The button used to send the message */
    private ApptitanButtonFlat sendButton;

    /** Horizontal line used as separator between input field and image attachment */
    private LinearLayout separator1;

    /** Horizontal line used as separator between image attachment and send button */
    private LinearLayout separator2;

    /** The ApptitanApplication instance */
    ApptitanApplication app;

    /** The message text to send: the module's default text at first, then what the user typed */
    String messageText;

    /** The parameters provided for the current module */
    private JSONObject parameters;

    /** The image selected by the user to attach to the message */
    File selectedImage = null;

    /** The file the camera is asked to write, attached once the capture returns OK */
    private File cameraImage;

    /** The title of the current module */
    String title;

    /** The JSON representation of the current module */
    private JSONObject itemJson;

    /**
     * The UUID for a chat module is used to identify corresponding chat messages
     */
    String uuid;

    /** The counter used to name the captured photo file */
    private static int photoCounter = 0;

    /**
     * Creates a new reference for the NewMessageFragment
     *
     * @param title The module title
     * @param itemJson The JSON representation of the module
     * @return A new instance of the NewMessageFragment
     */
    public static NewMessageFragment newInstance(String title, JSONObject itemJson) {

        // This uses the same argument keys as ChatHistoryFragment, so the module JSON can be
        // passed straight through.
        NewMessageFragment fragment = new NewMessageFragment();
        // build the arguments bundle
        Bundle args = new Bundle();
        args.putString("fragTitle", title);
        args.putString("itemJsonObject", itemJson.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // check if the bundle holds a valid object
        if (getArguments() != null) {
            String jsonString = getArguments().getString("itemJsonObject");
            try {
                // On a parse error itemJson stays null, and onCreateView then throws.
                itemJson = new JSONObject(jsonString);
            } catch (final JSONException e) {
                e.printStackTrace();
            }
            title = getArguments().getString("fragTitle");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // return the view to render for this fragment
        scrollView = (ScrollView) inflater.inflate(R.layout.fragment_module_chat_new_message, container, false);
        app = ApptitanApplication.getInstance();

        // populate with the given parameters
        ProgressHelper.showLoading(getActivity());
        // Without parameters, populateForm skips all setup, so the buttons have no listeners.
        parameters = itemJson.optJSONObject("parameter");
        initViews();
        populateForm();
        return scrollView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // update the fragment title
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(title);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Helper method to initialise view elements
     */
    private void initViews() {
        headerTextView = (ApptitanTextView) scrollView.findViewById(R.id.chat_module_form_header_text_view);
        inputField = (EditText) scrollView.findViewById(R.id.chat_module_form_field);
        previewImageView = (ImageView) scrollView.findViewById(R.id.chat_module_preview_image_view);
        separator1 = (LinearLayout) scrollView.findViewById(R.id.chat_seperator_1);
        separator2 = (LinearLayout) scrollView.findViewById(R.id.chat_seperator_2);
        imageButton = (ApptitanButtonFlat) scrollView.findViewById(R.id.chat_module_image_button);
        sendButton = (ApptitanButtonFlat) scrollView.findViewById(R.id.chat_module_send_form_button);
    }

    private void populateForm() {
        if (parameters != null) {
            String headerTitle = parameters.optString("extended_form_header_text");
            headerTextView.setString(headerTitle);

            if (parameters.optBoolean("extended_form_disable_message")) {
                inputField.setVisibility(View.GONE);
            } else {
                inputField.setVisibility(View.VISIBLE);
            }

            // fill the edit field with the provided default text
            messageText = parameters.optString("default_form_text");
            // An empty or missing default becomes "", so the length used in setSelection is always
            // defined.
            if (!(this.app.isNotEmpty(messageText))) {
                messageText = "";
            }
            inputField.setText(messageText);
            // move the cursor to the end of the default text
            inputField.requestFocus();
            // The cursor is placed at the end of the default text, for example after 12 characters
            // for a 12-character default.
            inputField.setSelection(messageText.length());
            inputField.addTextChangedListener(new InputTextWatcher(this));

            // make the separator lines colored
            int defaultButtonColor = app.getAppTheme().getButtonColor();
            separator1.setBackgroundColor(defaultButtonColor);
            separator2.setBackgroundColor(defaultButtonColor);

            // add the behaviour of the media button
            String mediaButtonText = parameters.optString("media_button_text");
            // The label falls back to the string resource when the module gives no text.
            if (!this.app.isNotEmpty(mediaButtonText)) {
                mediaButtonText = app.getResources().getString(
                        R.string.chat_module_new_message_media_add_default_title
                );
            }
            imageButton.setUpperText(mediaButtonText);
            imageButton.setOnClickListener(new ImageButtonClickListener(this));

            // add the behaviour of the send button
            String sendButtonText = parameters.optString("submit_button_text");
            if (!this.app.isNotEmpty(sendButtonText)) {
                sendButtonText = app.getResources().getString(
                        R.string.chat_module_new_message_send_default_title
                );
            }
            sendButton.setUpperText(sendButtonText);
            sendButton.setOnClickListener(new ReplyClickListener(this));

            // set the form uuid used for service requests
            this.uuid = parameters.optString("uuid");
            // The attachment state is cleared on each populate, so no stale image from an earlier
            // view gets sent.
            this.selectedImage = null;
            this.previewImageView.setImageBitmap(null);

            // With media disabled, the button, preview and second separator are all hidden,
            // leaving only text input.
            if (!parameters.optBoolean("enable_media")) {
                this.imageButton.setVisibility(View.GONE);
                this.previewImageView.setVisibility(View.GONE);
                this.separator2.setVisibility(View.GONE);
            }
        }
        ProgressHelper.hideLoading();
    }

    /**
     * Start the intent to take a new photo and store it to the local storage.
     */
    final void takePhoto(){

        // Photos go to a shared public folder, and the name comes from a static counter.
        final String dir = Environment.getExternalStoragePublicDirectory("LunaFileCache") + "/appTITANImages/";

        // create the directory to store the image
        File newdir = new File(dir);
        newdir.mkdirs();

        // create the new image
        String file = dir + photoCounter + ".jpg";

        // Check if this device has an camera
        if (!getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            Toast.makeText(getActivity(), "This device does not have a camera.", Toast.LENGTH_SHORT).show();
        } else {

            File newfile = new File(file);
            try {
                // If the file cannot be created, the capture is silently not started.
                newfile.createNewFile();
            } catch (IOException e) {
                return;
            }

            Uri outputFileUri = Uri.fromFile(newfile);

            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            // 33333 marks camera results, 44444 gallery picks.
            startActivityForResult(cameraIntent, 33333);
            // attached only when the capture returns OK, so a cancelled capture sends no empty file
            this.cameraImage = newfile;
        }

    }

    /**
     * Start the intent to pick a new photo from the local gallery.
     */
    final void pickImage(){
        Intent pickPhoto = new Intent(Intent.ACTION_PICK);
        pickPhoto.setType("image/*");
        // 44444 is the request code checked in onActivityResult for gallery picks.
        startActivityForResult(pickPhoto, 44444);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        if (requestCode == 33333 && resultCode == Activity.RESULT_OK) {
            this.selectedImage = this.cameraImage;
        }
        if (requestCode == 44444 && resultCode == Activity.RESULT_OK) {
            // try to read the file URI
            Uri selectedImage = imageReturnedIntent.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);

            // filePath stays "" when the query returns no cursor, so the fallback below uses the
            // URI path.
            String filePath = "";
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                cursor.moveToFirst();
                filePath = cursor.getString(columnIndex);
            }

            // prefer the resolved file path, fall back to the URI path
            if (this.app.isNotEmpty(filePath)) {
                this.selectedImage = new File(filePath);
            } else {
                this.selectedImage = new File(selectedImage.getPath());
            }
        }

        // This block runs for a new camera or gallery image, using whatever file selectedImage
        // points to.
        if (resultCode == Activity.RESULT_OK && this.selectedImage != null) {

            // create a bitmap from the selected file
            Bitmap bitmap = BitmapFactory.decodeFile(this.selectedImage.getPath());
            // send a smaller version; the picked original stays as it is
            if (bitmap != null) {
                try {
                    // A quality-50 JPEG copy in the cache makes the upload smaller.
                    File smaller = new File(getActivity().getCacheDir(), "chat_upload.jpg");
                    FileOutputStream out = new FileOutputStream(smaller);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
                    out.close();
                    this.selectedImage = smaller;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // display the bitmap if valid
            if (bitmap != null) {
                // The preview is forced to 300x300 without keeping the aspect ratio.
                this.previewImageView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 300, 300, false));
                this.imageButton.setUpperText(getActivity().getResources().getString(R.string.form_module_change_image));
            }
        }
    }
}
