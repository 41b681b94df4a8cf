package com.beltemex.mobile.android.ui;

/**
 * Receives the two button outcomes of a dialog: positive and negative clicks.
 */
public interface ConformationDialogInterface {
    void positiveBtnClick();
    void negativeBtnClick();
}
