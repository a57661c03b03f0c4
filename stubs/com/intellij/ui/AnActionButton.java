package com.intellij.ui;

/**
 * Stand-in for the host IDE platform's toolbar button: only what this project calls.
 */
public class AnActionButton {

    public AnActionButton() {
    }
}
