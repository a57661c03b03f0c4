package com.intellij.webcore.libraries.ui;

import com.intellij.ui.AnActionButtonRunnable;

/**
 * Stand-in for the host IDE platform's library dialog: its toolbar action counts the times it is
 * performed.
 */
public class EditLibraryDialog {

    private int actionCount;

    public EditLibraryDialog() {
    }

    /** The host's toolbar button action, as the host creates it for the dialog's button. */
    public AnActionButtonRunnable createButtonAction() {
        return new EditLibraryDialogButtonRunnable(this);
    }

    void performAction() {
        actionCount++;
    }

    public int getActionCount() {
        return actionCount;
    }
}
