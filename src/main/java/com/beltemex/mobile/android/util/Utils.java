/*
 * Static helpers for converting dp to pixels, making LayoutParams that match a view's current
 * parent, reformatting two kinds of date strings, and checking whether a URL looks like a story
 * link from the publisher's section list.
 */
package com.beltemex.mobile.android.util;

import android.content.res.Resources;
import android.support.annotation.DimenRes;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bridenia.commons.StringUtils;
import com.bridenia.core.Bridenia;
import com.bridenia.core.data.SectionMeta;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.SwarajyaApp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;

public class Utils {

    /**
     * Scales by the display density and truncates; for example, 10.5 dp at density 2.0 gives 21
     * px.
     */
    public static int dpToPx(float dp, Resources r) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * This overload takes a dimension resource id, not a dp count. An int argument selects it, so
     * a plain 16 is looked up as a resource id; pass 16f to convert 16 dp.
     */
    public static int dpToPx(@DimenRes int dp, Resources r) {
        return r.getDimensionPixelSize(dp);
    }

    /**
     * The view must already have a parent for typed params; a null parent falls through to plain
     * ViewGroup.LayoutParams. Subclasses such as ScrollView match FrameLayout, because the checks
     * test instanceof in order.
     */
    public static ViewGroup.LayoutParams createLayoutParams(View view, int width, int height) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent instanceof android.widget.FrameLayout)
            return createFrameParams(width, height);

        if (parent instanceof android.widget.LinearLayout)
            return createLinearParams(width, height);

        if (parent instanceof android.widget.RelativeLayout)
            return createRelativeParams(width, height);

        return new ViewGroup.LayoutParams(width, height);
    }

    private static FrameLayout.LayoutParams createFrameParams(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }
    private static LinearLayout.LayoutParams createLinearParams(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }
    private static RelativeLayout.LayoutParams createRelativeParams(int width, int height) {
        return new RelativeLayout.LayoutParams(width, height);
    }

    /**
     * Expects UTC time with milliseconds and a literal Z, and returns "" when parsing fails. The
     * output uses the device's default time zone, so an instant near midnight UTC can show a
     * different day.
     */
    public static String getReadableSubscriptionDate(String timeStamp){
        String readableDate = "";
        try{
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            SimpleDateFormat sdfNeeded = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
            readableDate = sdfNeeded.format(sdf.parse(timeStamp));
        }catch (ParseException e){
        }
        return readableDate;
    }

    /**
     * Input is "yyyy-MM-dd". Returns null when parsing fails, and month names follow the default
     * locale.
     */
    public static String changeDateFormat(String formatChange){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfNeeded = new SimpleDateFormat("MMMM dd,yyyy");
        String changedDate = null;
        try {
            Date date = sdf.parse(formatChange);
            changedDate = sdfNeeded.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return changedDate;
    }

    /**
     * Returns true when the link contains both some section name and the qs_base_url string,
     * ignoring case. An empty section list gives false. The loop does not stop at the first match
     * and logs every matching section name.
     */
    public static boolean isUrlStoryLink(String potentialStoryLink){
        List<SectionMeta> sectionMetaList = Bridenia.publisherConfig().sections();
        boolean isStoryLink = false;

        for (SectionMeta sectionMeta: sectionMetaList) {
            if (StringUtils.containsIgnoreCase(potentialStoryLink, sectionMeta.name()) && StringUtils.containsIgnoreCase(potentialStoryLink, SwarajyaApp.getContext().getString(R.string.qs_base_url))){
                Timber.v(sectionMeta.name());
                isStoryLink = true;
            }
        }

        return isStoryLink;
    }
}
