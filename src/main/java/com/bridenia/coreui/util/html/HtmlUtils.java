/*
 * Turns HTML into styled text. On Android N and later it uses the two-argument call in legacy
 * mode; on older versions it uses the one-argument call. The bullet-styled variant builds on
 * getHtml(String), then replaces every BulletSpan with a Bullet span over the same range and with
 * the same flags. openInBrowser hands a URI to a VIEW intent in a new task.
 */
package com.bridenia.coreui.util.html;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;

public final class HtmlUtils {

    private HtmlUtils() {
    }

    @SuppressWarnings("deprecation")
    public static Spanned getHtml(String html) {
        // The two-argument overload exists only from N on, hence the version check; the
        // deprecation warning comes from the older call.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(html);
    }

    /**
     * Like {@link #getHtml(String)}, with list bullets drawn as dots of the given radius and colour.
     */
    public static Spanned getHtml(String html, int bulletRadius, @ColorInt int bulletColor) {
        // Copied into a SpannableStringBuilder because spans are removed and added below, while
        // getHtml returns only a Spanned.
        SpannableStringBuilder builder = new SpannableStringBuilder(getHtml(html));
        // getSpans returns an array copied up front, so removing spans inside this loop does not
        // change what the loop visits.
        for (BulletSpan span : builder.getSpans(0, builder.length(), BulletSpan.class)) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            int flags = builder.getSpanFlags(span);
            builder.removeSpan(span);
            builder.setSpan(new Bullet(bulletRadius, bulletColor), start, end, flags);
        }
        return builder;
    }

    public static void openInBrowser(Uri uri, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets the context be a non-activity one, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static class Bullet implements LeadingMarginSpan {
        private final int radius;
        private final int color;

        Bullet(int radius, int color) {
            this.radius = radius;
            this.color = color;
        }

        @Override
        public int getLeadingMargin(boolean first) {
            // The margin is two diameters; for example, radius 6 gives a 24 px margin with the dot
            // centred 12 px in.
            return 4 * radius;
        }

        @Override
        public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                      CharSequence text, int start, int end, boolean first, Layout layout) {
            // A span covering several lines is drawn once per line, so the dot is drawn only on
            // the line where the span starts: one dot per list item.
            if (((Spanned) text).getSpanStart(this) != start) {
                return;
            }
            // The Paint is shared with the text drawing, so its colour and style are saved here
            // and restored after the circle.
            int oldColor = p.getColor();
            Paint.Style oldStyle = p.getStyle();
            p.setColor(color);
            p.setStyle(Paint.Style.FILL);
            // dir is -1 for right-to-left text, which moves the centre the other way from x. The
            // vertical centre is the line's middle; for example, top 10 and bottom 40 give 25.0.
            c.drawCircle(x + dir * 2 * radius, (top + bottom) / 2f, radius, p);
            p.setColor(oldColor);
            p.setStyle(oldStyle);
        }
    }
}
