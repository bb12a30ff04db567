/*
 * Negative-button handler for the IBBApi exit dialog; it only cancels the dialog, so the game
 * keeps running and nothing else is called.
 */
package com.obtenex.lib.exit;

import android.content.DialogInterface;

class ApiDialogCancelListener implements DialogInterface.OnClickListener {
    final ApiExitPromptRunnable owner;

    ApiDialogCancelListener(ApiExitPromptRunnable ownerRunnable) {
        this.owner = ownerRunnable;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
