package com.intellij.webcore.libraries.ui;

import static org.junit.Assert.assertEquals;

import com.intellij.ui.AnActionButton;

import org.junit.Test;

public class EditLibraryDialogButtonRunnableTest {

    @Test
    public void runPerformsTheDialogAction() {
        EditLibraryDialog dialog = new EditLibraryDialog();
        new EditLibraryDialogButtonRunnable(dialog).run(new AnActionButton());
        new EditLibraryDialogButtonRunnable(dialog).run(null);
        assertEquals(2, dialog.getActionCount());
    }
}
