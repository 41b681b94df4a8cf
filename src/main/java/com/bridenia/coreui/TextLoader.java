/*
 * Renders an HTML string into a TextView with styled, clickable links, through chained setters
 * that end in into(). into() converts the text with HtmlUtils.getHtml using the bullet settings,
 * copies the result into a SpannableStringBuilder, and swaps each URLSpan for a TextURLSpan. Each
 * TextURLSpan carries the loader's current link color, underline flag and listener, so those
 * setters must be called before into(). On a click, the span resolves the URI through a static
 * URIValidator shared by all spans and hands the result to the listener, which by default opens
 * the browser.
 */
package com.bridenia.coreui;

import android.graphics.Color;
import android.net.Uri;
import android.os.Parcel;
import android.support.annotation.ColorInt;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.bridenia.commons.StringUtils;
import com.bridenia.core.Bridenia;
import com.bridenia.coreui.util.URIValidator;
import com.bridenia.coreui.util.UriDetails;
import com.bridenia.coreui.util.html.HtmlUtils;

public class TextLoader {
    /**
     * Default listener that opens the link's URI in the browser using the clicked view's context.
     */
    private final UrlClickListener DEFAULT_URL_CLICK_LISTENER = new UrlClickListener() {
        @Override
        public void onUrlClicked(View view, UriDetails urlDetails) {
            HtmlUtils.openInBrowser(urlDetails.getUri(), view.getContext());
        }
    };


    String text;
    /**
     * Passed with bulletColor to HtmlUtils.getHtml each time into() builds the Spanned; the
     * defaults are 6 and black.
     */
    int bulletRadius = 6;
    @ColorInt
    int bulletColor = Color.BLACK;

    @ColorInt
    int linkColor = Color.BLUE;

    boolean linkUnderline = false;

    /**
     * Starts as the browser default, and urlClickListener(null) leaves it as it is.
     */
    UrlClickListener urlClickListener = DEFAULT_URL_CLICK_LISTENER;

    TextLoader() {
    }

    public static TextLoader create() {
        return new TextLoader();
    }

    /**
     * Gives the new TextURLSpan the old span's start, end and flags, so the link covers the same
     * text while its look and click come from this loader.
     */
    private void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        TextURLSpan clickable = new TextURLSpan(span.getURL());
        clickable.setUrlClickListener(urlClickListener);
        clickable.mLinkColor = linkColor;
        clickable.mLinkUnderline = linkUnderline;
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(linkColor);
        textPaint.setUnderlineText(linkUnderline);

        // Removing the original URLSpan leaves LinkMovementMethod only the TextURLSpan to fire on
        // this range.
        strBuilder.removeSpan(span);
        strBuilder.setSpan(clickable, start, end, flags);
    }

    private void setHtmlText(TextView textView, Spanned text) {
        // LinkMovementMethod is what routes taps to ClickableSpan.onClick. The copy into
        // SpannableStringBuilder gives a mutable text whose spans can be swapped.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(text);

        // The spans are collected into an array before the loop, so removing and adding spans does
        // not disturb the iteration.
        URLSpan[] urls = strBuilder.getSpans(0, text.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }

        textView.setText(strBuilder);
    }

    public TextLoader bulletColor(@ColorInt int bulletColor) {
        this.bulletColor = bulletColor;
        return this;
    }

    public TextLoader bulletRadius(int bulletRadius) {
        this.bulletRadius = bulletRadius;
        return this;
    }



    public void into(TextView textView) {
        // Empty text clears the view and returns early, without setting a movement method.
        if(StringUtils.isEmpty(text)) {
            textView.setText("");
            return;
        }

        Spanned html = HtmlUtils.getHtml(text, bulletRadius, bulletColor);
        // TextUtils.isEmpty is true for null or zero length. In that case a single space is
        // rendered instead, so the view still goes through setHtmlText.
        if(!TextUtils.isEmpty(html)) {
            setHtmlText(textView, html);
        } else {
            setHtmlText(textView, HtmlUtils.getHtml(" ", bulletRadius, bulletColor));
        }
    }

    public TextLoader linkColor(@ColorInt int linkColor) {
        this.linkColor = linkColor;
        return this;
    }

    public TextLoader linkUnderline(boolean underline) {
        this.linkUnderline = underline;
        return this;
    }

    public TextLoader text(String text) {
        this.text = text;
        return this;
    }

    public TextLoader urlClickListener(UrlClickListener urlClickListener) {
        // A null argument is ignored, keeping the previous listener.
        if(null != urlClickListener) {
            this.urlClickListener = urlClickListener;
        }
        return this;
    }

    private static class TextURLSpan extends ClickableSpan {
        private final String mURL;
        private UrlClickListener mUrlClickListener;
        private int mLinkColor;
        private boolean mLinkUnderline;
        /**
         * Static, so it is shared by every span from every loader. Each String construction
         * replaces it when a non-empty base URL is configured, and otherwise keeps the last one
         * built.
         */
        static URIValidator uriValidator;

        /**
         * Restores only the URL; the listener stays null, the color 0 and underline false.
         */
        public TextURLSpan(Parcel src) {
            mURL = src.readString();
        }

        public TextURLSpan(String url) {
            if(null != Bridenia.config() && StringUtils.isNotEmpty(Bridenia.config().baseUrl())) {
                uriValidator = URIValidator.with(Bridenia.config().baseUrl(), Bridenia.publisherConfig());
            }
            mURL = url;
        }

        public String getURL() {
            return mURL;
        }

        @Override
        public void onClick(View widget) {
            Uri uri = Uri.parse(getURL());
            // Depends on the shared static uriValidator that the String constructor sets; without
            // one, the link is treated as RANDOM, as the validator does for foreign hosts.
            UriDetails urlDetails = null != uriValidator ? uriValidator.getUrlType(uri)
                    : new UriDetails(uri.getPath(), UriDetails.UriType.RANDOM, uri);
            // Without a listener, the raw parsed URI goes straight to the browser and urlDetails
            // is unused.
            if(null != mUrlClickListener) {
                mUrlClickListener.onUrlClicked(widget, urlDetails);
            } else {
                HtmlUtils.openInBrowser(uri, widget.getContext());
            }
        }

        public void setUrlClickListener(final UrlClickListener urlClickListener) {
            mUrlClickListener = urlClickListener;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            // Sets both color and underline outright from the stored values rather than from the
            // paint's own link color.
            paint.setColor(mLinkColor);
            paint.setUnderlineText(mLinkUnderline);
        }
    }

    public interface UrlClickListener {
        void onUrlClicked(final View view, final UriDetails urlDetails);
    }
}
