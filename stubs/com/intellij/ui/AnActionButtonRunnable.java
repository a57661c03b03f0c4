package com.intellij.ui;

/**
 * Stand-in for the host IDE platform's toolbar action: run when a button is clicked.
 */
public interface AnActionButtonRunnable {

    void run(AnActionButton button);
}
