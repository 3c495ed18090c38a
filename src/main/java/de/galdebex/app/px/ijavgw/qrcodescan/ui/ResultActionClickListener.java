/*
 * Runs the result screen's action for the type QrCodeResultFragment classified: mail, call, share
 * or open a URL. Each action goes through IntentHelper with the hosting activity.
 */
package de.galdebex.app.px.ijavgw.qrcodescan.ui;

import android.view.View;

import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.apptitan.utils.IntentHelper;

class ResultActionClickListener implements View.OnClickListener {


    final QrCodeResultFragment fragment;

    ResultActionClickListener(QrCodeResultFragment parent) {
        fragment = parent;
    }


    @Override
    public void onClick(View view) {

        IntentHelper helper = new IntentHelper();

        // Each case uses the unmodified scanResult, not the text shown on screen, which has its
        // mailto: or tel: prefix and vCard markers removed; TEXT and VCARD both share it.
        switch (fragment.resultType) {
            case EMAIL:
                helper.sendMail((MainActivity) fragment.getActivity(), "", fragment.scanResult, "", null);
                break;
            case PHONE:
                helper.call((MainActivity) fragment.getActivity(), fragment.scanResult);
                break;
            case TEXT:
                helper.share((MainActivity) fragment.getActivity(), null, null, fragment.scanResult);
                break;
            case VCARD:
                helper.share((MainActivity) fragment.getActivity(),null, null, fragment.scanResult);
                break;
            case WEB:
                helper.openUrl((MainActivity) fragment.getActivity(), fragment.scanResult);
                break;
        }

    }
}
