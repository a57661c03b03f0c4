/*
 * Checks that the runnable from createButtonAction performs the dialog's action on each run,
 * whether it gets a button or null; both calls count.
 */
package com.intellij.webcore.libraries.ui;

import static org.junit.Assert.assertEquals;

import com.intellij.ui.AnActionButton;

import org.junit.Test;

public class EditLibraryDialogButtonRunnableTest {

    @Test
    public void runPerformsTheDialogAction() {
        EditLibraryDialog dialog = new EditLibraryDialog();
        dialog.createButtonAction().run(new AnActionButton());
        dialog.createButtonAction().run(null);
        assertEquals(2, dialog.getActionCount());
    }
}
