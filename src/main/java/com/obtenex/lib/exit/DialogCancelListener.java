/*
 * Negative-button handler for the listener-based exit dialog; it cancels the dialog and does
 * nothing more.
 */
package com.obtenex.lib.exit;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final ExitPromptRunnable owner;

    DialogCancelListener(ExitPromptRunnable ownerRunnable) {
        this.owner = ownerRunnable;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
