/*
 * Handles the disagree button of the splash agreement dialog: it keeps the flag that shows the
 * dialog on the next launch and closes the splash screen.
 */
package com.cyvizo.sports.act;

import android.content.DialogInterface;

class AgreementDisagreeListener implements DialogInterface.OnClickListener {

    final Splash splash;

    AgreementDisagreeListener(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        splash.mSharePre.setShowAgreement(true);
        splash.finish();
    }
}
