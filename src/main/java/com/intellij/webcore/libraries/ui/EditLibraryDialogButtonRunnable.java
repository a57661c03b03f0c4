/*
 * Adapts a toolbar button click into a call on the library edit dialog's action.
 */
package com.intellij.webcore.libraries.ui;

import com.intellij.ui.AnActionButton;
import com.intellij.ui.AnActionButtonRunnable;

class EditLibraryDialogButtonRunnable implements AnActionButtonRunnable {
  final EditLibraryDialog dialog;
  
  EditLibraryDialogButtonRunnable(final EditLibraryDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void run(AnActionButton anActionButton) {
    // The clicked button is ignored, so every button using this runnable triggers the same dialog
    // action.
    dialog.performAction();
  }
}
