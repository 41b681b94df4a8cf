/*
 * Maps publisher navigation-menu entries to display colours: a menu entry's hex colour is parsed
 * directly, or a section or tag name is looked up among the configured navigation menu entries of
 * the matching type. Whenever no entry matches or the hex string cannot be parsed, the colour
 * resolved once from the sm_old_brick resource is returned instead.
 */
package com.beltemex.mobile.android.util;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.bridenia.commons.StringUtils;
import com.bridenia.core.data.NavMenu;
import com.bridenia.core.data.PublisherConfig;
import com.beltemex.mobile.android.R;

import timber.log.Timber;

public class ColorCodes {

    @NonNull private final PublisherConfig publisherConfig;
    @NonNull private final Context mApp;
    private final int mDefaultColor;

    public ColorCodes(@NonNull Context app, @NonNull PublisherConfig publisherConfig) {
        this.mApp = app;
        this.publisherConfig = publisherConfig;
        // Resolved once here, so every fallback returns the same packed ARGB int without another
        // resource lookup.
        mDefaultColor = ContextCompat.getColor(mApp, R.color.sm_old_brick);
    }

    @ColorInt
    public int getNavMenuColor(@NonNull NavMenu navMenu) {
        try {
            if (navMenu.data() != null && !TextUtils.isEmpty(navMenu.data().colorHex())) {
                return Color.parseColor(navMenu.data().colorHex());
            }
        } catch (Exception e) {
            Timber.d(e, "Color value cannot be parsed for nav menu %s", navMenu);
        }
        return mDefaultColor;
    }

    @ColorInt
    public int getSectionColor(@NonNull String sectionName) {
        for (NavMenu navMenu : publisherConfig.layout().navigationMenu()) {
            if (navMenu.isTypeSection()) {
                if (StringUtils.equalsIgnoreCase(navMenu.sectionName(), sectionName)) {
                    // The first matching section whose colour parses wins. If parsing fails,
                    // including a null data() that turns into an exception, the loop goes on to
                    // later entries with the same name before falling back. For example, "#FF0000"
                    // parses to 0xFFFF0000.
                    try {
                        return Color.parseColor(navMenu.data().colorHex());
                    } catch (Exception e) {
                        Timber.d(e, "Color value cannot be parsed for section %s", sectionName);
                    }
                }
            }
        }
        return mDefaultColor;
    }

    @ColorInt
    public int getTagColor(@NonNull String tagName) {
        for (NavMenu navMenu : publisherConfig.layout().navigationMenu()) {
            if (navMenu.isTypeTag()) {
                if (StringUtils.equalsIgnoreCase(navMenu.sectionName(), tagName)) {
                    try {
                        return Color.parseColor(navMenu.data().colorHex());
                    } catch (Exception e) {
                        Timber.d(e, "Color value cannot be parsed for tag %s", tagName);
                    }
                }
            }
        }
        return mDefaultColor;
    }
}
