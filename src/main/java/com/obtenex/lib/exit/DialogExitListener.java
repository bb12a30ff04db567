/*
 * Positive-button handler for the listener-based exit dialog; it calls exit on the BBListener
 * stored in BBCoreData, so setListener must have run first.
 */
package com.obtenex.lib.exit;

import android.content.DialogInterface;

import com.obtenex.lib.BBCoreData;

class DialogExitListener implements DialogInterface.OnClickListener {
    final ExitPromptRunnable owner;

    DialogExitListener(ExitPromptRunnable ownerRunnable) {
        this.owner = ownerRunnable;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        BBCoreData.getInstance().getListener().exit();
    }
}
