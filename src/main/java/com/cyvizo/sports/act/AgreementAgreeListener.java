/*
 * Handles the agree button of the splash agreement dialog: it saves that the dialog need not show
 * again, then starts the delayed navigation.
 */
package com.cyvizo.sports.act;

import android.content.DialogInterface;

class AgreementAgreeListener implements DialogInterface.OnClickListener {

    final Splash splash;

    AgreementAgreeListener(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        splash.mSharePre.setShowAgreement(false);
        splash.navigateAfterDelay();
    }
}
