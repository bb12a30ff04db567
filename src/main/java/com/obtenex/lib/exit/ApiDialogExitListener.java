/*
 * Positive-button handler for the IBBApi exit dialog; it hands the owner's context and api to
 * ExitDispatcher.exitGame, which posts api.exit onto the main thread.
 */
package com.obtenex.lib.exit;

import android.content.DialogInterface;

class ApiDialogExitListener implements DialogInterface.OnClickListener {
    final ApiExitPromptRunnable owner;

    ApiDialogExitListener(ApiExitPromptRunnable ownerRunnable) {
        this.owner = ownerRunnable;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        ExitDispatcher.exitGame(this.owner.context, this.owner.api);
    }
}
