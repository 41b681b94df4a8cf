/*
 * Callback for a single subscribe action that takes no arguments.
 */
package com.beltemex.mobile.android.ui.adapters;

public interface SubscribeClickListener {
    void subscribeClicked();
}
