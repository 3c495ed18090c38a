package de.galdebex.app.px.ijavgw.qrcodescan.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.px.ijavgw.uielements.ApptitanButton;
import de.galdebex.app.px.ijavgw.uielements.ApptitanTextView;

/**
 * QR Code Scanner Modul - Anzeige eines Scan Ergebnisses
 */
public class QrCodeResultFragment extends Fragment {


    /**
     * Linearlayout als Root View
     */
    private LinearLayout rootView;


    /**
     * ApptitanTextView fuer das Scan Ergebnis
     */
    private ApptitanTextView resultText;

    /**
     * ApptitanButton fuer das Scan Ergebnis
     */
    private ApptitanButton actionButton;


    /**
     * Titel des Fragments
     */
    private String title;

    /**
     * String des Scan Ergebnisses
     */
    String scanResult;

    /**
     * Scan Ergebnis ohne Zeilenumbrueche, zur Klassifizierung
     */
    private String normalizedText;

    /**
     * Erkannter Typ des Scan Ergebnisses
     */
    ResultType resultType = ResultType.TEXT;

    /**
     * Creates a new Instance of the Fragment
     *
     * @param title
     * @param result
     * @return QrCodeResultFragment
     */

    public static QrCodeResultFragment newInstance(String title, String result){

        QrCodeResultFragment fragment = new QrCodeResultFragment();

        Bundle args = new Bundle();

        args.putString("fragTitle", title);
        args.putString("scanresult", result);

        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getArguments() != null) {


            scanResult = getArguments().getString("scanresult");

            title = getArguments().getString("fragTitle");

        }
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = (LinearLayout) inflater.inflate(R.layout.fragment_module_qrcodescanner_result, container, false);


        bindViews();

        classifyResult();

        bindListeners();

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();

        //set actionbar
        MainActivity activity = (MainActivity) getActivity();
        activity.getSupportActionBar().setTitle(title);
    }


    /**
     * Binden der View-Elemente
     */
    private void bindViews() {

        resultText = (ApptitanTextView) rootView.findViewById(R.id.qrcode_scanner_result);
        actionButton = (ApptitanButton) rootView.findViewById(R.id.qrcode_scanner_result_button);

    }


    /**
     * Versucht das Ergebnis zu klassifizieren und setzt die Actionbutton Texte
     */
    private void classifyResult() {

        // Line breaks are removed only for matching; the shown text and the actions still use the
        // raw scanResult.
        normalizedText = scanResult.replaceAll("\\n","");

        //Klassifizieren
        String actionButtonTitle;
        // Order matters: the first match wins, so a vCard is never taken for the mail address,
        // phone number or link it holds, and a URL is never tested as email or phone.
        if (normalizedText.contains("BEGIN:VCARD") && normalizedText.contains("END:VCARD")) {
            resultType = ResultType.VCARD;
            actionButtonTitle = getString(R.string.qrcode_module_scan_result_button_title_vcard);

        }
        //Wenn es eine URL ist
        else if (Patterns.WEB_URL.matcher(normalizedText).matches()) {

            resultType = ResultType.WEB;
            actionButtonTitle = getString(R.string.qrcode_module_scan_result_button_title_web);
        }
        //Wenn es eine Email ist
        else if (Patterns.EMAIL_ADDRESS.matcher(normalizedText).matches() || normalizedText.startsWith("mailto:")) {
            resultType = ResultType.EMAIL;
            actionButtonTitle = getString(R.string.qrcode_module_scan_result_button_title_mail);
        }
        //Wenn es eine Telefonnummer ist
        else if (Patterns.PHONE.matcher(normalizedText).matches() || normalizedText.startsWith("tel:")) {
            resultType = ResultType.PHONE;
            actionButtonTitle = getString(R.string.qrcode_module_scan_result_button_title_phone);

        }
        else {
            resultType = ResultType.TEXT;
            actionButtonTitle = getString(R.string.qrcode_module_scan_result_button_title_text);
        }

        actionButton.setTitleText(actionButtonTitle);


        //Text setzen
        String text = scanResult;
        // Only the shown text is cleaned; WEB and TEXT are displayed unchanged.
        switch (resultType) {
            case EMAIL:
                text = text.replaceFirst("^mailto:", "");
                break;
            case VCARD:
                text = text.replace("BEGIN:VCARD", "")
                        .replace("END:VCARD", "");
                // Semicolons become line breaks, e.g. "Doe;Jane" shows on two lines.
                text = text.replaceAll(";","\n");
                break;
            case PHONE:
                text = text.replaceFirst("^tel:","");
                break;
        }


        resultText.setString(text);
    }

    /**
     * Setzt die OnClick Listener
     */
    private void bindListeners() {
        actionButton.setOnClickListener(new ResultActionClickListener(this));
    }
}
