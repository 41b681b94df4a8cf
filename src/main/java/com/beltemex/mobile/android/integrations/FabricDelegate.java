/*
 * Declares a single init hook with no arguments or result.
 */
package com.beltemex.mobile.android.integrations;

public interface FabricDelegate {
    void init();
}
