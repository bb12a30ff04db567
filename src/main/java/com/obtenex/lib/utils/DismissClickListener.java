/*
 * Dialog button handler that only dismisses its dialog; the stored ApkDownloader reference is not
 * read here.
 */
package com.obtenex.lib.utils;

import android.content.DialogInterface;

class DismissClickListener implements android.content.DialogInterface.OnClickListener {

    final ApkDownloader dialog;

    DismissClickListener(ApkDownloader apkDowndloadDlg){
        dialog = apkDowndloadDlg;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
