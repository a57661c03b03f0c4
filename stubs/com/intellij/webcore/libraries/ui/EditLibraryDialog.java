package com.intellij.webcore.libraries.ui;

/**
 * Stand-in for the host IDE platform's library dialog: its toolbar action counts the times it is
 * performed.
 */
public class EditLibraryDialog {

    private int actionCount;

    public EditLibraryDialog() {
    }

    void performAction() {
        actionCount++;
    }

    public int getActionCount() {
        return actionCount;
    }
}
